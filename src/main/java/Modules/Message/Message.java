/*
 * A single shared on-screen dialog that shows a title and one or two centered lines above the
 * softkey bar and turns softkey releases into answerMessage calls on a MessageListener. Callers
 * use the static methods, which forward to mSingleton and so need initMessage or reInitMessage
 * first. append stores the listener and texts and calls start. update changes the texts only while
 * a listener is held. destroy and clear stop the dialog and drop the listener, and clear first
 * sends a negative answer for dialogs that expect one. imQuestionType controls both the softkey
 * labels painted and which keys are honored.
 */
package Modules.Message;

import MediaViewer.MediaViewer_LG;
import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

public class Message extends UIBase_2 {

	public static final int msNoQuestion = 0;
	public static final int msQuestion   = 1;
	public static final int msOnlyBack   = 2;

	private String				smTopMessage;
	private String				smMessage1;
	private String				smMessage2;
	private int					imMessageType;
	private int					imQuestionType;
	private boolean				bLSDown;
	private boolean				bRSDown;
	private MessageListener		mlListener;

	private int iY;
	private int ipY;

	private int ipY1;

	private int ipY2;

	private int iH;

	private int ipH;

	private static Message		mSingleton;

	public Message() {
		super();
		IAmNotPlugin(true);

		// Layout is fixed at construction: iH is the screen height above the softbar, iY the panel
		// top, ipY the top of a single line centered in the ipH strip, and ipY1/ipY2 two stacked
		// lines. With UI_WH 220, a 20-pixel softbar, ipH 40 and 14-pixel text, ipY = 160 + 13 =
		// 173, ipY1 = 166 and ipY2 = 180.
		ipH = MediaViewer_SK.MV_NT_HEIGHT;
		iH = UI_WH - MediaViewer_SK.MV_FM_SFTHT;
		iY = iH - ipH - MediaViewer_SK.MV_FM_TOPH;
		ipY = (UI_WH - MediaViewer_SK.MV_FM_SFTHT - ipH) + (ipH - MediaViewer_UI.stringHeight()) / 2;
		ipY1 = (UI_WH - MediaViewer_SK.MV_FM_SFTHT - ipH) + (ipH - 2 * MediaViewer_UI.stringHeight()) / 2;
		ipY2 = ipY1 + MediaViewer_UI.stringHeight();
	}

	/**
	 * A null listener marks a dialog that was destroyed or never given a listener, and every
	 * update is then refused.
	 */
	private boolean isListenerAlive() {
		return mlListener != null;
	}

	public void appendMessage(MessageListener mlList, String sTop, String sMes1, int iMessageType, int iQuestionType) {
		// Splits at the first '|' into two lines, so "a.jar|Loaded: 50%" becomes "a.jar" and
		// "Loaded: 50%"; without a '|' a single line is shown.
		if (sMes1.indexOf("|") >= 0) {
			appendMessage(mlList, sTop, sMes1.substring(0, sMes1.indexOf("|")), sMes1.substring(sMes1.indexOf("|") + 1), iMessageType, iQuestionType);
		} else {
			appendMessage(mlList, sTop, sMes1, null, iMessageType, iQuestionType);
		}
	}

	public void appendMessage(MessageListener mlList, String sTop, String sMes1, String sMes2, int iMessageType,
			int iQuestionType) {
		mlListener = mlList;
		smTopMessage = sTop;
		smMessage1 = sMes1;
		smMessage2 = sMes2;
		imMessageType = iMessageType;
		imQuestionType = iQuestionType;
		start();
	}

	/**
	 * Returns false and changes nothing once the listener is gone, so updates after destroy are
	 * ignored.
	 */
	public boolean updateMessage(String sMes1, String sMes2) {
		if (isListenerAlive()) {
			smMessage1 = sMes1;
			smMessage2 = sMes2;
			repaint();
			return true;
		}
		return false;
	}

	public boolean updateMessage(String sTop, String sMes1, int iMessageType, int iQuestionType) {
		if (sMes1.indexOf("|") >= 0) {
			return updateMessage(sTop, sMes1.substring(0, sMes1.indexOf("|")), sMes1.substring(sMes1.indexOf("|") + 1),
					iMessageType, iQuestionType);
		} else {
			return updateMessage(sTop, sMes1, null, iMessageType, iQuestionType);
		}
	}

	public boolean updateMessage(String sTop, String sMes1, String sMes2, int iMessageType, int iQuestionType) {
		if (isListenerAlive()) {
			smTopMessage = sTop;
			smMessage1 = sMes1;
			smMessage2 = sMes2;
			imMessageType = iMessageType;
			imQuestionType = iQuestionType;
			repaint();
			return true;
		}
		return false;
	}

	// Paint and Paintings
	public void paint(UIGraphics g) {
		MediaViewer_UI.paintBackground(g, 0, iY, UI_WW, iH, MediaViewer_SK.MV_BGImage, true);

		// msQuestion shows LS[33] and LS[34], msOnlyBack shows only LS[1] on the left, and
		// msNoQuestion shows blank labels and never a pressed state.
		if (imQuestionType == Message.msQuestion) {
			MediaViewer_UI.paintSoftbar(g, UI_WW, UI_WH, bLSDown, bRSDown, false, false, MediaViewer_LG.LS[33],
					MediaViewer_LG.LS[34]);
		} else if (imQuestionType == Message.msOnlyBack) {
			MediaViewer_UI.paintSoftbar(g, UI_WW, UI_WH, bLSDown, false, false, false, MediaViewer_LG.LS[1], " ");
		} else {
			MediaViewer_UI.paintSoftbar(g, UI_WW, UI_WH, false, false, false, false, " ", " ");
		}
		PaintNFWindow(g);
	}

