/*
 * Shows nine on/off options as a checklist and lets the user move a selector through them, toggle
 * the selected option and write all of them to a file. Each option is a static boolean on Clock,
 * so a toggle reaches any code reading that field at once. Code -22 stores the current values as
 * nine bytes in iClock.dat and then closes the screen with stop(). The order of settingText, the
 * painted checkbox rows, the switch cases and the byte offsets all share one index, so they must
 * be changed together.
 */
package Plugins.TimSoft.Clock;

import MediaViewer.MediaViewer_FS;
import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class ClockSetting extends UIBase_2 {
    private Menu parent;
    public static Font font = Font.getFont(Font.FACE_PROPORTIONAL,
                                            Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public Image check, uncheck;
    private String[] settingText = {
            "CELLID",
            "Дата",
            "Цифровые часы",
            "Время каждые 30мин",
            "Оповещение 30мин",
            "Оповещение 1час",
            "Использовать Кукушку",
            "Время каждый час",
            "Не Работать в фоне",};


    /**
     * This is the selected row, from 0 to settingText.length - 1, and onKeyShortPress wraps it at
     * both ends.
     */
    private int index;
    private boolean leftSoftDown, rightSoftDown, menuSoftDown;

    public ClockSetting(Menu p) {
        parent = p;
        setKeyboardListener(this);
        try {
            // The checkbox icons are loaded from class-path resources once, when the screen is
            // built, and every paint reuses them.
            check = Image.createImage("/Plugins/TimSoft/Clock/check.png");
            uncheck = Image.createImage("/Plugins/TimSoft/Clock/uncheck.png");
        } catch (IOException e) {}
        index = 0;
        leftSoftDown = false;
        rightSoftDown = false;
        menuSoftDown = false;
    }

    public void paint(UIGraphics g) {
        paintGround(g);
        // Rows are 18 px apart and row n (counting from 1) starts at y = 4 + 18 * n, so the first
        // label sits at 22 and the ninth at 166.
        int height = 18;
        // The selector image is drawn under a full-screen clip, and the clip is narrowed to the UI
        // area only afterwards for the labels. For example, index 2 puts the selector at 4 + 3 *
        // 18 = 58, behind the third label.
        g.setClip(0, 0, getWidth(), getHeight());
        g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, 4 + (index + 1) *
                    height, 0);
        g.setClip(UI_X, UI_Y, UI_W, UI_H);
        for (int count = 0; count < settingText.length; count++)
            MediaViewer_UI.paintString(g, settingText[count], 24, 4 +
                                       height *
                                       (count + 1), false);
        // Each checkbox sits in the row of its label, 2 px lower (6 + 18 * n rather than 4 + 18 *
        // n), and shows the current static value from Clock, so a changed value appears on the
        // next repaint.
        if (Clock.ID) {
            g.drawImage(check, 4, 6 + height * 1, 0);
        } else {
            g.drawImage(uncheck, 4, 6 + height * 1, 0);
        }
        if (Clock.Data) {
            g.drawImage(check, 4, 6 + height * 2, 0);
        } else {
            g.drawImage(uncheck, 4, 6 + height * 2, 0);
        }
        if (Clock.Digital) {
            g.drawImage(check, 4, 6 + height * 3, 0);
        } else {
            g.drawImage(uncheck, 4, 6 + height * 3, 0);
        }
		if (Clock.Alarm) {
            g.drawImage(check, 4, 6 + height * 4, 0);
        } else {
            g.drawImage(uncheck, 4, 6 + height * 4, 0);
        }
		if (Clock.Pol) {
            g.drawImage(check, 4, 6 + height * 5, 0);
        } else {
            g.drawImage(uncheck, 4, 6 + height * 5, 0);
        }
		if (Clock.Chas) {
            g.drawImage(check, 4, 6 + height * 6, 0);
        } else {
            g.drawImage(uncheck, 4, 6 + height * 6, 0);
        }
		if (Clock.Kuku) {
            g.drawImage(check, 4, 6 + height * 7, 0);
        } else {
            g.drawImage(uncheck, 4, 6 + height * 7, 0);
        }
		if (Clock.Alarmm) {
            g.drawImage(check, 4, 6 + height * 8, 0);
        } else {
            g.drawImage(uncheck, 4, 6 + height * 8, 0);
        }
		if (Clock.Fon) {
            g.drawImage(check, 4, 6 + height * 9, 0);
        } else {
            g.drawImage(uncheck, 4, 6 + height * 9, 0);
        }
    }

    private void paintGround(UIGraphics g) {
        MediaViewer_UI.paintBackground(g, 0, 0, getWidth(),
                                       getHeight(),
                                       MediaViewer_SK.MV_BGImage, true);
        MediaViewer_UI.paintSoftbar(g, getWidth(), getHeight(),
                                    leftSoftDown, rightSoftDown,
                                    menuSoftDown, true, "",
                                    "Сохранить");
        MediaViewer_UI.paintTitle(g, "Общие Настройки", MediaViewer_SK.iTopTextPlus,
                                  getWidth(), false);
    }

    public void loseFocus(PrimaryDisplay primaryDisplay) {}

    public void gainFocus(PrimaryDisplay primaryDisplay) {
        repaint();
    }

    public void destroyed(PrimaryDisplay primaryDisplay) {}

    public void destroySelf() {}

    /**
     * The press flags only drive the pressed look of the softbar, and the actual actions happen in
     * onKeyShortPress.
     */
    public void onKeyDown(int param) {
        if (param == -21) {
            leftSoftDown = true;
            repaint();
        } else if (param == -22) {
            rightSoftDown = true;
            repaint();
        } else if (param == -23) {
            menuSoftDown = true;
            repaint();
        }
    }

    public void onKeyLongPress(int param) {}

    public void onKeyReleased(int param) {
        if (param == -21) {
            leftSoftDown = false;
            repaint();
        } else if (param == -22) {
            rightSoftDown = false;
            repaint();
        } else if (param == -23) {
            menuSoftDown = false;
            repaint();
        }
    }

    public void onKeyRepeated(int param) {}

    public void onKeyShortPress(int param) {
        // Saving writes every flag, not only the changed ones, and then calls stop() to close the
        // screen.
        if (param == -22) {
            // one byte per setting, in the order of settingText
            byte[] OutData = new byte[9];
			// For example, with only Data and Digital on, the bytes written are 0,1,1,0,0,0,0,0,0.
			OutData[0]= (byte) (Clock.ID?1:0);
			OutData[1]= (byte) (Clock.Data?1:0);
			OutData[2]= (byte) (Clock.Digital?1:0);
			OutData[3]= (byte) (Clock.Alarm?1:0);
			OutData[4]= (byte) (Clock.Pol?1:0);
			OutData[5]= (byte) (Clock.Chas?1:0);
			OutData[6]= (byte) (Clock.Kuku?1:0);
			OutData[7]= (byte) (Clock.Alarmm?1:0);
			OutData[8]= (byte) (Clock.Fon?1:0);
            MediaViewer_FS save=new MediaViewer_FS("/a/mobile/wvim/iClock.dat");
            save.write(OutData);
            save=null;
            stop();
        } else if (param == -20) {
            switch (index) {

            case 0: {
                Clock.ID = !Clock.ID;
                break;
            }
            case 1: {
                Clock.Data = !Clock.Data;
                break;
            }
            case 2: {
                Clock.Digital = !Clock.Digital;
                break;
            }
			case 3: {
                Clock.Alarm = !Clock.Alarm;
                break;
            }
			case 4: {
                Clock.Pol = !Clock.Pol;
                break;
            }
			case 5: {
                Clock.Chas = !Clock.Chas;
                break;
            }
			case 6: {
                Clock.Kuku = !Clock.Kuku;
                break;
            }
			case 7: {
                Clock.Alarmm = !Clock.Alarmm;
                break;
            }
			case 8: {
                Clock.Fon = !Clock.Fon;
                break;
            }
            }
        } else if (param == -1) {
            // Code -1 moves up one row and wraps from 0 to the last row (8), while code -6 moves
            // down and wraps from 8 back to 0.
            index--;
            if (index < 0) {
                index = settingText.length - 1;
            }
        } else if (param == -6) {
            index++;
            if (index > settingText.length - 1) {
                index = 0;
            }
        }
        // Every short press repaints, including codes that changed nothing.
        repaint();
    }
}
