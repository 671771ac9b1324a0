/*
 * Edits a semicolon-separated settings record kept in Volume.txt and shows three of its fields
 * (from, to and a volume value) as selectable rows. The constructor reads the file, or a built-in
 * default when the file cannot be read, and cuts the fields out at fixed character offsets. Code
 * -20 opens TextEditor on the selected field, and TextEditor reports back through textEdited. Code
 * -22 runs Save, which rebuilds the record with a first field computed from SeqPlayer.volume1 and
 * the last field carried over unchanged, rewrites the file and closes the screen.
 */
package Plugins.TimSoft.Clock;

import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import Modules.TextEditor.TextEditor;
import Modules.TextEditor.TextEditorListener;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;
import com.telecom.FileSystemAccessor;

public class ClockSetting2 extends UIBase_2 implements TextEditorListener {
    private Menu parent;
    private int textX, textY, viewWidth, viewHeight;
    private boolean leftSoftDown, rightSoftDown, menuSoftDown;
    private String messageToPaint,storedSettings,serializedSettings,volumeLevel;
    /**
     * These are the edited copies of the from, to and volume fields, addressed by FROM_INDEX,
     * TO_INDEX and VOLUME_INDEX, and each keeps the length it was read with.
     */
    private String[] innerStrings={"","",""};//settings strings
    private int selectedIndex;//index of settings
    private static final int FROM_INDEX=0,TO_INDEX=1,VOLUME_INDEX=2;//indexes
    /**
     * This is the last field of the record; it is read once here and written back unchanged by
     * Save.
     */
    private String repeatTime;
    public ClockSetting2(Menu p) {
            // stored format: "volume;from;to;level;time"
            FileSystemAccessor f=new FileSystemAccessor("/a/mobile/wvim/Volume.txt");
            if(f.canRead()){
              byte[] data = f.read();
              storedSettings = new String(data);
            }
            else {
              storedSettings = "7;22-00;08-00;0;10-00";
            }

            // The fixed offsets rely on the 21-character layout of the default string: for
            // "7;22-00;08-00;0;10-00" they give from "22-00", to "08-00", volume "0" and
            // repeatTime "10-00". The first field is not kept, because Save recomputes it. A
            // stored string shorter than 21 characters makes substring throw
            // StringIndexOutOfBoundsException.
            innerStrings[FROM_INDEX] = storedSettings.substring(2, 7);
              innerStrings[TO_INDEX] = storedSettings.substring(8, 13);
            innerStrings[VOLUME_INDEX] = storedSettings.substring(14, 15);
            
            repeatTime = storedSettings.substring(16,21);
            selectedIndex=0;
            textX = 5;
            textY = 20;
            leftSoftDown = false;
            rightSoftDown = false;
            menuSoftDown = false;
    }

