/*
 * Shows a five-row menu whose rows each start a FormaP with that row's label and its own number
 * when chosen with the right soft key or key -20. The key handlers change selectedIndex and three
 * soft-key flags and then call repaint. paint reads that state to draw the background, the soft
 * bar, the title and the list, with a selector image behind the chosen row. The left soft key
 * drops the form reference and stops the screen.
 */
package Plugins.TimSoft.SoundEditor;

import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

public class PT extends UIBase_2
{
    /** Creates a new instance of PT */
    public PT(final SoundEditor parent)
    {
        menuX = 5;
        menuY = 20;
        leftSoftDown = false;
        rightSoftDown = false;
        middleSoftDown = false;
    }
	
    /**
     * Row labels come from the loop index, not from menuItems, whose empty strings only fix the
     * row count. Rows are 18 pixels apart, so row 4 is drawn at y = 20 + 4 * 18 = 92.
     */
    public void paint(final UIGraphics g)
    {
        paintGround(g);
        //Рисуем менюшку
        int y = menuY;
		String s = "";
        g.setClip(menuX, menuY, UI_W, UI_H);
        for (int i = 0; i < menuItems.length; i++)
        {
			
			if (i == 0)
			{
				s = "НЧ 1(Эффект вибр. вкл)";
			}
			else if (i == 1)
			{
				s = "НЧ 1(Эффект вибр. выкл)";
			}
			else if (i == 2)
			{
				s = "НЧ 2(Эффект вибр. вкл)";
			}
			else if (i == 3)
			{
				s = "НЧ 2(Эффект вибр. выкл)";
			}
			else if (i == 4)
			{
				s = "Низкочастотное усилие";
			}
            if (selectedIndex == i)
            {
                // The clip is widened to the full screen so the selector image can start at x = 0,
                // left of the menu clip, and is then narrowed before the label is drawn over it.
                g.setClip(0, 0, getWidth(), getHeight());
                g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, y, 0);
                g.setClip(UI_X, UI_Y, UI_W, UI_H);
                MediaViewer_UI.paintString(g, s, menuX, y, false);
            }
            else
            {
                MediaViewer_UI.paintString(g, s, menuX, y, false);
            }
            y += 18;
        }
    }
	
    /**
     * Called first in paint so that the menu rows are drawn on top of the background, soft bar and
     * title.
     */
    private void paintGround(final UIGraphics g)
    {
        MediaViewer_UI.paintBackground(g, 0, 0, getWidth(), getHeight(), MediaViewer_SK.MV_BGImage, true);
        MediaViewer_UI.paintSoftbar(g, getWidth(), getHeight(), leftSoftDown, rightSoftDown, middleSoftDown, true, "Выход", "Выбор");
        MediaViewer_UI.paintTitle(g, "Param_Table(RAM)", MediaViewer_SK.iTopTextPlus, getWidth(), false);
    }
	
    public void run()
    {
       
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
	
    /**
     * Only records which soft key is held so paintSoftbar draws it pressed; onKeyReleased clears
     * the same flag for the same code.
     */
    public void onKeyDown(int keyCode)
    {
        if (keyCode == -21) // левый
        {
            leftSoftDown = true;
            repaint();
        }
        else if (keyCode == -22) // правый
        {
            rightSoftDown = true;
            repaint();
        }
        else if (keyCode == -23)
        {
            middleSoftDown = true;
            repaint();
        }
    }
    public void onKeyLongPress(int keyCode)
    {
		
    }
    public void onKeyReleased(int keyCode)
    {
        if (keyCode == -21)
        {
            leftSoftDown = false;
            repaint();
        }
        else if (keyCode == -22)
        {
            rightSoftDown = false;
            repaint();
        }
        else if (keyCode == -23)
        {
            middleSoftDown = false;
            repaint();
        }
    }
    /**
     * Repeats of up (-1) and down (-6) are sent on as short presses, so holding either key keeps
     * moving the selection; other keys ignore repeats.
     */
    public void onKeyRepeated(int keyCode)
    {
        if (keyCode == -6 || keyCode == -1)
		{
			onKeyShortPress(keyCode);
		}
    }
    /**
     * Up and down wrap around: up from index 0 gives menuItems.length - 1 = 4, and down from 4
     * gives 0.
     */
    public void onKeyShortPress(int keyCode)
    {
        if (keyCode == -1) // вверх
        {
            selectedIndex--;
            if (selectedIndex < 0)
            {
                selectedIndex = menuItems.length - 1;
            }
            repaint();
        }
        else if (keyCode == -6) // вниз
        {
            selectedIndex++;
            if (selectedIndex >= menuItems.length)
            {
                selectedIndex = 0;
            }
            repaint();
        }
        else if (keyCode == -20 || keyCode == -22) // правый
        {
            // Each row passes the label that paint shows for it and a number one higher than the
            // row before, 1234 through 1238. Every press builds a new form and overwrites
            // progressForm.
            if (selectedIndex == 0)
            {
				progressForm = new FormaP(this, "НЧ 1(Эффект вибр. вкл)", 1234);
				progressForm.start();
				
			}else if (selectedIndex == 1)
            {
				progressForm = new FormaP(this, "НЧ 1(Эффект вибр. выкл)", 1235);
				progressForm.start();
				
			}else if (selectedIndex == 2)
            {
				progressForm = new FormaP(this, "НЧ 2(Эффект вибр. вкл)", 1236);
				progressForm.start();
				
			}else if (selectedIndex == 3)
            {
				progressForm = new FormaP(this, "НЧ 2(Эффект вибр. выкл)", 1237);
				progressForm.start();
				
			}else if (selectedIndex == 4)
            {
				progressForm = new FormaP(this, "Низкочастотное усилие", 1238);
				progressForm.start();
				
			}
        }
        else if (keyCode == -21) // левый
        {
			// Clearing the reference before stop() means this screen holds no form once it closes.
			progressForm = null;
            stop();
        }
    }
    public void destroySelf()
    {
        stop();
    }
	
	
	
    /**
     * Only the length, 5, is used, for the paint loop and for the wrap-around bounds.
     */
    private String[] menuItems = {"", "", "", "", ""};
    private int selectedIndex = 0;
    private int menuX;
    private int menuY;
    private int menuWidth;
    private int menuHeight;
    private String messageToPaint;
    private boolean leftSoftDown;
    private boolean rightSoftDown;
    private boolean middleSoftDown;
    private String statusText;
    private String titleText;
    private String detailText;
	private FormaP progressForm;
	
	private static final int menuTagTo = 3;
	private static final int menuTagSign = 2;
	private static final int menuTagMessage = 0;
}
