/*
 * Lists five equalizer bands, each paired with a fixed number in addresses, and opens a Forma on
 * the chosen band's name and number. Up and down move the selection with wrap-around, and both
 * repeat while held. The soft keys are drawn pressed while held down, and the left soft key closes
 * the list.
 */
package Plugins.TimSoft.SoundEditor;

import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

// Gain table in RAM: the equalizer's band gains (the bytes EQ writes), each edited in Forma
public class GT extends UIBase_2
{
    /**
     * parent is not kept; menuX and menuY put the first row at (5, 20).
     */
    public GT(final SoundEditor parent)
    {
        menuX = 5;
        menuY = 20;
    }

    public void paint(final UIGraphics g)
    {
        MediaViewer_UI.paintBackground(g, 0, 0, getWidth(), getHeight(), MediaViewer_SK.MV_BGImage, true);
        MediaViewer_UI.paintSoftbar(g, getWidth(), getHeight(), leftSoftDown, rightSoftDown, false, true, "Выход", "Выбор");
        MediaViewer_UI.paintTitle(g, "Gain_Table(RAM)", MediaViewer_SK.iTopTextPlus, getWidth(), false);
        int y = menuY;
        for (int i = 0; i < menuItems.length; i++)
        {
            // The selector is drawn under the full-screen clip, then the clip narrows to the UI
            // box for the text. Rows are 18 pixels apart, so index 2 sits at y = 56.
            if (selectedIndex == i)
            {
                g.setClip(0, 0, getWidth(), getHeight());
                g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, y, 0);
            }
            g.setClip(UI_X, UI_Y, UI_W, UI_H);
            MediaViewer_UI.paintString(g, menuItems[i], menuX, y, false);
            y += 18;
        }
    }

    public void loseFocus(PrimaryDisplay display)
    {
    }

    public void gainFocus(PrimaryDisplay display)
    {
    }

    public void destroyed(PrimaryDisplay display)
    {
        stop();
    }

    public void onKeyDown(int keyCode)
    {
        leftSoftDown = keyCode == -21;
        rightSoftDown = keyCode == -22;
        repaint();
    }

    public void onKeyLongPress(int keyCode)
    {
    }

    public void onKeyReleased(int keyCode)
    {
        leftSoftDown = false;
        rightSoftDown = false;
        repaint();
    }

    public void onKeyRepeated(int keyCode)
    {
        // Only up and down repeat; a held soft key does not open Forma again.
        if (keyCode == -6 || keyCode == -1)
            onKeyShortPress(keyCode);
    }

    public void onKeyShortPress(int keyCode)
    {
        if (keyCode == -1) // вверх
        {
            // Adding the length before subtracting keeps the value non-negative: from 0 it wraps
            // to 4.
            selectedIndex = (selectedIndex + menuItems.length - 1) % menuItems.length;
            repaint();
        }
        else if (keyCode == -6) // вниз
        {
            selectedIndex = (selectedIndex + 1) % menuItems.length;
            repaint();
        }
        else if (keyCode == -20 || keyCode == -22)
        {
            // menuItems and addresses are parallel arrays: index 3 goes with 325.
            progressForm = new Forma(this, menuItems[selectedIndex], addresses[selectedIndex]);
            progressForm.start();
        }
        else if (keyCode == -21) // левый
        {
            progressForm = null;
            stop();
        }
    }

    public void destroySelf()
    {
        stop();
    }

    private String[] menuItems = {"Полоса 1", "Полоса 2", "Полоса 3", "Полоса 4", "Полоса 5"};
    private int[] addresses = {37, 49, 73, 325, 934};
    private int selectedIndex = 0;
    private int menuX;
    private int menuY;
    private boolean leftSoftDown;
    private boolean rightSoftDown;
    private Forma progressForm;
}
