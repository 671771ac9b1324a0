/*
 * Shows a six-row SMS form (user, password, recipient, signature and two message parts), lets the
 * user edit each row through the shared text editor, and posts the message over HTTP. Raw field
 * values live in sarrInnerStrings, and preparePaint turns them into the labelled, masked or fitted
 * lines in sarrPaintStrings that paint draws, so every edit path must call preparePaint for a
 * change to show. The language table loaded in the constructor is a static array that the request
 * classes also read for their status texts. User, password, recipient and signature persist to a
 * file between runs, while the message parts always start empty.
 */
package Plugins.SMSSender;

import MediaViewer.MediaViewer_FL;
import MediaViewer.MediaViewer_FS;
import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_TB;
import MediaViewer.MediaViewer_UI;

import Modules.Message.Message;
import Modules.Message.MessageListener;
import Modules.TextEditor.TextEditor;
import Modules.TextEditor.TextEditorListener;

import UIBase.UIBase_2;

import com.motorola.synerj.svc.net.SessionManager;
import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

public class SMSSender extends UIBase_2 implements Runnable, TextEditorListener, MessageListener {

	/**
	 * Row indexes into both string arrays, in display order; the up and down keys wrap iSelected
	 * over 0 to 5.
	 */
	final private int iUSER = 0;
	final private int iPASSWORD = 1;
	final private int iTO = 2;
	final private int iSIGN = 3;
	final private int iMESSAGE1 = 4;
	final private int iMESSAGE2 = 5;
	/**
	 * Raw values typed by the user, one per row; getLPN sets all six, and preparePaint and the
	 * count line call length() on them.
	 */
	private String[] sarrInnerStrings;
	/**
	 * Display text built by preparePaint from sarrInnerStrings; paint draws only this array.
	 */
	private String[] sarrPaintStrings;
	/**
	 * Texts indexed by position: 0 to 5 are row and counter labels, 6 and 7 softbar labels, 8
	 * onward message titles and status texts; SMSSender_PS and SMSSender_RS read it statically.
	 */
	static public String[] sarrSMS_Lang;
	/**
	 * Pressed state of the left, right and menu keys, set on key down and cleared on release so
	 * the softbar can draw the key as held.
	 */
	private boolean bLSDown = false;
	private boolean bRSDown = false;
	private boolean bMNDown = false;
	private boolean bListenetStarted = false;
	/**
	 * Highlighted row; starts at 0 and moves to iMESSAGE1 when saved settings load.
	 */
	private int iSelected;
	private String sMessageToPaint = "";
	private String sTitle = "Example's SMS@Sender";
	private String sSenderLPN = "/a/mobile/wvim/SMSSender.lpn";
	private SMSSender_PS psSender = null;
	private MediaViewer_TB tbTelephoneBook = null;
	
	public SMSSender() {
		super();
		byte[] barrLang = new MediaViewer_FS("/Plugins/SMSSender/Sender_Lang.txt").readFromJAR();
		sarrSMS_Lang = MediaViewer_FL.MV_BytesToStrings(barrLang);
		sarrInnerStrings = new String[6];
		sarrPaintStrings = new String[6];
		// Order matters: the language table and both arrays must exist before getLPN, because
		// getLPN ends in preparePaint, which reads all three.
		getLPN();
	}

	/**
	 * Rebuilds every display line and requests a repaint. The password shows its label and one
	 * asterisk per character, so "abc" becomes the label, ": " and "***"; the signature and both
	 * message lines are cut to the form width by fitString, while the user and recipient lines are
	 * not.
	 */
	private void preparePaint() {
		
		sarrPaintStrings[iUSER] = sarrSMS_Lang[0] + ": " + sarrInnerStrings[iUSER];
		
		sarrPaintStrings[iPASSWORD] = sarrSMS_Lang[1] + ": ";
		for ( int w = 0; w < sarrInnerStrings[iPASSWORD].length(); w ++ ) {
			sarrPaintStrings[iPASSWORD] += "*";
		}
		
		sarrPaintStrings[iTO] = sarrSMS_Lang[2] + ": " + sarrInnerStrings[iTO];
		
		sarrPaintStrings[iSIGN] = MediaViewer_FL.fitString(sarrSMS_Lang[3] + ": " + sarrInnerStrings[iSIGN], UI_W);
		
		sarrPaintStrings[iMESSAGE1] = MediaViewer_FL.fitString(sarrSMS_Lang[4] + ": " + sarrInnerStrings[iMESSAGE1], UI_W);
		
		sarrPaintStrings[iMESSAGE2] = MediaViewer_FL.fitString(sarrSMS_Lang[4] + ": " + sarrInnerStrings[iMESSAGE2], UI_W);
		
		repaint();
	}
	
