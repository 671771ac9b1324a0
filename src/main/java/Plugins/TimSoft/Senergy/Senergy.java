package Plugins.TimSoft.Senergy;

import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import Modules.Message.Message;
import Modules.Message.MessageListener;
import Modules.TextEditor.TextEditor;
import Modules.TextEditor.TextEditorListener;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * This is the main menu of nine rows. The row index in selected picks both the label in paint and
 * the action taken on the select key.
 */
public class Senergy extends UIBase_2
  implements Runnable, TextEditorListener, MessageListener {
	private Style styleScreen ;
	private JPEG jpegScreen;
  
  public Senergy() {
	 
    try {
    	check = Image.createImage("/Plugins/TimSoft/Senergy/check.png");
    	uncheck = Image.createImage("/Plugins/TimSoft/Senergy/uncheck.png");
    	
    }
    catch (IOException e)
    {
    }
 
    this.selected = 0;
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
        textToPrint = "Код процедуры: " + this.innerStrings[i];
      else if (i == 1)
        textToPrint = "Перезагрузка Телефона" + this.innerStrings[i];
      else if (i == 2)
        textToPrint = "Выключение Телефона" + this.innerStrings[i];
      else if (i == 3)
        textToPrint = "     Оповещение о разрядке" + this.innerStrings[i];
      else if (i == 4) {
        textToPrint = "     Автоблок. Клавиатуры" + this.innerStrings[i];
      }
      else if (i == 5)
        textToPrint = "Показать IMEI";
      else if (i == 6)
        textToPrint = "Стиль оповещения";
      else if (i == 7)
          textToPrint = "Уровень компрессии JPEG";
      else if (i == 8)
    	  textToPrint = "Напряжение Аккумулятора";
      // Checkboxes are drawn only while a row is highlighted. Each branch queries feature 1555
      // from the firmware again, and a state outside 0 to 3 draws neither box.
      if (this.selected == i) {
        // The selector bar needs the full-screen clip, and the UI clip is restored before the text
        // is painted.
        g.setClip(0, 0, getWidth(), getHeight());
        g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, j, 0);
        g.setClip(this.UI_X, this.UI_Y, this.UI_W, this.UI_H);
        MediaViewer_UI.paintString(g, textToPrint, this.posX, j, true);
        // Feature 1555 state: 1 = low battery alert, 2 = keypad autolock, 3 = both
        if (Lib_synerj.featuregetcurrentstate(1555)==0){
        	// Rows are 18 pixels apart from posY 20, so row 3 sits at y 74 and row 4 at y 92,
        	// which is where the two boxes go.
        	g.drawImage(uncheck,5, 74, 0);
        	g.drawImage(uncheck,5, 92, 0);
        	
        }
        else if (Lib_synerj.featuregetcurrentstate(1555)==2){
        	g.drawImage(uncheck,5, 74, 0);
        	g.drawImage(check,5, 92, 0);
        }
        else if (Lib_synerj.featuregetcurrentstate(1555)==3){
        	g.drawImage(check,5, 74, 0);
        	g.drawImage(check,5, 92, 0);
        }
        else if (Lib_synerj.featuregetcurrentstate(1555)==1){
        	g.drawImage(check,5, 74, 0);
        	g.drawImage(uncheck,5, 92, 0);
        }
      } else {
        MediaViewer_UI.paintString(g, textToPrint, this.posX, j, false);
      }
      j += 18;
    }
  }

  private void paintGround(UIGraphics g)
  {
    MediaViewer_UI.paintBackground(g, 0, 0, getWidth(), getHeight(), MediaViewer_SK.MV_BGImage, true);
 
    MediaViewer_UI.paintSoftbar(g, getWidth(), getHeight(), this.leftSoftDown, this.rightSoftDown, this.menuDown, true,"Назад", "Отправить");

    
    MediaViewer_UI.paintTitle(g, "Nova77's Senergy Control", MediaViewer_SK.iTopTextPlus, getWidth(), false);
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
    // A press only sets the pressed look of the softbar. The actions run in onKeyReleased.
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
      this.leftSoftDown = false;
      stop();
    } 
    else if (key == -22) {
      this.rightSoftDown = false;
      try {
        // innerStrings[0] starts as " ", which fails to parse, so nothing is sent until a numeric
        // code has been entered. The parsed code is sent with fixed parameters 4 and 4.
        key =Integer.parseInt(innerStrings[0]);
  		
  		Lib_synerj.sendtoos(key,4,4);   
      } catch (NumberFormatException e) {
      }
      repaint();
    } else if (key == -23) {
      this.menuDown = false;
      repaint();
    }
  }

  public void textEdited(String editedText, int editorID)
  {this.innerStrings[this.selected] = editedText.trim();
    repaint();
  }

  private void startTextEdit() {
    String title = "";
    int length = 0;

    byte inputType = 0;

    boolean isSecret = false;
 if (this.selected == 0) {
      title = "Код процедуры";
      length = 256;
    }
   
    TextEditor.startEdit(this, 0, this.innerStrings[this.selected], title,
      inputType, length, isSecret);
  }

  public void onKeyRepeated(int key) {
    // Only up and down repeat, so holding select never fires an action twice.
    if ((key == -6) || (key == -1))
      onKeyShortPress(key);
  }

  public void onKeyShortPress(int key)
  {if (key == -1) {
      // Selection wraps at both ends: up from row 0 goes to row 8, and down from row 8 goes to row
      // 0.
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
    {
        if (this.selected == 1) {
    	Lib_synerj.writebyte(0x10090000, 0x00);
    	} 
    	else if (this.selected == 2) {
    		Lib_synerj.powerdown();
    	
        }
        else if (this.selected == 5) {
        	Message.getInstance().appendMessage(this,
    				 "IMEI", 
    				 System.getProperty("device.model"),
    				 System.getProperty("IMEI"),
    				 0, Message.msOnlyBack );
        } 
        else if (this.selected == 6) {
        	// A new Style screen is built on every select.
        	styleScreen = new Style(this);
    		styleScreen.start();
        }
        else if (this.selected == 7) {
        	jpegScreen = new JPEG(this);
        	jpegScreen.start();
        }
        else if (this.selected == 8) {
        	
        	int v = Lib_synerj.readbyte(0x127D0F41);
        	// raw reading to millivolts
        	int  v2= v*(176)+11200;
        	String v_string=Integer.toString(v2);
        	int lengh = v_string.length();
        	String y=v_string.substring(0,1);
        	String x=v_string.substring(1,lengh);
        	String vol =y+"."+x+" Вольт";
        	
        	
        	Message.getInstance().appendMessage(this, 
       				 "Состояние батареи", 
       				 "Текущее напряжение", 
       				 vol,  
       				 0, Message.msOnlyBack );
        	
        }
        else if (this.selected == 3)
        {
        	// Row 3 flips the low battery flag (value 1) and keeps the autolock flag: 0 becomes 1,
        	// 2 becomes 3, 3 becomes 2, and 1 becomes 0.
        	if (Lib_synerj.featuregetcurrentstate(1555)==0){
        		Lib_synerj.featurestorestate(1555,1);
        	         	}
        	else if (Lib_synerj.featuregetcurrentstate(1555)==2){
        		Lib_synerj.featurestorestate(1555,3);
        	}
        	else if (Lib_synerj.featuregetcurrentstate(1555)==3){
        		Lib_synerj.featurestorestate(1555,2);
        	}
        	else if (Lib_synerj.featuregetcurrentstate(1555)==1){
        		Lib_synerj.featurestorestate(1555,0);
        	}	
        }
        else if (this.selected == 4)
        {
        	// Row 4 flips the autolock flag (value 2) and keeps the low battery flag: 0 becomes 2,
        	// 1 becomes 3, 2 becomes 0, and 3 becomes 1.
        	if (Lib_synerj.featuregetcurrentstate(1555)==0){
        		Lib_synerj.featurestorestate(1555,2);
        	}
        	else if (Lib_synerj.featuregetcurrentstate(1555)==1){
        		Lib_synerj.featurestorestate(1555,3);
        	}
        	else if (Lib_synerj.featuregetcurrentstate(1555)==2){
        		Lib_synerj.featurestorestate(1555,0);
        	}
        	else if (Lib_synerj.featuregetcurrentstate(1555)==3){
        		Lib_synerj.featurestorestate(1555,1);
        	}
        }
      
        
        else startTextEdit();
    }
    else if (key == 48)
      stop();
  }

  public void answerMessage(int responseCode, boolean isResponse)
  {
    Message.getInstance().destroyMessage();
  }

  public void destroySelf() {
    stop();
  }

 
  private String[] innerStrings = { " ", " ", " ", " ", " ", " ", " ", " ", " " };
  private int selected;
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

  public Image check ;
  public Image uncheck;
}
