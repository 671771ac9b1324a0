/*
 * Shows four equalizer presets as a list, with a picture under the highlighted entry, and applies
 * the chosen preset by writing a fixed set of bytes through Lib_synerj.writebyte. Key presses move
 * selected with wraparound, and the soft-key flags only change how paintGround draws the softbar.
 * Confirming entry 0, 1 or 2 calls eqgp and entry 3 calls eqgp2; each then posts a message that
 * answerMessage dismisses. Leaving drops the three images and calls stop.
 */
package Plugins.TimSoft.SoundEditor;

import Plugins.TimSoft.Senergy.Lib_synerj;
import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import Modules.Message.Message;
import Modules.Message.MessageListener;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class EQ extends UIBase_2 implements MessageListener {

	/**
	 * Only the length (four) is used: paint picks each label by index, so a new preset needs a
	 * slot here, a label in paint and a branch in onKeyShortPress.
	 */
	private String[] innerStrings = new String[] {"", "", "", ""};
	/**
	 * Index of the highlighted row, kept within 0 to innerStrings.length - 1 by the wraparound in
	 * onKeyShortPress.
	 */
	private int selected;
	private String messageToPaint;
	private boolean leftSoftDown;
	private boolean rightSoftDown;
	private boolean menuKeyDown;
	
	private String labelText;
	private String wordText;
	private String dataText;
	
	private Image bass;
	private Image hight;
	private Image normal;
	
	private static final int messageTypeTo = 3;
	private static final int messageTypeMessage = 0;

	private int listX;
	private int listY;
	private int listWidth;
	private int listHeight;
	
	public EQ(SoundEditor Editor) {
		
		// An IOException is swallowed, so any image after the one that failed to load stays null.
		try {
			bass = Image.createImage("/Plugins/TimSoft/SoundEditor/Bass.png");
			hight = Image.createImage("/Plugins/TimSoft/SoundEditor/Hight.png");
			normal = Image.createImage("/Plugins/TimSoft/SoundEditor/Normal.png");
		} catch (IOException ioe) {
		}
		
		selected = 0;
		
		// Top-left of the first row; paint steps each following row 18 pixels down.
		listX = 5;
		listY = 20;
		
		leftSoftDown = false;
		rightSoftDown = false;
		menuKeyDown = false;
	}
	
	public void paint(UIGraphics g) {
		paintGround(g);
		
		int yOffset = listY;
		
		String currentString = "";
		
		g.setClip(listX, listY, UI_W, UI_H);
		
		// With listY at 20, the four rows are drawn at y 20, 38, 56 and 74.
		for (int i = 0; i < innerStrings.length; i++) {
			
			if (i == 0) {
				currentString = "High Mode(speaker)";
			} else if (i == 1) {
				currentString = "Normal Mode";
			} else if (i == 2) {
				currentString = "Bass Mode(headset)";
			} else if( i == 3) {
				currentString = "MegaBass 3D Mode";
			}
			
			if (selected == i) {
				// The clip is widened to the whole screen so the selector bar and preview image
				// can draw outside the list area, then narrowed to the UI area before the text is
				// painted.
				g.setClip(0, 0, getWidth(), getHeight());
				g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, yOffset, 0);
				if (i == 0){
					// Each preview is placed so its bottom edge sits at y 183; a 40-pixel-high
					// image, for example, starts at y 143.
					g.drawImage(hight, 0, 183 - hight.getHeight(), 0);
				}
				if (i == 1) {
					g.drawImage(normal, 0, 183 - normal.getHeight(), 0);
				}
				if (i == 2 || i ==3) {
					g.drawImage(bass, 0, 183 - bass.getHeight(), 0);
				}
				// This clip stays in force for the rows painted after the selected one.
				g.setClip(UI_X, UI_Y, UI_W, UI_H);
				MediaViewer_UI.paintString(g, currentString, listX, yOffset, false);
			} else {
				MediaViewer_UI.paintString(g, currentString, listX, yOffset, false);
			}
			
			yOffset += 18;
		}
		
	}
	
	private void paintGround(UIGraphics g) {
		
		// The three key flags are passed so a held soft key is drawn pressed.
		MediaViewer_UI.paintBackground(g, 0, 0, getWidth(), getHeight(), MediaViewer_SK.MV_BGImage, true);
		MediaViewer_UI.paintSoftbar(g, getWidth(), getHeight(), leftSoftDown, rightSoftDown, menuKeyDown, true, "Выход", "Выбор");
		MediaViewer_UI.paintTitle(g, "Эквалайзер", MediaViewer_SK.iTopTextPlus, getWidth(), false);
		
	}

	public void run() {
		
	}

	public void loseFocus(PrimaryDisplay disp) {
	}

	public void gainFocus(PrimaryDisplay disp) {
	}

	public void destroyed(PrimaryDisplay disp) {
		stop();
	}

	/**
	 * Only records which of keys -21, -22 and -23 is held, for the softbar; the actions themselves
	 * run in onKeyShortPress.
	 */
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
			leftSoftDown = false;
			repaint();
		} else if (keyCode == -22) {
			rightSoftDown = false;
			repaint();
		} else if (keyCode == -23) {
			menuKeyDown = false;
			repaint();
		}
		
	}

	/**
	 * Releases the same images as the -21 branch of onKeyShortPress before stopping.
	 */
	public void destroySelf() {
		bass = null;
		hight = null;
		normal = null;
		stop();
	}

	public void onKeyRepeated(int keyCode) {
		// Only the two navigation keys repeat, so holding a confirm key does not write a preset
		// again.
		if (keyCode == -6 || keyCode == -1) {
			onKeyShortPress(keyCode);
		}
	}

	// -1 / -6 move the selection, -20 / -22 apply the selected preset, -21 leaves
	public void onKeyShortPress(int keyCode) {
		if (keyCode == -1) {
			selected--;
			// Moving up from row 0 wraps to the last row, 3.
			if (selected < 0) {
				selected = innerStrings.length - 1;
			}
			repaint();
		} else if (keyCode == -6) {
			selected++;
			// Moving down from row 3 wraps back to row 0.
			if (selected >= innerStrings.length) {
				selected = 0;
			}
			repaint();
		} else if (keyCode == -22 || keyCode == -20) {
			if (selected == 0) {
				// The 21 values map one to one onto eqgp's parameters in order, so gain0 gets 1
				// and A_3D_depth gets 0.
				eqgp(1, 3,	3, 1,	9, 0,	1, 2, 3, 4, 5, 6, 7,	0, 248,	0, 248, 8, 43, 109, 0);
				// answerMessage closes this message whatever the reply, and the preset screen
				// stays open for another choice.
				Message.getInstance().appendMessage(this,
	            		"Эквалайзер",
	            		"High Mode(speaker)",
	                    null, messageTypeMessage, Message.msOnlyBack);
			} else if (selected == 1) {
				eqgp(1, 1,	4, 2,	8, 0,	1, 2, 3, 4, 5, 6, 7,	50, 249,	50, 249, 1, 43, 109, 0);
				Message.getInstance().appendMessage(this,
	            		"Эквалайзер",
	            		"Normal Mode",
	                    null, messageTypeMessage, Message.msOnlyBack);
			} else if (selected == 2) {
				eqgp(1, 1,	1, 3,	9, 0,	1, 2, 3, 4, 5, 6, 7,	75, 253,	75, 253,	9, 43, 109, 34);
				Message.getInstance().appendMessage(this,
	            		"Эквалайзер",
	            		"Bass Mode(headset)",
	                    null, messageTypeMessage, Message.msOnlyBack);
			} else if (selected == 3) {
				// eqgp2 writes only 14 bytes: the mode, effect and enable bytes and the other
				// addresses that only eqgp writes keep whatever the last eqgp preset put there,
				// and eqgp in turn leaves eqgp2's pre-gain and aux bytes as they are.
				eqgp2(1, 1, 1, 6, 5, 1, 1, 9, 55, 249, 55, 249, 1, 0);
				Message.getInstance().appendMessage(this,
	            		"Эквалайзер",
	            		"MegaBass 3D Mode",
	                    null, messageTypeMessage, Message.msOnlyBack);
			}
		} else if (keyCode == -21) {
			bass = null;
			hight = null;
			normal = null;
			stop();
		}
	}
	
	/**
	 * sign and answer are ignored; any reply just removes the message.
	 */
	public void answerMessage(int sign, boolean answer) {
		Message.getInstance().destroyMessage();
	}
	
	// Writes each preset byte to its fixed address in the phone's memory
    public static void eqgp(int gain0, int gain1, int gain2,
			int gain3, int gain4, int mode, int Updown1, int hiGain1,
			int loGain1, int Updown2, int hiGain2, int loGain2, int Updown3,
			int hiGain3, int loGain3, int bandParam1, int bandParam2,
			int control_flag, int effect_flag, int enable_flag, int A_3D_depth) {

			// Each argument is passed on unchanged, with no range check here, and the writes
			// follow the parameter order.
			Lib_synerj.writebyte(304043285, gain0);
			Lib_synerj.writebyte(304043297, gain1);
			Lib_synerj.writebyte(304043321, gain2);
			Lib_synerj.writebyte(304043573, gain3);
			Lib_synerj.writebyte(304044182, gain4);

			Lib_synerj.writebyte(304044185, mode);

			Lib_synerj.writebyte(304044187, Updown1);
			Lib_synerj.writebyte(304044189, hiGain1);
			Lib_synerj.writebyte(304044191, loGain1);

			Lib_synerj.writebyte(304044193, Updown2);
			Lib_synerj.writebyte(304044195, hiGain2);
			Lib_synerj.writebyte(304044197, loGain2);

			Lib_synerj.writebyte(304044199, Updown3);
			Lib_synerj.writebyte(304045482, hiGain3);
			Lib_synerj.writebyte(304045483, loGain3);

			Lib_synerj.writebyte(304045484, bandParam1);
			Lib_synerj.writebyte(304045485, bandParam2);

			Lib_synerj.writebyte(304045486, control_flag);
			Lib_synerj.writebyte(304045578, effect_flag);
			Lib_synerj.writebyte(304045579, enable_flag);

			Lib_synerj.writebyte(304045643, A_3D_depth);
        }
    
	// Writes the MegaBass 3D preset bytes; the last six share addresses with eqgp
    public static void eqgp2(int preGain0, int preGain1,
			int gain1, int gain2, int gain2Aux1, int gain2Aux2,
			int gain3, int gain3Aux,
			int hiGain3, int loGain3, int bandParam1, int bandParam2,
			int control_flag, int A_3D_depth) {

			// The pre-gain and aux addresses are written only by this method, never by eqgp.
			Lib_synerj.writebyte(304043261, preGain0);
			Lib_synerj.writebyte(304043273, preGain1);

			Lib_synerj.writebyte(304043297, gain1);
			Lib_synerj.writebyte(304043321, gain2);
			Lib_synerj.writebyte(304043324, gain2Aux1);
			Lib_synerj.writebyte(304043326, gain2Aux2);

			Lib_synerj.writebyte(304043573, gain3);
			Lib_synerj.writebyte(304043576, gain3Aux);

			Lib_synerj.writebyte(304045482, hiGain3);
			Lib_synerj.writebyte(304045483, loGain3);

			Lib_synerj.writebyte(304045484, bandParam1);
			Lib_synerj.writebyte(304045485, bandParam2);

			Lib_synerj.writebyte(304045486, control_flag);

			Lib_synerj.writebyte(304045643, A_3D_depth);

		}

	
}
