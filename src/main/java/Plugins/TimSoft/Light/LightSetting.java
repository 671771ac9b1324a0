/*
 * Settings screen that lists ten light options with a checkbox each and lets the user move a
 * highlight, toggle the highlighted option and save. Toggling writes straight into Light's static
 * flags, so Light.run sees the change on its next tick, and saving only stores them in the data
 * file Light's static initializer reads before handing back through parent.onMenu. The list order,
 * the switch cases and the saved byte order follow one sequence, so an entry added to one must be
 * added to all three.
 */
package Plugins.TimSoft.Light;

import MediaViewer.MediaViewer_FS;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class LightSetting extends UIBase_2 {
  private Light parent;
  public static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
                                         Font.SIZE_SMALL);
  public Image check;
  public Image uncheck;
  private String[] settingText = {
      "Красная", "Небесная", "Зеленая", "Жёлтая", "Синяя",
      "Сиреневая", "Белая", "Случайный", "Дисплей", "Клава",
      };
  public LightSetting(Light light) {
    parent = light;
    setKeyboardListener(this);
    try {
      check = Image.createImage("/Plugins/TimSoft/Light/check.png");
      uncheck = Image.createImage("/Plugins/TimSoft/Light/uncheck.png");
    } catch (IOException ex) {
    }
    // index is the highlighted row and stays within 0..settingText.length - 1.
    index = 0;
  }

  public void paint(UIGraphics g) {
    g.setColor(255, 255, 255);
    g.fillRect(0, 0, getWidth(), getHeight());
    // Row i is drawn at y = 4 + (i + 1) * 15, so row 0 sits at y 19, just below the red header bar
    // covering y 2..17.
    int h = 15;
    g.setColor(255, 0, 0);
    g.fillRect(2, 2, getWidth() - 4, 16);
    g.setColor(0);
    String CLR = "Сохранить";
    // Centred and then shifted 55 pixels right, on the bottom text line.
    g.drawString(CLR, (getWidth() - g.getFont().stringWidth(CLR)) / 2 + 55,getHeight() - g.getFont().getHeight(), 0);

    g.setColor(0, 0, 255); //синий квадрат
    // Uses the same y formula as the text, so the bar sits behind the highlighted row; index 2
    // gives y 49.
    g.fillRect(2, 4+(index + 1)*h, getWidth() - 4, h);
    for (int i = 0; i < settingText.length; i++) {
      g.setColor(0);

      g.drawString(settingText[i], 24, 4+(i + 1) * h, 0);
    }
    // Each checkbox uses its row's y, with the check or uncheck image chosen by that flag.
    if (Light.Red) {
      g.drawImage(check, 4, 4+(1)*h, 0);
    }else{
      g.drawImage(uncheck, 4, 4+(1)*h, 0);
    }

    if (Light.Sky) {
      g.drawImage(check, 4,4+(2)*h, 0);
    }else{
      g.drawImage(uncheck, 4,4+(2)*h, 0);
    }

    if (Light.Green) {
      g.drawImage(check, 4,4+(3)*h, 0);
    }else{
      g.drawImage(uncheck, 4,4+(3)*h, 0);
    }

    if (Light.Yellow) {
      g.drawImage(check, 4,4+(4)*h, 0);
    }else{
      g.drawImage(uncheck, 4,4+(4)*h, 0);
    }

    if (Light.Blue) {
      g.drawImage(check, 4,4+(5)*h, 0);
    }else{
      g.drawImage(uncheck, 4,4+(5)*h, 0);
    }
    if (Light.Lilac) {
      g.drawImage(check, 4,4+(6)*h, 0);
    }else{
      g.drawImage(uncheck, 4,4+(6)*h, 0);
    }
    if (Light.White) {
      g.drawImage(check, 4,4+(7)*h, 0);
    }else{
      g.drawImage(uncheck, 4,4+(7)*h, 0);
    }
    if (Light.RandomColor) {
      g.drawImage(check, 4,4+(8)*h, 0);
    }else{
      g.drawImage(uncheck, 4,4+(8)*h, 0);
    }
    if (Light.Displayy) {
      g.drawImage(check, 4,4+(9)*h, 0);
    }else{
      g.drawImage(uncheck, 4,4+(9)*h, 0);
    }
    if (Light.Keyy) {
      g.drawImage(check, 4,4+(10)*h, 0);
    }else{
      g.drawImage(uncheck, 4,4+(10)*h, 0);
    }


  }

  public void loseFocus(PrimaryDisplay primaryDisplay) {
  }

  public void gainFocus(PrimaryDisplay primaryDisplay) {
  }

  public void destroyed(PrimaryDisplay primaryDisplay) {
  }

  public void destroySelf() {
  }

  public void onKeyDown(int param) {
  }

  public void onKeyReleased(int param) {
  }

  public void onKeyRepeated(int param) {
  }

  public void onKeyLongPress(int param) {
  }

  private int index;
  public void onKeyShortPress(int i) {
    if (i == -22) { //  сохранить
      // Byte i is flag i as 1 or 0, in the order Light's static initializer reads them.
      byte[] bytes = {            (byte)(Light.Red?1:0),
                                  (byte)(Light.Sky?1:0),
                                  (byte)(Light.Green?1:0),
                                  (byte)(Light.Yellow?1:0),
                                  (byte)(Light.Blue?1:0),
                                  (byte)(Light.Lilac?1:0),
                                  (byte)(Light.White?1:0),
                                  (byte)(Light.RandomColor?1:0),
                                  (byte)(Light.Displayy?1:0),
            (byte)(Light.Keyy?1:0)};
      MediaViewer_FS file = new MediaViewer_FS("/a/mobile/wvim/iLight.dat");
      file.write(bytes);
      file = null;

      // onMenu makes Light stop and drop this screen before this screen stops itself.
      parent.onMenu(i);
      stop();
    }
    else  if (i == -20) { // Выбор
      // Toggles the flag for the highlighted row.
      switch (index) {
        case 0:
          Light.Red = !Light.Red;
          break;
        case 1:
          Light.Sky = !Light.Sky;
          break;
        case 2:
          Light.Green = !Light.Green;
          break;
        case 3:
          Light.Yellow = !Light.Yellow;
          break;
        case 4:
          Light.Blue = !Light.Blue;
          break;
        case 5:
          Light.Lilac = !Light.Lilac;
          break;
        case 6:
          Light.White = !Light.White;
          break;
        case 7:
          Light.RandomColor = !Light.RandomColor;
          break;
        case 8:
          Light.Displayy = !Light.Displayy;
          break;
        case 9:
          Light.Keyy = !Light.Keyy;
          break;
            }
    }
    else if (i == -1) { //  UP
      // Up from row 0 wraps to the last row, and down from the last row wraps to 0.
      index--;
      if (index < 0)
        index = settingText.length - 1;
    }
    else if (i == -6) { //  DOWN
      index++;
      if (index > settingText.length - 1)
        index = 0;
    }

    // Repaints after every key, including keys not handled above.
    repaint();
  }
}
