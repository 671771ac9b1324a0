/*
 * Sends an SMS request: it adds act=send to the parameters, packs every added recipient into one
 * rcpt parameter, and turns the server's reply or an error into an update of the on-screen status
 * message, using texts from SMSSender's language table.
 */
package Plugins.SMSSender;

import Modules.Message.Message;

import java.util.Vector;

public class SMSSender_PS extends SMSSender_RS {

    public String   MV_ReturnStatus = ""   ;
    public boolean  MV_Stopped      = false;
	private Vector rcpt = new Vector();

	public SMSSender_PS() {
		super();
		params.put("act","send");
	}
	public void addRcpt(SMSSender_C c) {
		rcpt.addElement(c);
	}
	/**
	 * Expects a reply made of a word and a space. For "ok" it reads one space-terminated status
	 * code per recipient, so "ok f " gives code f and text 10, and joins the texts; "login" and
	 * "wrong" map to texts 14 and 15. Any other first word, too few codes or no space at all ends
	 * in the catch with text 16.
	 */
	protected void doAnswer(String body){
		String answer = "";
		try {
			String tok = body.substring(0,body.indexOf(" "));
			int i = 0;
			if (tok.equals("ok")) {
				String ok = body.substring(body.indexOf(" ")+1);
				for (i=0; i<rcpt.size(); i++) {
					int sep = ok.indexOf(" ");
					String stat = ok.substring(0,sep);
					ok = ok.substring(sep+1);
					String text = "";
					if      (stat.equals("f")) { text = SMSSender.sarrSMS_Lang[10]; }
					else if (stat.equals("u")) { text = SMSSender.sarrSMS_Lang[11]; }
					else if (stat.equals("i")) { text = SMSSender.sarrSMS_Lang[12]; }
					else { text = SMSSender.sarrSMS_Lang[13]; }
					answer = answer + text;
				}
			}
			else if (tok.equals("login")) { answer = SMSSender.sarrSMS_Lang[14]; }
			else if (tok.equals("wrong")) { answer = SMSSender.sarrSMS_Lang[15]; }
			else throw new RuntimeException("unexpected server reply");
			
		}
		catch (Exception e) {
			answer = SMSSender.sarrSMS_Lang[16];
		}
		Message.update(SMSSender.sarrSMS_Lang[8], answer, SMSSender.sarrSMS_Lang[17], 0, Message.msQuestion);
	}
	/**
	 * Each recipient becomes addr!oper!translit!break!backaddr!len1!len2!encod; with booleans as
	 * yes or no, so the values sendMessage sets give "<addr>!AUTO!no!no!<backaddr>!160!70!0;".
	 * With no recipients nothing is sent and no thread starts.
	 */
	public void start() {
		if (rcpt.size()>0) {
			String rcpts = "";
			for (int i=0; i<rcpt.size(); i++) {
				SMSSender_C c = (SMSSender_C)rcpt.elementAt(i);
				rcpts = rcpts+
					c.getString("addr")+"!"+
					c.getString("oper")+"!"+
					(c.getBoolean("translit")?"yes":"no")+"!"+
					(c.getBoolean("break")?"yes":"no")+"!"+
					c.getString("backaddr")+"!"+
					c.getString("len1")+"!"+
					c.getString("len2")+"!"+
					c.getString("encod")+";";
			}
			params.put("rcpt",rcpts);
			super.start();
		}
	}
	protected void doError(String s){
		Message.update(SMSSender.sarrSMS_Lang[8], s, SMSSender.sarrSMS_Lang[17], 0, Message.msQuestion);
    }
}
