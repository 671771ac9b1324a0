/*
 * Shows a five-row menu for the clock plugin and acts on the chosen row. paint draws the
 * background, a softbar and a title, then one label per row, highlighting the row at
 * MV_Y_Selected. The key handlers move that index with wraparound and repaint. The MV_UI_*Down
 * flags are set on key down and cleared on release, so the softbar is drawn pressed only while a
 * soft key is held. Activating a row either starts a sub-screen built with this menu, or toggles
 * MediaViewer_PR playback and then stops this screen.
 */
package Plugins.TimSoft.Clock;

import MediaViewer.MediaViewer_PR;
import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

public class Menu extends UIBase_2 {

    private ClockMenu clockMenu;
    private ClockSetting clockSetting;
    private ClockSetting2 clockSetting2;
    private Alarm alarmMenu;

    public Menu(Clock parent_) {
        // MV_Y_X is the left margin of each label and MV_Y_Y is the top of the first row, both
        // read by paint.
        MV_Y_X = 5;
        MV_Y_Y = 20;
        MV_UI_LSDown = false;
        MV_UI_RSDown = false;
        MV_UI_MNDown = false;
    }

    public void paint(UIGraphics g) {
        MV_Y_PaintGround(g);
        // Rows go down 18 pixels at a time from MV_Y_Y, so the five rows sit at y = 20, 38, 56, 74
        // and 92.
        int current = MV_Y_Y;
        String label = "";
        g.setClip(MV_Y_X, MV_Y_Y, UI_W, UI_H);
        // The row count comes from the length of MV_T_InnerStrings, which is five. The label is
        // chosen by comparing i with the constants and with the literals 1 and 4. An index with no
        // branch would keep the previous label.
        for (int i = 0; i < MV_T_InnerStrings.length; i++) {
            if (i == MV_Y_SETTINGS) {
                label = "Общие настройки";
            } else if (i == 1) {
                label = "Настройки будильника";
            } else if (i == MV_Y_NIGHT) {
                label = "Настройки ночного режима";
            } else if (i == MV_Y_HELP) {
                label = "Справка";
            } else if (i == 4) {
                label = "Вкл/Выкл плеер";
            }
            if (MV_Y_Selected == i) {
                // The clip is widened to the whole screen so the selector image drawn at x = 0 is
                // not cut off. It is then narrowed back to the UI area before the text is drawn.
                g.setClip(0, 0, getWidth(), getHeight());
                g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, current, 0);
                g.setClip(UI_X, UI_Y, UI_W, UI_H);
                MediaViewer_UI.paintString(g, label, MV_Y_X, current, false);
            } else {
                MediaViewer_UI.paintString(g, label, MV_Y_X, current, false);
            }
            current += 18;
        }
    }

    private void MV_Y_PaintGround(UIGraphics g) {
        MediaViewer_UI.paintBackground(g, 0, 0, getWidth(), getHeight(), MediaViewer_SK.MV_BGImage, true);
        MediaViewer_UI.paintSoftbar(g, getWidth(), getHeight(), MV_UI_LSDown, MV_UI_RSDown, MV_UI_MNDown, true, "Назад", "Выбор");
        MediaViewer_UI.paintTitle(g, "Nova's Clock Меню", MediaViewer_SK.iTopTextPlus, getWidth(), false);
    }

    public void run() {
    }

    public void loseFocus(PrimaryDisplay pd) {
    }

    public void gainFocus(PrimaryDisplay pd) {
    }

    public void destroyed(PrimaryDisplay pd) {
        stop();
    }

    public void onKeyDown(int keyCode) {
        // Key down only marks the soft key as pressed for the softbar drawing; the actions run in
        // onKeyShortPress.
        if (keyCode == -21) {
            MV_UI_LSDown = true;
            repaint();
        } else if (keyCode == -22) {
            MV_UI_RSDown = true;
            repaint();
        } else if (keyCode == -23) {
            MV_UI_MNDown = true;
            repaint();
        }
    }

    public void onKeyLongPress(int keyCode) {
    }

    public void onKeyReleased(int keyCode) {
        if (keyCode == -21) {
            MV_UI_LSDown = false;
            repaint();
        } else if (keyCode == -22) {
            MV_UI_RSDown = false;
            repaint();
        } else if (keyCode == -23) {
            MV_UI_MNDown = false;
            repaint();
        }
    }

    public void onKeyRepeated(int keyCode) {
        // Repeats of -6 and -1 reuse the short-press handling, so holding a navigation key keeps
        // the selection moving.
        if (keyCode == -6) {
            onKeyShortPress(keyCode);
        } else if (keyCode == -1) {
            onKeyShortPress(keyCode);
        }
    }

    public void onKeyShortPress(int keyCode) {
        // -1 moves up and -6 moves down, wrapping at both ends: up from row 0 goes to row 4, and
        // down from row 4 goes to row 0.
        if (keyCode == -1) {
            MV_Y_Selected--;
            if (MV_Y_Selected < 0) {
                MV_Y_Selected = MV_T_InnerStrings.length - 1;
            }
            repaint();
        } else if (keyCode == -6) {
            MV_Y_Selected++;
            if (MV_Y_Selected >= MV_T_InnerStrings.length) {
                MV_Y_Selected = 0;
            }
            repaint();
        } else if (keyCode == -20 || keyCode == -22) {
            if (MV_Y_Selected == MV_Y_SETTINGS) {
                clockSetting = new ClockSetting(this);
                clockSetting.start();
            } else if (MV_Y_Selected == 1) {
                alarmMenu = new Alarm(this);
                alarmMenu.start();
            } else if (MV_Y_Selected == MV_Y_NIGHT) {
                clockSetting2 = new ClockSetting2(this);
                clockSetting2.start();
            } else if (MV_Y_Selected == MV_Y_HELP) {
                clockMenu = new ClockMenu(this);
                clockMenu.start();
            } else if (MV_Y_Selected == 4) {
                // Row 4 stops playback if MediaViewer_PR reports it alive and otherwise resumes
                // the last played item. It then drops the sub-screen references and closes the
                // menu.
                if (MediaViewer_PR.isAlive()) {
                    MediaViewer_PR.StopPLAY(true);
                } else {
                    MediaViewer_PR.startLastPlayed();
                }
                clockMenu = null;
                clockSetting = null;
                clockSetting2 = null;
                alarmMenu = null;
                stop();
            }
        } else if (keyCode == -21) {
            clockMenu = null;
            clockSetting = null;
            clockSetting2 = null;
            alarmMenu = null;
            stop();
        }
    }

    public void destroySelf() {
        stop();
    }

    /**
     * Only the array length is used, to set the number of rows and the wraparound limit; the
     * labels themselves are chosen in paint.
     */
    private String[] MV_T_InnerStrings = new String[]{"", "", "", "", ""};
    private int MV_Y_Selected = 0;
    private String MV_Y_MessageToPaint;
    private boolean MV_UI_LSDown;
    private boolean MV_UI_RSDown;
    private boolean MV_UI_MNDown;
    private static final int MV_Y_HELP = 3;
    private static final int MV_Y_NIGHT = 2;
    private static final int MV_Y_SETTINGS = 0;
    private int MV_Y_X;
    private int MV_Y_Y;
    private int MV_Y_Width;
    private int MV_Y_Height;

    private Clock parent;
}
