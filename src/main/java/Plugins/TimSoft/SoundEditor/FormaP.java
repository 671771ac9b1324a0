/*
 * Edits one byte of device memory in decimal, in the same way as Forma but at an offset 1000
 * higher. Construction reads the byte into innerStrings[0]; key -20 opens TextEditor, and
 * textEdited keeps the trimmed text. Key -22 runs Save, which writes the value back only when it
 * parses within 0..255, then posts a message and stops. Releasing key -21 stops with no write.
 */
package Plugins.TimSoft.SoundEditor;

import Plugins.TimSoft.Senergy.Lib_synerj;
import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import Modules.Message.Message;
import Modules.Message.MessageListener;
import Modules.TextEditor.TextEditor;
import Modules.TextEditor.TextEditorListener;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

public class FormaP extends UIBase_2 implements TextEditorListener, MessageListener {

	/**
	 * Holds the one decimal string under edit; with a single slot, selected stays 0.
	 */
	private String[] innerStrings = new String[] {""};
	private int selected = 0;
	private String messageToPaint;
	private boolean leftSoftDown;
	private boolean rightSoftDown;
	private boolean menuKeyDown;
	
	private String labelText;
	private String wordText;
	private String dataText;
	private String dataText3;
	
	private PT owner;
	
	private String title;

	private static final int messageTypeTo = 3;
	private static final int messageTypeMessage = 0;
	
	/**
	 * Caller-supplied base; the constructor and Save both add the same two constants, so the byte
	 * read is the byte later written.
	 */
	private int address;
	
	private int savedValue;

	private int listX;
	private int listY;
	private int listWidth;
	private int listHeight;
	
	public FormaP(PT paramTableScreen, String mTitle, int addr) {
		
		title = mTitle;
		
		listX = 5;
		listY = 20;
		
		leftSoftDown = false;
		rightSoftDown = false;
		menuKeyDown = false;
		
		address = addr;
		
		// the edited byte lies at a fixed offset from the given address
		int value = Lib_synerj.readbyte(address + 301989888 + 2054360); 
		// For example, a returned value of 17 is displayed as "Значение [DEC](0-255): 17".
		innerStrings[0] = Integer.toString(value);
	
	}
	
	public void paint(UIGraphics g) {
		paintGround(g);
		
		// The heading is drawn at listY after the loop, so the value row starts one 18-pixel line
		// lower, at y 38.
		int yOffset = listY + 18;
		
		String currentString = "";
		
		g.setClip(listX, listY, UI_W, UI_H);
		
		for (int i = 0; i < innerStrings.length; i++) {

			if (i == 0) {
				currentString = "Значение [DEC](0-255): " + innerStrings[i];
			}
			
			if (selected == i) {
				g.setClip(0, 0, getWidth(), getHeight());
				g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, yOffset, 0);
				g.setClip(UI_X, UI_Y, UI_W, UI_H);
				MediaViewer_UI.paintString(g, currentString, listX, yOffset, false);		
			} else {
				MediaViewer_UI.paintString(g, currentString, listX, yOffset, false);
			}
			
			yOffset += 18;
		}
		MediaViewer_UI.paintString(g, "Редактирование", listX, listY, false);
	}
	
	private void paintGround(UIGraphics g) {
		
		MediaViewer_UI.paintBackground(g, 0, 0, getWidth(), getHeight(), MediaViewer_SK.MV_BGImage, true);
		MediaViewer_UI.paintSoftbar(g, getWidth(), getHeight(), leftSoftDown, rightSoftDown, menuKeyDown, true, "Назад", "Сохранить");
		MediaViewer_UI.paintTitle(g, title, MediaViewer_SK.iTopTextPlus, getWidth(), false);
		
	}

	public void run() {
		
	}

	public void loseFocus(PrimaryDisplay disp) {
	}

	public void gainFocus(PrimaryDisplay disp) {
		// Repaints each time this screen regains focus.
		repaint();
	}

	public void destroyed(PrimaryDisplay disp) {
		stop();
	}

	public void onKeyDown(int keyCode) {
		
		if (keyCode == -21) {
			leftSoftDown = true;
			repaint();
		} else if (keyCode == -22) {
			rightSoftDown = true;
			repaint();
		} else if (keyCode == -23) {
			menuKeyDown = true;
			repaint();
		}

	}

	public void onKeyLongPress(int keyCode) {
		
	}

	public void onKeyReleased(int keyCode) {
		if (keyCode == -21) {
			// Key -21 on release leaves the screen without calling Save.
			leftSoftDown = false;
			stop();
		} else if (keyCode == -22) {
			rightSoftDown = false;
			repaint();
		} else if (keyCode == -23) {
			menuKeyDown = false;
			repaint();
		}
		
	}
	
	public void textEdited(String str, int mCaret) {
		
		// Surrounding spaces are removed so the later parseInt accepts input like " 42 ".
		innerStrings[selected] = str.trim();
		repaint();
		
	}
	
	private void startTextEdit() {
		String c = "";
		int size = 0;
		
		int mMode = 0;
		
		boolean showSMaL = false;
		
		if (selected == 0) { c = "DEC (0-255)"; size = 256;}
		
		// Opens the editor on the current text with hint "DEC (0-255)", mode 0 and size 256.
		TextEditor.startEdit(this, 0, innerStrings[selected], c, mMode, size, showSMaL);
	}

	public void destroySelf() {
		stop();
	}

	public void onKeyRepeated(int keyCode) {
		if (keyCode == -6 || keyCode == -1) {
			onKeyShortPress(keyCode);
		}
	}

	public void onKeyShortPress(int keyCode) {
		if (keyCode == -1) {
			selected--;
			if (selected < 0) {
				selected = innerStrings.length - 1;
			}
			repaint();
		} else if (keyCode == -6) {
			selected++;
			if (selected >= innerStrings.length) {
				selected = 0;
			}
			repaint();
		} else if (keyCode == -20) {
			startTextEdit();
		} else if (keyCode == -22) {
			Save();
		}
	}
	
	public void Save() {	
		try {
			// "-5" and "256" parse but fall outside 0..255; anything non-numeric becomes -1; both
			// cases skip the write.
			savedValue = Integer.parseInt(innerStrings[0]);
		} catch (NumberFormatException e) {
			savedValue = -1;
		}
		// Rejected input returns quietly: no write, no message, and the screen remains.
		if (savedValue < 0 || savedValue > 255) return;
		Lib_synerj.writebyte(address + 301989888 + 2054360, savedValue);
		Message.getInstance().appendMessage(this,
                "Сохранение",
                "Параметр",
                "Успешно сохранен", messageTypeMessage, Message.msOnlyBack);
		// Closes the screen once the success message has been queued.
		stop();		
		}

	public void answerMessage(int sign, boolean answer) {
		Message.getInstance().destroyMessage();
	}	
	
}
