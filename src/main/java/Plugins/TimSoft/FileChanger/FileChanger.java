/*
 * Main menu with four fixed entries, each opening a list screen of candidate files for one target
 * file. Keys -1 and -6 move the selection and wrap at both ends. Keys -20 and -22 construct and
 * start the list screen for the selected entry. The soft-key and menu-key flags are set on key
 * down, cleared on release, and passed to paintSoftbar so the matching key is drawn pressed. Key
 * -21 drops the list screen references and stops the menu.
 */
package Plugins.TimSoft.FileChanger;

import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

public class FileChanger extends UIBase_2  {
  public FileChanger() {
    leftSoftDown = false;
    rightSoftDown = false;
    menuDown = false;
  }

  /**
   * Indices into menuItems for the entries that have names; entry 1 (gain table) is compared
   * against the literal 1 throughout.
   */
  private static final int MMA_UCP_INDEX = 0;
  private static final int PARAM_TABLE_INDEX = 2;
  private static final int FUNLIGHT_INDEX = 3;

  /**
   * Top-left of the first menu row; rows then step down by rowHeight.
   */
  private int listX = 5, listY = 20;

  /** Пункты меню */
  private String[] menuItems = {"", "", "", ""};
  /** Выбранный пункт меню */
  private int selectedItem = 0;

  private String messageToPaint;

    private int listWidth, listHeight;
    /**
     * Cleared in the constructor and in onKeyReleased, so a key draws pressed only while it is
     * held down.
     */
    private boolean leftSoftDown;
    private boolean rightSoftDown;
    private boolean menuDown;
    /**
     * Each reference is replaced whenever its entry is opened again, and all are set to null on
     * exit.
     */
    private MMA_Ucp mmaUcpList;
    private Gain_Table gainTableList;
    private Param_Table  paramTableList;
    private FunLight funLightList;
	  
/** Рисование интерфейса */
  public void paint(UIGraphics g) {
    // Row i is drawn at y = 20 + 18*i, so the last entry (i = 3) sits at y = 74.
    int rowHeight = 18;
    // Рисуем фон
    paintGround(g);
    // Рисуем меню
    int y = listY;
    String menuItem = "";
    g.setClip(listX, listY, UI_W, UI_H);
    // Labels are chosen by index here; the array supplies only the count of 4, since its strings
    // are empty.
    for (int i = 0; i < menuItems.length; i++) {
      if (i == MMA_UCP_INDEX) {
        
    	  menuItem = "MMA_Ucp File";
      } else if (i == 1) {
           menuItem = "Gain_Table File";
          } else
     if (i == PARAM_TABLE_INDEX) {
        
      menuItem = "Param_Table File";
     } 
          else
             if (i == FUNLIGHT_INDEX) {
                
              menuItem = "FunLight File";
             }

            // Выделение пунктов меню
            // Активен
            if (selectedItem == i) {
              // The selector is drawn with a full-screen clip so it spans the whole width, then
              // the clip is narrowed to the UI area before the text is drawn.
              g.setClip(0, 0, getWidth(), getHeight());
              g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, y, 0);
              g.setClip(UI_X, UI_Y, UI_W, UI_H);
              MediaViewer_UI.paintString(g, menuItem, listX, y, false);
            }
            // Обычный пункт
            else
              MediaViewer_UI.paintString(g, menuItem, listX, y, false);
            y += rowHeight;
    }
  }
  /** Рисование фона */
  private void paintGround(UIGraphics g) {
    // Рисуем фон
    MediaViewer_UI.paintBackground(g, 0, 0, getWidth(), getHeight(), MediaViewer_SK.MV_BGImage, true);
    // Рисуем софтбар
    MediaViewer_UI.paintSoftbar(g, getWidth(), getHeight(), leftSoftDown, rightSoftDown, menuDown, true, 
	"Выход",
    "Выбор");
    MediaViewer_UI.paintTitle(g, "Maker01's FilesChanger", MediaViewer_SK.iTopTextPlus, getWidth(), false);
  }

  public void run() {
}


  public void loseFocus(PrimaryDisplay pd) {

  }

  public void gainFocus(PrimaryDisplay pd) {

  }

  /**
   * Stops the screen when the display reports it destroyed.
   */
  public void destroyed(PrimaryDisplay pd) {
    stop();
  }

  public void onKeyDown(int key) 
    {
	// Key -21 is the soft key whose short press exits, -22 the one that also selects, and -23 the
	// menu key.
	if (key == -21) {
      leftSoftDown = true;
      repaint();
    } 
	else if (key == -22) {
      rightSoftDown = true;
      repaint();
    } 
	else if (key == -23) {
      menuDown = true;
      repaint();
    }
   }

  public void onKeyLongPress(int key) 
   {
   }

public void onKeyReleased(int key) 
   {
	if (key == -21) {
       leftSoftDown = false;
       repaint();
     } 
        	else 
	if (key == -22) {
       rightSoftDown = false;
       repaint();
     } else if (key == -23) {
       menuDown = false;
       repaint();
     }
   }


public void onKeyRepeated(int key) {
    // Only up and down repeat, so holding either key keeps moving the selection; other held keys
    // do nothing.
    if (key == -6 || key == -1)
      onKeyShortPress(key);
  }

	public void onKeyShortPress(int key)
    {
      if (key == -1) {
        selectedItem--;
        // Wraps upward: from entry 0 the selection moves to entry 3.
        if (selectedItem < 0)
          selectedItem = menuItems.length - 1;
        repaint();
      } else if (key == -6) {
        selectedItem++;
        if (selectedItem >= menuItems.length)
          selectedItem = 0;
        repaint();
      } else if (key == -20 || key == -22) {
        if (selectedItem==MMA_UCP_INDEX)
        	 {
            mmaUcpList = new MMA_Ucp(this);
            mmaUcpList.start();
        	 }
        else if (selectedItem==1) {
            gainTableList = new Gain_Table(this);
            gainTableList.start();
        } 
        else if (selectedItem==PARAM_TABLE_INDEX)
        	{
            paramTableList = new Param_Table(this);
            paramTableList.start();
        	}
        	else if (selectedItem==FUNLIGHT_INDEX)
        	    {
                funLightList = new FunLight(this);
                funLightList.start();
        		 }
      } else if (key == -21) 
    	  {
        // References are cleared before stop() so no list screen object stays reachable from this
        // menu.
        mmaUcpList = null;
        gainTableList = null;  
        paramTableList = null;
        funLightList = null;
                
        
        stop();
      }
    }

  
	public void destroySelf() {
	 stop();

}
}
