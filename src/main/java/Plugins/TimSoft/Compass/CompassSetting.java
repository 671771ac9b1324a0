/*
 * Settings screen for the compass with two checkboxes, bound to the static flags
 * Compass.winterTime and Compass.southern. Keys -1 and -6 move the highlighted row, wrapping at
 * both ends, and key -20 toggles the flag in that row. Key -22 writes both flags as two bytes to a
 * data file, calls the parent's onMenu2 and stops this screen. Every handled or unhandled short
 * press ends with a repaint.
 */
package Plugins.TimSoft.Compass;

import MediaViewer.MediaViewer_FS;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class CompassSetting extends UIBase_2 {

  private Compass parent;

  public CompassSetting(Compass parent) {
    this.parent = parent;
    setKeyboardListener(this);
    try {
      // A failed image load is ignored and leaves that image unset.
      check = Image.createImage("/Plugins/TimSoft/Compass/check.png");
      uncheck = Image.createImage("/Plugins/TimSoft/Compass/uncheck.png");
    } catch (IOException ex) {
    }
    index = 0;
  }

  public void paint(UIGraphics graph) {
    graph.setColor(255, 255, 255);
    graph.fillRect(0, 0, getWidth(), getHeight());
    int h = 15;
    graph.setColor(255, 0, 0);
    graph.fillRect(2, 2, getWidth()-4, 16);
    graph.setColor(0);
    String buttonText = "Сохранить";
    // Centred by string width, then shifted 55 px right, one font height above the bottom edge.
    graph.drawString(buttonText, (getWidth() - graph.getFont().stringWidth(buttonText)) / 2 + 55,
      getHeight() - graph.getFont().getHeight(), 0);
    graph.setColor(0, 0, 255);
    // The bar uses the same row formula as the labels: with h = 15, index 0 sits at y = 19 and
    // index 1 at y = 34.
    graph.fillRect(2, 4+(index+1)*h, getWidth()-4, h);
    for (int i = 0; i < settingText.length; i++) {
      graph.setColor(0);
      graph.drawString(settingText[i], 24, 4+h*(i+1), 0);
    }
    // Checkbox rows follow settingText order: winterTime in row 1, southern in row 2.
    if (Compass.winterTime)
      graph.drawImage(check, 4, 4+h*1, 0);
    else
      graph.drawImage(uncheck, 4, 4+h*1, 0);
    if (Compass.southern)
      graph.drawImage(check, 4, 4+h*2, 0);
    else
      graph.drawImage(uncheck, 4, 4+h*2, 0);
  }

  public void loseFocus(PrimaryDisplay pd) {
  }

  public void gainFocus(PrimaryDisplay pd) {
  }

  public void destroyed(PrimaryDisplay pd) {
  }

  public void destroySelf() {
  }

  public void onKeyDown(int key) {
  }

  public void onKeyLongPress(int key) {
  }

  public void onKeyReleased(int key) {
  }

  public void onKeyRepeated(int key) {
  }

  public void onKeyShortPress(int key) {
    // Byte 0 holds winterTime and byte 1 holds southern, each 1 for true and 0 for false. The file
    // is written before the parent is notified and the screen stops.
    if (key == -22) {
      byte[] b = new byte[2];
      b[0] = (byte) (Compass.winterTime ? 1 : 0);
      b[1] = (byte) (Compass.southern ? 1 : 0);
      MediaViewer_FS mvs = new MediaViewer_FS("/a/mobile/wvim/iCompass.dat");
      mvs.write(b);
      mvs = null;
      parent.onMenu2(key);
      stop();
    } else if (key == -20) {
      // Index values match the settingText order; any other value toggles nothing.
      switch (index) {
        case 0:
          Compass.winterTime = !Compass.winterTime;
          break;
        case 1:
          Compass.southern = !Compass.southern;
          break;
      }
    }
    else if (key == -1) {
      index--;
      // Wraps upward: from row 0 it moves to row 1, the last entry.
      if (index < 0) index = settingText.length - 1;
    }
    else if (key == -6) {
      index++;
      if (index > settingText.length - 1) index = 0;
    }
    repaint();
  }

  public static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
    Font.SIZE_SMALL);

  public Image check, uncheck;

  /**
   * This order must match the switch cases in onKeyShortPress and the checkbox rows in paint.
   */
  private String[] settingText = {
    "Зимнее время",
    "Южное полушарие"
  };

  private int index;


}