    public void paint(UIGraphics g) {
        paintGround(g);
        // Rows start one line below the heading (textY + 18 = 38) and step by 18, giving y 38, 56
        // and 74. The heading itself is painted at textY after the loop.
        int tempY=textY+18;
        String temp="";
        g.setClip(textX,textY,UI_W,UI_H);
        for (int i=0;i<innerStrings.length;i++){
          if(i==FROM_INDEX){
            temp="С: "+innerStrings[i];
          }
          else if(i==TO_INDEX){
            temp="До: "+innerStrings[i];
          }
          else if(i==VOLUME_INDEX){
            temp="Громкость: "+innerStrings[i];
          }
          // For the selected row the clip is opened to the full screen for the selector image and
          // then set to the UI area before the row's text is drawn.
          if(selectedIndex==i){
            g.setClip(0, 0, getWidth(), getHeight());
            g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, tempY, 0);
            g.setClip(UI_X, UI_Y, UI_W, UI_H);
            MediaViewer_UI.paintString(g, temp,textX,tempY, false);
          }
          else{
            MediaViewer_UI.paintString(g, temp,textX,tempY, false);
          }
          tempY+=18;
        }
        MediaViewer_UI.paintString(g,"Время",textX,textY,false);
    }

    private void paintGround(UIGraphics g) {
        MediaViewer_UI.paintBackground(g, 0, 0, getWidth(), getHeight(), MediaViewer_SK.MV_BGImage, true);
        MediaViewer_UI.paintSoftbar(g, getWidth(), getHeight(), leftSoftDown, rightSoftDown, menuSoftDown, true, "Назад", "Сохранить");
        MediaViewer_UI.paintTitle(g, "Настройки Ночного режима", MediaViewer_SK.iTopTextPlus, getWidth(), false);
    }

    public void run() {}

    public void loseFocus(PrimaryDisplay primaryDisplay) {}

    public void gainFocus(PrimaryDisplay primaryDisplay) {
        repaint();
    }

    public void destroyed(PrimaryDisplay primaryDisplay) {
        stop();
    }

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
            // Releasing code -21 closes the screen with stop() without calling Save, so any edits
            // held in innerStrings are not written.
            leftSoftDown = false;
            stop();
        } else if (param == -22) {
            rightSoftDown = false;
            repaint();
        } else if (param == -23) {
            menuSoftDown = false;
            repaint();
        }
    }

    public void textEdited(String text, int status) {
      // An edit is kept only if its trimmed length equals the current field's length, which
      // preserves the offsets the constructor reads. For example, "23-30" replaces "22-00", but
      // "7-00", or "10" for the one-character volume, is ignored and the old value stays.
      if(text.trim().length()==innerStrings[selectedIndex].length())//fixed-width fields of Volume.txt
        innerStrings[selectedIndex]= text.trim();
      repaint();
    }

    private void startTextEdit(){
      int maxChars=0;
      String screenTitle="",initalString="";
      byte type=0;
      boolean isPassword=false;
      if(selectedIndex==FROM_INDEX){
        screenTitle="С";
        initalString=innerStrings[FROM_INDEX];
        maxChars=256;
      }
      else if(selectedIndex==TO_INDEX){
        screenTitle="До";
        isPassword=false;
        maxChars=20;
        initalString=innerStrings[TO_INDEX];
      }
      else if(selectedIndex==VOLUME_INDEX){
        screenTitle="Громкость";
        isPassword=false;
        maxChars=50;
        initalString=innerStrings[VOLUME_INDEX];
      }
      // Whatever maxChars allows here, textEdited still rejects any text whose trimmed length
      // differs from the field's length.
      TextEditor.startEdit(this,0,initalString,screenTitle,type,maxChars,isPassword);
    }

    public void onKeyRepeated(int param) {
      // Holding code -1 or -6 keeps the selection moving, because each repeat goes through
      // onKeyShortPress.
      if(param==-6||
         param==-1)
        onKeyShortPress(param);
    }

    public void onKeyShortPress(int param) {
        if (param == -1) {
          selectedIndex--;
          if(selectedIndex<0)
            selectedIndex=innerStrings.length-1;
          repaint();
        } else if (param == -6) {
          selectedIndex++;
          if(selectedIndex>=innerStrings.length)
            selectedIndex=0;
          repaint();
        }
        else if(param==-20){
            startTextEdit();
        } else if(param==-22){
            Save();
        }
    }
    public void Save(){
      // Integer division truncates, so a volume1 of 100 gives 100 / 14 = 7, which is written as
      // the first field.
      volumeLevel=Integer.toString(SeqPlayer.volume1/14);
      serializedSettings = volumeLevel + ";" + innerStrings[FROM_INDEX] + ";" +
          innerStrings[TO_INDEX] + ";" + innerStrings[VOLUME_INDEX] + ";" + repeatTime;
      FileSystemAccessor fsa = new FileSystemAccessor(
          "/a/mobile/wvim/Volume.txt");
      // An existing file is deleted and re-created before the write; when the file is not
      // readable, it is only created and then written.
      if(fsa.canRead()){
        fsa.delete();
          fsa.create();
          fsa.write(serializedSettings.getBytes());
      }
      else{
        fsa.create();
        fsa.write(serializedSettings.getBytes());
      }
      stop();
   }

   public void destroySelf() {
     stop();
   }
}
