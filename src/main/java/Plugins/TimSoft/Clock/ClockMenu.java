/*
 * Shows a fixed help screen of key bindings over the shared media-viewer background, softbar and
 * title. Soft-key press and release events only set or clear the three highlight flags that
 * paintGround passes to the softbar. A short press of code -21 calls stop() to close the screen.
 */
package Plugins.TimSoft.Clock;

import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

public class ClockMenu extends UIBase_2 {
    private Menu parent;
    private int textX, viewWidth, viewHeight;
    /**
     * Each flag is set on key down and cleared on key release so the softbar draws that soft key
     * as pressed, and every change is followed by repaint().
     */
    private boolean leftSoftDown, rightSoftDown, menuSoftDown;

    public ClockMenu(Menu p) {
        parent = p;
        textX = 5;
        leftSoftDown = false;
        rightSoftDown = false;
        menuSoftDown = false;
    }

    public void paint(UIGraphics g) {
        paintGround(g);
        // The help lines are clipped to the UI_X/UI_Y/UI_W/UI_H area. The background, softbar and
        // title were drawn before this clip was set, so the clip does not limit them.
        g.setClip(UI_X, UI_Y, UI_W, UI_H);
        // Rows sit at x = textX (5) and y 20, 38, 56, 72 and 90, so a new line needs the next free
        // y below 90.
        MediaViewer_UI.paintString(g, "Menu - Меню", textX, 20, false);
        MediaViewer_UI.paintString(g, "5 - Поставить/снять паузу", textX, 38, false);
        MediaViewer_UI.paintString(g, "Правая Soft - Время", textX, 56, false);
		MediaViewer_UI.paintString(g, "0 - Выход", textX, 72, false);
		MediaViewer_UI.paintString(g, "Длинная * - Блок. клавы", textX, 90, false);
    }

    private void paintGround(UIGraphics g) {
        MediaViewer_UI.paintBackground(g, 0, 0, getWidth(), getHeight(), MediaViewer_SK.MV_BGImage, true);
        MediaViewer_UI.paintSoftbar(g, getWidth(), getHeight(), leftSoftDown, rightSoftDown, menuSoftDown, true, "Назад", "");
        MediaViewer_UI.paintTitle(g, "Справка", MediaViewer_SK.iTopTextPlus, getWidth(), false);
    }

    public void loseFocus(PrimaryDisplay primaryDisplay) {}

    public void gainFocus(PrimaryDisplay primaryDisplay) {}

    public void destroyed(PrimaryDisplay primaryDisplay) {}

    public void destroySelf() {}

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
        // left soft key closes the help screen
        if (param == -21) {
            stop();
        }
    }
}