	private void PaintNFWindow(UIGraphics g) {
		MediaViewer_UI.paintTitle(g, smTopMessage, iY + MediaViewer_SK.iTopTextPlus, UI_WW, true);
		// A null or empty second line falls back to the single centered row at ipY.
		if (smMessage2 != null && smMessage2.length() > 0) {
			MediaViewer_UI.paintString(g, smMessage1, (UI_WW - MediaViewer_UI.stringWidth(smMessage1)) / 2, ipY1, false);
			MediaViewer_UI.paintString(g, smMessage2, (UI_WW - MediaViewer_UI.stringWidth(smMessage2)) / 2, ipY2, false);
		} else {
			MediaViewer_UI.paintString(g, smMessage1, (UI_WW - MediaViewer_UI.stringWidth(smMessage1)) / 2, ipY, false);
		}
	}

	// synerj
	public void loseFocus(PrimaryDisplay display) {
	}

	public void gainFocus(PrimaryDisplay display) {
	}

	public void destroyed(PrimaryDisplay display) {
	}

	// Interaction with keys
	public void onKeyDown(int iKeyValue) {
		// msNoQuestion dialogs ignore every key.
		if (imQuestionType == Message.msNoQuestion) {
			return;
		}
		// -21 drives the left softkey state and -22 the right one; the right key is skipped in
		// msOnlyBack, where the right label is blank.
		if (iKeyValue == -21) {
			bLSDown = true;
			repaint();
		} else if (iKeyValue == -22 && imQuestionType != Message.msOnlyBack) {
			bRSDown = true;
			repaint();
		}
	}

	public void onKeyReleased(int iKeyValue) {
		if (imQuestionType == Message.msNoQuestion) {
			return;
		}
		// The answer is sent on release, not press: the left key means yes for msQuestion but
		// false for msOnlyBack, and the right key always means no.
		if (iKeyValue == -21) {
			bLSDown = false;
			repaint();
			if (imQuestionType == Message.msOnlyBack) {
				mlListener.answerMessage(imMessageType, false);
			} else {
				mlListener.answerMessage(imMessageType, true);
			}
		} else if (iKeyValue == -22 && imQuestionType != Message.msOnlyBack) {
			bRSDown = false;
			repaint();
			mlListener.answerMessage(imMessageType, false);
		}
	}

	public void onKeyLongPress(int iKeyValue) {
	}

	public void onKeyRepeated(int iKeyValue) {
	}

	public void onKeyShortPress(int iKeyValue) {
		// In msOnlyBack, key -2 also closes the dialog with a negative answer.
		if (iKeyValue == -2 && imQuestionType == Message.msOnlyBack) {
			mlListener.answerMessage(imMessageType, false);
		}
	}

	public void destroySelf() {
		clearScreen();
	}

	public void destroyMessage() {
		if (!getIsStopped()) {
			stop();
		}
		// Dropping the listener makes later updates return false and stops clearScreen from
		// answering a second time.
		if (mlListener != null) {
			mlListener = null;
		}
	}

	public void clearScreen() {
		// A question or back-only dialog that still holds a listener is answered negatively before
		// teardown, so the listener learns that the dialog closed.
		if ((imQuestionType == Message.msQuestion || imQuestionType == Message.msOnlyBack) && mlListener != null) {
			mlListener.answerMessage(imMessageType, false);
		}
		destroyMessage();
	}

	// SINGLETON
	public static void initMessage() {
		if (mSingleton == null) {
			mSingleton = new Message();
		}
	}

	public static void reInitMessage() {
		// The old instance is cleared, which may send a negative answer, before a fresh one
		// replaces it.
		if (mSingleton != null) {
			mSingleton.destroySelf();
			mSingleton = null;
		}
		mSingleton = new Message();
	}

	public static Message getInstance() {
		return mSingleton;
	}

	public static void append(MessageListener mlList, String sTop, String sMes1, int iMessageType, int iQuestionType) {
		mSingleton.appendMessage(mlList, sTop, sMes1, iMessageType, iQuestionType);
	}

	public static void append(MessageListener mlList, String sTop, String sMes1, String sMes2, int iMessageType,
			int iQuestionType) {
		mSingleton.appendMessage(mlList, sTop, sMes1, sMes2, iMessageType, iQuestionType);
	}

	public static boolean update(String sMes1, String sMes2) {
		return mSingleton.updateMessage(sMes1, sMes2);
	}

	public static boolean update(String sTop, String sMes1, int iMessageType, int iQuestionType) {
		return mSingleton.updateMessage(sTop, sMes1, iMessageType, iQuestionType);
	}

	public static boolean update(String sTop, String sMes1, String sMes2, int iMessageType, int iQuestionType) {
		return mSingleton.updateMessage(sTop, sMes1, sMes2, iMessageType, iQuestionType);
	}

	public static void destroy() {
		mSingleton.destroyMessage();
	}

	public static void clear() {
		mSingleton.clearScreen();
	}

}