	/**
	 * Draws background and title, then the six rows top-down from UI_Y, each one string height
	 * below the last, followed by a seventh line with the character total of signature plus both
	 * message parts.
	 */
	public void paint(UIGraphics g) {
		
		MediaViewer_UI.paintBackground(g, 0, 0, UI_WW, UI_WH, MediaViewer_SK.MV_BGImage, true);
		MediaViewer_UI.paintTitle(g, sTitle, MediaViewer_SK.iTopTextPlus, UI_WW, false);
		
		int iY = UI_Y;
		g.setClip(UI_X, UI_Y, UI_W, UI_H);
		for (int w = 0; w < sarrPaintStrings.length; w++) {
			// The selector image needs a clip widened by the border on the left and by border plus
			// scrollbar width overall; the narrow clip is restored before the row text so the text
			// stays inside the form.
			if ( iSelected == w ) {
				g.setClip(UI_X - MediaViewer_SK.MV_BORDER,
						  UI_Y,
						  UI_W + MediaViewer_SK.MV_FM_SCWID + MediaViewer_SK.MV_BORDER,
						  UI_H);
				g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, iY, 0);
				g.setClip(UI_X, UI_Y, UI_W, UI_H);
				MediaViewer_UI.paintString(g, sarrPaintStrings[w], UI_X, iY, true);
			}
			else {
				MediaViewer_UI.paintString(g, sarrPaintStrings[w], UI_X, iY, false);
			}
			iY += MediaViewer_UI.stringHeight();
		}
		// Counts characters only; the newline that sendMessage inserts before the signature is not
		// included.
		String sMsg = sarrSMS_Lang[5] + ": " + (sarrInnerStrings[iSIGN] + sarrInnerStrings[iMESSAGE1] + sarrInnerStrings[iMESSAGE2]).length(); 
		MediaViewer_UI.paintString(g, sMsg, UI_X, iY, false);
		
