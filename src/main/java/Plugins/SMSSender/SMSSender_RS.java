/*
 * Posts a form request over HTTP on its own thread and hands the reply body to doAnswer or a
 * failure text to doError, which subclasses implement. The caller fills params, sets the static
 * urlPrefix shared by all instances, then calls start; runHTTP builds the body, opens the
 * connection, reads the reply and closes everything.
 */
package Plugins.SMSSender;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public abstract class SMSSender_RS implements Runnable {
	public static String urlPrefix = "";
	protected String url;
	public Hashtable params;
	protected abstract void doError(String msg);
	protected abstract void doAnswer(String answer);
	public SMSSender_RS() {
		url = "";
		params = new Hashtable();
	}	
	public void start() {
		new Thread(this).start();
	}
	public void run() {
		runHTTP();
	}
	/**
	 * Each parameter becomes key=value, with the value encoded by SMSSender_B64, and every pair
	 * ends with "&", so the body always ends with a trailing "&".
	 */
	protected void runHTTP() {
		String body = "";
		{
			Enumeration keys = params.keys();
			while (keys.hasMoreElements()) {
				String key = (String)keys.nextElement();
				String val = (String)params.get(key);
				body += key + "=" + SMSSender_B64.encode(val) + "&";
			}
		}

		HttpConnection connection = null;
		InputStream iStream = null;
		OutputStream oStream = null;

		try {
			connection = (HttpConnection) Connector.open("http://" + SMSSender_RS.urlPrefix + url, Connector.READ_WRITE);
			connection.setRequestMethod(HttpConnection.POST);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			oStream = connection.openOutputStream();
			oStream.write(body.getBytes());

			int response = connection.getResponseCode();

			if (response == HttpConnection.HTTP_OK) {
				iStream = connection.openInputStream();
				// With a positive length the body is read fully into a buffer; when the length is
				// 0 or unknown (-1), bytes are read one at a time until end of stream, each taken
				// as one char.
				int length = (int) connection.getLength();
				String reply;
				if (length > 0) {
					byte[] data = new byte[length];
					new DataInputStream(iStream).readFully(data);
					reply = new String(data);
				} else {
					StringBuffer sBuf = new StringBuffer();
					int ch = iStream.read();
					while (ch != -1) {
						sBuf.append((char) ch);
						ch = iStream.read();
					}
					reply = sBuf.toString();
				}
				doAnswer(reply);
			} else {
				// A non-200 status reports the code and response message through doError.
				String errMsg = "HTTP error: " + response + " - " + connection.getResponseMessage();
				doError(errMsg);
			}
		} catch (IOException e) {
			doError(SMSSender.sarrSMS_Lang[18]);
		} catch (SecurityException e) {
			doError(SMSSender.sarrSMS_Lang[19]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// Closes output, input and the connection in that order; a close failure skips the
			// rest silently.
			try {
				if (oStream != null) {
					oStream.close();
					oStream = null;
				}
				if (iStream != null) {
					iStream.close();
					iStream = null;
				}
				if (connection != null) {
					connection.close();
					connection = null;
				}
			} catch (IOException e) {

			}
		}

	}
	public static void setUrlPrefix(String URLP) {
		urlPrefix = URLP;
	}
}
