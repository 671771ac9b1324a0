package Plugins.TimSoft.Senergy;

import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import Modules.Message.Message;
import Modules.Message.MessageListener;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

import javax.microedition.lcdui.Image;

/**
 * This screen lets the user pick one of six styles. The highlighted row index is the value stored
 * for both features.
 */
public class Style extends UIBase_2
  implements Runnable, MessageListener {
	
  public Style(Senergy x) {

    this.posX = 5;
    this.posY = 20;
    this.leftSoftDown = false;
    this.rightSoftDown = false;
    this.menuDown = false;
  }

  public void paint(UIGraphics g)
  {
    paintGround(g);

    int j = this.posY;
    String textToPrint = "";
    g.setClip(this.posX, this.posY, this.UI_W, this.UI_H);
    
    for (int i = 0; i < this.innerStrings.length; i = i + 1) {
      if (i == 0)
        textToPrint = "На улице";
      else if (i == 1)
        textToPrint = "В офиса/дома";
      else if (i == 2)
        textToPrint = "Вибро";
      else if (i == 3)
        textToPrint = "Вибро, потом звонок";
      else if (i == 4) {
        textToPrint = "Бесшумный";
      }
      else if (i == 5)
        textToPrint = "Скрытый стиль";
      if (this.selected == i) {
        g.setClip(0, 0, getWidth(), getHeight());
        g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, j, 0);
        g.setClip(this.UI_X, this.UI_Y, this.UI_W, this.UI_H);
        MediaViewer_UI.paintString(g, textToPrint, this.posX, j, true);
      } else {
        MediaViewer_UI.paintString(g, textToPrint, this.posX, j, false);
      }
      j += 18;
    }
  }

  private void paintGround(UIGraphics g)
  {
    MediaViewer_UI.paintBackground(g, 0, 0, getWidth(), getHeight(), MediaViewer_SK.MV_BGImage, true);
    
    MediaViewer_UI.paintSoftbar(g, getWidth(), getHeight(), this.leftSoftDown, this.rightSoftDown, this.menuDown, true,"Назад", "");
    
    MediaViewer_UI.paintTitle(g, "Nova77's Style Control", MediaViewer_SK.iTopTextPlus, getWidth(), false);
  }

  public void run()
  {
  }

  public void loseFocus(PrimaryDisplay display) {
  }

  public void gainFocus(PrimaryDisplay display) {
  }

  public void destroyed(PrimaryDisplay display) {
    stop();
  }

  public void onKeyDown(int key) {
    // A soft key press only sets the pressed look of the softbar. Back closes the screen when the
    // key is released, in onKeyReleased.
    if (key == -21) {
      this.leftSoftDown = true;
      repaint();
    } else if (key == -22) {
      this.rightSoftDown = true;
      repaint();
    } else if (key == -23) {
      this.menuDown = true;
      repaint();
    }
  }

  public void onKeyLongPress(int key) {
  }

  public void onKeyReleased(int key)
  {if (key == -21) {
      // stop() runs on release of the left soft key, so the screen closes only after the key comes
      // up.
      this.leftSoftDown = false;
      stop();
    } 
    else if (key == -22) {
      // The right soft key has no action here, and its label is empty.
      this.rightSoftDown = false;
   
      repaint();
    } else if (key == -23) {
      this.menuDown = false;
      repaint();
    }
  }



  /**
   * Only up and down repeat, so holding select changes the style just once.
   */
  public void onKeyRepeated(int key) {
    if ((key == -6) || (key == -1))
      onKeyShortPress(key);
  }

  public void onKeyShortPress(int key)
  {if (key == -1) {
      // Selection wraps: up from row 0 goes to row 5, and down from row 5 goes to row 0.
      this.selected -= 1;
      if (this.selected < 0)
        this.selected = (this.innerStrings.length - 1);
      repaint();
    }
    else if (key == -6) {
      this.selected += 1;
      if (this.selected >= this.innerStrings.length)
        this.selected = 0;
      repaint();
    }
    else if (key == -20)
    {if(this.selected==0){
    	// Features 2038 and 1420 get the same value, and both are stored before 1745 is sent to
    	// the OS. Every row repeats this sequence with its own index.
    	Lib_synerj.featurestorestate(2038,0);
    	Lib_synerj.featurestorestate(1420,0);
    	Lib_synerj.sendtoos(1745, 0, 0);
    
    	// The confirmation is shown regardless of what the stores returned, since their results
    	// are not checked.
    	Message.getInstance().appendMessage(this, 
				 "Стиль", 
				 "Стиль изменен", 
				 null, 
				 0, Message.msOnlyBack );
    	}
    	else if (this.selected==1){
    		Lib_synerj.featurestorestate(2038,1);
    		Lib_synerj.featurestorestate(1420,1);
        	Lib_synerj.sendtoos(1745, 0, 0);
        	
        	Message.getInstance().appendMessage(this, 
    				 "Стиль", 
    				 "Стиль изменен", 
    				 null, 
    				 0, Message.msOnlyBack );
    	}
    	else if (this.selected==2){
    		Lib_synerj.featurestorestate(2038,2);
    		Lib_synerj.featurestorestate(1420,2);
        	Lib_synerj.sendtoos(1745, 0, 0);
        	Message.getInstance().appendMessage(this, 
   				 "Стиль", 
   				 "Стиль изменен", 
   				 null, 
   				 0, Message.msOnlyBack );
    	}
    	else if (this.selected==3){
    		Lib_synerj.featurestorestate(2038,3);
    		Lib_synerj.featurestorestate(1420,3);
        	Lib_synerj.sendtoos(1745, 0, 0);
        	Message.getInstance().appendMessage(this, 
   				 "Стиль", 
   				 "Стиль изменен", 
   				 null, 
   				 0, Message.msOnlyBack );
    	}
    	else if (this.selected==4){
    		Lib_synerj.featurestorestate(2038,4);
    		Lib_synerj.featurestorestate(1420,4);
        	Lib_synerj.sendtoos(1745, 0, 0);
        	Message.getInstance().appendMessage(this, 
   				 "Стиль", 
   				 "Стиль изменен", 
   				 null, 
   				 0, Message.msOnlyBack );
    	}
    	else if (this.selected==5){
    		Lib_synerj.featurestorestate(2038,5);
    		Lib_synerj.featurestorestate(1420,5);
        	Lib_synerj.sendtoos(1745, 0, 0);
        	Message.getInstance().appendMessage(this, 
   				 "Стиль", 
   				 "Стиль изменен", 
   				 null, 
   				 0, Message.msOnlyBack );
    	}
    	
        }
        
    
    else if (key == 48)
      stop();
  }

  public void answerMessage(int responseCode, boolean isResponse)
  {
    // Any reply only closes the message, and the style screen stays open.
    Message.getInstance().destroyMessage();
  }

  public void destroySelf() {
    stop();
  }

 
  /**
   * There are six entries, one per style row. The loop in paint and the wrap limits in
   * onKeyShortPress both take their length from this array.
   */
  private String[] innerStrings = { " ", " ", " ", " ", " ", " "};
  private int selected=0;
  private static final int TEXT_SIGN_INDEX = 2; // Sign
  private static final int TEXT_TO_INDEX = 3; // To
  private static final int TEXT_MESSAGE_INDEX = 0;
  private String messageToPaint;
  private int posX;
  private int posY;
  private int width;
  private int height;
  private boolean leftSoftDown;

  private boolean rightSoftDown;

  private boolean menuDown;

  public  Image check ;
  public Image uncheck;
}