		// Clip reset to the full screen so the softbar at the bottom is not cut off.
		g.setClip(0, 0, UI_WW, UI_WH);
		MediaViewer_UI.paintSoftbar(g, UI_WW, UI_WH, bLSDown, bRSDown, bMNDown, true, sarrSMS_Lang[7], sarrSMS_Lang[6]);

	}

	/**
	 * Editor callback: the text is stored into whichever row is selected now, so iSelected must
	 * not change while an edit is open; surrounding spaces are trimmed.
	 */
	public void textEdited(String sText, int id) {
		sarrInnerStrings[iSelected] = sText.trim();

		preparePaint();
	}



	/**
	 * Opens the shared text editor on the selected row with its current value; user, password and
	 * recipient allow 20 characters, the signature 50, each message part 256; only the password
	 * row asks for hidden input and only the recipient row uses mode 3.
	 */
	private void startTE() {
		String sTitle = "";
		int iMaxLenght = 0;
		int iMode = 0;
		boolean bNeedPass = false;
		if ( iSelected == iUSER ) {
			sTitle = sarrSMS_Lang[0];
			iMaxLenght = 20;
		}
		else if ( iSelected == iPASSWORD ) {
			sTitle = sarrSMS_Lang[1];
			iMaxLenght = 20;
			bNeedPass = true;
		}
		else if ( iSelected == iTO ) {
			sTitle = sarrSMS_Lang[2];
			iMaxLenght = 20;
			iMode = 3;
		}
		else if ( iSelected == iSIGN ) {
			sTitle = sarrSMS_Lang[3];
			iMaxLenght = 50;
		}
		else if ( iSelected == iMESSAGE1 ) {
			sTitle = sarrSMS_Lang[4];
			iMaxLenght = 256;
		}
		else if ( iSelected == iMESSAGE2 ) {
			sTitle = sarrSMS_Lang[4];
			iMaxLenght = 256;
		}
		TextEditor.startEdit(this, 0, sarrInnerStrings[iSelected], sTitle, iMode, iMaxLenght, bNeedPass);

	}
	/**
	 * Runs on the thread started by the right soft key.
	 */
	public void run() {
		sendMessage();
	}
	
	/**
	 * Builds one recipient record and the request parameters, starts the request on its own
	 * thread, then shows a message with texts 8 and 9 that the reply later updates. The text sent
	 * is part one, part two, a newline and the signature, so an empty signature still leaves a
	 * trailing newline. SMSSender_C stores booleans as "0" or "1" and numbers as decimal strings.
	 */
	private void sendMessage() {
		SMSSender_C c = new SMSSender_C();

		c.set("name", sarrSMS_Lang[8] + ": ");
		c.set("backaddr", "user@smsgate.example");
		c.set("addr", sarrInnerStrings[iTO]);
		c.set("oper", "AUTO");
		c.set("translit", false);
		c.set("break", false);
		c.set("len1", 160);
		c.set("len2", 70);
		c.set("encod", 0);
		
		psSender = null;
		psSender = new SMSSender_PS();

		// The prefix is static and shared by every request object; it must be set before start, as
		// runHTTP reads it on the worker thread.
		SMSSender_RS.setUrlPrefix("sender.smsgate.example/1021/");
		
		psSender.params.put("user", sarrInnerStrings[iUSER]);
		psSender.params.put("pass", sarrInnerStrings[iPASSWORD]);
		psSender.params.put("mess", sarrInnerStrings[iMESSAGE1] + sarrInnerStrings[iMESSAGE2] + '\n' + sarrInnerStrings[iSIGN]);

		psSender.addRcpt(c);

		psSender.start();

		Message.append(this, sarrSMS_Lang[8], sarrSMS_Lang[9], null, 0, Message.msNoQuestion);
	}

	/**
	 * Loads saved user, password, recipient and signature, one per line in the order saveLPN
	 * writes them. A missing file or fewer than four lines leaves all four empty and the selection
	 * where it was; a full file moves the selection to the first message part. Message parts
	 * always start empty.
	 */
	private void getLPN() {
		if ( ! (new MediaViewer_FS(sSenderLPN).exists()) ) {
			sarrInnerStrings[iUSER] = "";
			sarrInnerStrings[iPASSWORD] = "";
			sarrInnerStrings[iTO] = "";
			sarrInnerStrings[iSIGN] = "";
		}
		else {
			String[] sData = MediaViewer_FL.MV_BytesToStrings(
					             new MediaViewer_FS(sSenderLPN).read());
			if ( sData == null || sData.length < 4 ) {
				sarrInnerStrings[iUSER] = "";
				sarrInnerStrings[iPASSWORD] = "";
				sarrInnerStrings[iTO] = "";
				sarrInnerStrings[iSIGN] = "";
			}
			else {
				sarrInnerStrings[iUSER] = sData[0];
				sarrInnerStrings[iPASSWORD] = sData[1];
				sarrInnerStrings[iTO] = sData[2];
				sarrInnerStrings[iSIGN] = sData[3];
				iSelected = iMESSAGE1;
			}
			sData = null;
		}
		sarrInnerStrings[iMESSAGE1] = "";
		sarrInnerStrings[iMESSAGE2] = "";
		
		preparePaint();
	}

	/**
	 * Writes the four persisted fields joined by newlines, each passed through Utf2Ascii, in the
	 * same order getLPN reads them back.
	 */
	private void saveLPN() {
		new MediaViewer_FS(sSenderLPN).write(
			                        (   MediaViewer_FL.Utf2Ascii(sarrInnerStrings[iUSER]) + '\n'
			                          + MediaViewer_FL.Utf2Ascii(sarrInnerStrings[iPASSWORD]) + '\n'
			                          + MediaViewer_FL.Utf2Ascii(sarrInnerStrings[iTO]) + '\n'
			                          + MediaViewer_FL.Utf2Ascii(sarrInnerStrings[iSIGN])
			                        ).getBytes());
	}
	
	/**
	 * Transliterates only the two message parts, not the signature, then refreshes the display.
	 */
	private void translit() {
		sarrInnerStrings[iMESSAGE1] = translitStr(sarrInnerStrings[iMESSAGE1]);
		sarrInnerStrings[iMESSAGE2] = translitStr(sarrInnerStrings[iMESSAGE2]);
		preparePaint();
	}

	/**
	 * Returns a new string where each character found in ru becomes the letter at the same index
	 * in en, a further set of characters becomes multi-letter sequences or quote marks, and
	 * everything else is copied, so the output can be longer than the input. An empty string or a
	 * single space is returned as is.
	 */
	private String translitStr(String str) {
		
		if ((str.equals("")) || (str.equals(" "))) {
			return str;
		}

		char[] ru = {
						0x0410,0x0411,0x0412,0x0413,0x0414,0x0415,0x0417,0x0418,0x0419,0x041A,0x041B,0x041C,
						0x041D,0x041E,0x041F,0x0420,0x0421,0x0422,0x0423,0x0424,0x0425,0x0426,0x042B,0x042D,
						0x0430,0x0431,0x0432,0x0433,0x0434,0x0435,0x0437,0x0438,0x0439,0x043A,0x043B,0x043C,
						0x043D,0x043E,0x043F,0x0440,0x0441,0x0442,0x0443,0x0444,0x0445,0x0446,0x044B,0x044D
		};

		char[] en = {'A','B','V','G','D','E','Z','I','J','K','L','M','N','O','P','R','S','T','U','F','H','C','Y','E',
						'a','b','v','g','d','e','z','i','j','k','l','m','n','o','p','r','s','t','u','f','h','c','y','e'};

		StringBuffer buf = new StringBuffer();

		//перебираем все символы
		int length = str.length();
		for (int i = 0; i < length; i++) {
			//берем текущий символ
			char ch = str.charAt(i);
			char newchar = 0;

			boolean translited = false;

			// Linear search of the single-letter table; the index found in ru picks the
			// replacement from en, so both arrays must keep the same length and order.
			for (int j = 0; j < ru.length; j++) {
				if (ru[j] == ch) {
					newchar = en[j];
					translited = true;
					break;
				}
			}

			if (translited) {
				buf.append(newchar);
			} else if (ch == 0x0401) { //Ё
				buf.append("Jo");
			} else if (ch == 0x0451) { //ё
				buf.append("jo");
			} else if (ch == 0x0416) { //Ж
				buf.append("Zh");
			}
			else if (ch == 0x0436) { //ж
					buf.append("zh");
			}				
			else if (ch == 0x0427) { //Ч
				buf.append("Ch");
			}
			else if (ch == 0x0447) { //ч
				buf.append("ch");
			}
			else if (ch == 0x0428) { //Ш
				buf.append("Sh");
			}
			else if (ch == 0x0448) { //ш
				buf.append("sh");
			}
			else if (ch == 0x0429) { //Щ
				buf.append("Sch");
			}
			else if (ch == 0x0449) { //щ
				buf.append("sch");
			}
			else if ((ch == 0x042C) || (ch == 0x044C)) { //ь Ь
				buf.append("'");
			}
			else if ((ch == 0x042A) || (ch == 0x044A)) { //ъ Ъ
				buf.append("`");
			}
			else if (ch == 0x042E) { //Ю
				buf.append("Ju");
			}
			else if (ch == 0x044E) { //ю
				buf.append("ju");
			}
			else if (ch == 0x042F) { //Я
				buf.append("Ja");
			}
			else if (ch == 0x044F) { //я
				buf.append("ja");
			}
			else {
				buf.append(ch);
			}
		}
		return buf.toString();
	}
	public void loseFocus(PrimaryDisplay display) {
		
	}

	public void gainFocus(PrimaryDisplay display) {
		// returning from the telephone book: take the chosen number
		if ( tbTelephoneBook != null ) {
			// bEdit tells whether a number was chosen; the book is destroyed either way.
			if ( tbTelephoneBook.bEdit ) {
				sarrInnerStrings[iTO] = tbTelephoneBook.getNumber();
				preparePaint();
			}
			tbTelephoneBook.destroySelf();
			tbTelephoneBook = null;
		}
	}

	public void destroyed(PrimaryDisplay display) {
		
	}

	/**
	 * Only marks the soft or menu key as held; its action runs on release.
	 */
	public void onKeyDown(int key) {
		if ( key == -21 ) { // left soft key
			bLSDown = true;
			repaint();
		}
		else if ( key == -22 ) { // right soft key
			bRSDown = true;
			repaint();
		}
		else if ( key == -23 ) { // menu key
			bMNDown = true;
			repaint();
		}
	}

	public void onKeyLongPress(int key) {
		
	}

	/**
	 * Left soft key calls stop, right soft key sends on a new thread so the network work stays off
	 * the key handler, and the menu key opens the telephone book, whose result gainFocus picks up.
	 */
	public void onKeyReleased(int key) {
		if ( key == -21 ) {
			bLSDown = false;
			this.stop();
		}
		else if ( key == -22 ) {
			bRSDown = false;
			repaint();
			(new Thread(this)).start();
		}
		else if ( key == -23 ) {
			bMNDown = false;
			repaint();
			tbTelephoneBook = new MediaViewer_TB();
			tbTelephoneBook.start();
		}
	}

	/**
	 * Only up and down auto-repeat.
	 */
	public void onKeyRepeated(int key) {
		if ( key == -6 || key == -1 ) {
			onKeyShortPress(key);
		}
	}

	/**
	 * Up and down wrap the selection: up from row 0 goes to row 5 and down from row 5 goes to row
	 * 0. Key -20 opens the editor only while bListenetStarted is false.
	 */
	public void onKeyShortPress(int key) {
		if ( key == -1 ) { // up
			iSelected --;
			
			if ( iSelected < 0 ) {
				iSelected = sarrInnerStrings.length - 1;
			}
			
			repaint();
		}

		else if ( key == -6 ) { // down
			iSelected ++;
			
			if ( iSelected >= sarrInnerStrings.length ) {
				iSelected = 0;
			}
			
			repaint();
		}

		else if ( key == -20 && ! bListenetStarted ) {
			startTE();
		}
		else if ( key == 35 ) { // '#' closes the network session
			// Any exception from closing the session is ignored.
			try {
				com.motorola.synerj.svc.net.SessionManager.getInstance().closeSession();
			} catch (Exception e) {}
		}
		else if ( key == 42 ) { // '*' transliterates the message
				translit();
		}
	}


	/**
	 * Saves the persisted fields first, since the arrays are dropped right after; the static
	 * language table shared with the request classes is cleared too.
	 */
	public void destroySelf() {
		saveLPN();
		
		sarrInnerStrings = null;
		sarrPaintStrings = null;
		sarrSMS_Lang = null;
		if ( tbTelephoneBook != null ) {
			tbTelephoneBook.destroySelf();
			tbTelephoneBook = null;
		}

	}

	/**
	 * Closes the status message; when it was closed by a key press, the network session is closed
	 * as well, with errors ignored.
	 */
	public void answerMessage(int id, boolean bKeyPressed) {
		Message.destroy();
		if ( bKeyPressed ) {
			try {
				com.motorola.synerj.svc.net.SessionManager.getInstance().closeSession();
			} catch (Exception e) {}
		}
	}
}
