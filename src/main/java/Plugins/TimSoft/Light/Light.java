/*
 * Blinks the FunLight regions on a timer in a colour chosen by static flags and shows a screen
 * with the two timing values. The constructor reads zadergka and chastota from a text file, and a
 * static initializer reads the colour and region flags from a data file. startTimer schedules a
 * LightTimer that calls run every chastota milliseconds. run switches between a lit and a dark
 * phase, tracked by the shared Dark flag and the zad counter, and digit keys adjust, save or
 * leave. The flags are static, so LightSetting edits the same values run reads on its next tick.
 */
package Plugins.TimSoft.Light;

import MediaViewer.MediaViewer_FS;

import UIBase.UIBase_2;

import com.motorola.funlight.FunLight;
import com.motorola.funlight.Region;
import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;
import com.telecom.FileSystemAccessor;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Плагин Светодиоды
 */
public class Light extends UIBase_2 {
  public static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
                                         Font.SIZE_SMALL);
  public Light() {
    try {
      // A failed load is ignored and leaves image null.
      image = Image.createImage("/Plugins/TimSoft/Light/Light.png");
    } catch (IOException ex) {
    }
    // The file holds "zadergka;chastota" as text, the same form as the "500;500" default, and it
    // must contain a ';' with an integer on each side or substring or parseInt throws below.
    FileSystemAccessor file = new FileSystemAccessor("/a/mobile/wvim/iLight.txt");
    byte[] bytes;
    if (file.canRead()) {
      bytes = file.read();
      config = new String(bytes);
    }
    else {
      config = "500;500";
    }
    int dog = config.indexOf(";");
    int lengh = config.length();
    y = config.substring(0, dog);
    x = config.substring(dog + 1, lengh);
    // zadergka is the threshold zad must reach before the light turns on, and chastota is both the
    // timer period in milliseconds and the step added to zad each tick.
    zadergka = Integer.parseInt(y);
    chastota = Integer.parseInt(x);
    zad = 0;

  }

  /**
   * Maps a quotient in -255..255 to an all-or-nothing channel: 128 or more gives 0xFF, and
   * anything lower, negatives included, gives 0.
   */
  private static int parseColor (int c) {
    c = (c >= 0x80) ? 0xFF : 0x00;
    return c;
}

  public void run() {
    // Runs on each timer tick. With zadergka 1000 and chastota 500, the ticks at zad 0 and 500 are
    // dark and add to zad, then the tick at zad 1000 lights up and resets zad, so the light is on
    // one tick in three.
    if (zad >= zadergka) {
      // Only the first selected colour in this fixed order is used, and Dark in each test means
      // lighting happens only from the dark phase; if no flag is set nothing lights and Dark stays
      // true.
      if (Red && Dark) {

        light(0x00FF0000);
      } else if (Sky && Dark) {

        light(0x0000ffff);
      } else if (Green && Dark) {

        light(0x0000ff00);
      } else if (Yellow && Dark) {

        light(0x00ffff00);
      } else if (Blue && Dark) {

        light(0x000000ff);
      } else if (Lilac && Dark) {

        light(0x00ff00ff);
      } else if (White && Dark) {

        light(0x00ffffff);
      } else if (RandomColor && Dark) {

        Region region = FunLight.getRegion(3);

        // Integer.MAX_VALUE / 8421504 is 255, so the quotient lies in -255..255; a channel is on
        // only when nextInt is at least 128 * 8421504 = 1077952512, roughly one time in four.
        int r = parseColor(rnd.nextInt() / 8421504);
        int g = parseColor(rnd.nextInt() / 8421504);
        int b = parseColor(rnd.nextInt() / 8421504);
        region.setColor( (byte) r, (byte) g, (byte) b);
        region.getControl();
        if (Keyy) {

          Region Key;

          Key = FunLight.getRegion(2);

          Key.setColor(0x00000000);

          Key.getControl();
          Key = null;

        }

        if (Displayy) {
          Region Display;

          Display = FunLight.getRegion(1);

          Display.setColor(0x00FFFFFF);

          Display.getControl();
          Display = null;

        }
        region = null;
        Dark = false;
      }
      // Reset on every threshold hit, even when nothing was switched on.
      zad = 0;
    }
    else {
      zad = zad + chastota;

      // Switches off only once per dark phase; later ticks in the phase just keep counting.
      if (Dark == false) {
        Region region = FunLight.getRegion(3);

        region.setColor(0);

        region.getControl();

        if (Keyy) {

          Region Key;

          Key = FunLight.getRegion(2);

          // Region 2 goes white while region 3 is dark, the reverse of the lit phase, and region 1
          // goes dark with region 3.
          Key.setColor(0x00FFFFFF);

          Key.getControl();
          Key = null;

        }

        if (Displayy) {
          Region Display;

          Display = FunLight.getRegion(1);

          Display.setColor(0);

          Display.getControl();
          Display = null;

        }
        region = null;
        Dark = true;

      }

    }

    repaint();
  }

  private static Random rnd = new Random(System.currentTimeMillis());

  /**
   * Sets region 3 to the packed colour and clears Dark, so run will not light again until a dark
   * phase has passed.
   */
  public void light(int color) {
    Region region = FunLight.getRegion(3);

    region.setColor(color);

    region.getControl();

    if (Keyy) {

      Region Key;

      Key = FunLight.getRegion(2);

      Key.setColor(0x00000000);

      Key.getControl();
      Key = null;

    }

    if (Displayy) {
      Region Display;

      Display = FunLight.getRegion(1);

      Display.setColor(0x00FFFFFF);

      Display.getControl();
      Display = null;

    }
    region = null;
    Dark = false;
  }

  public void loseFocus(PrimaryDisplay primaryDisplay) {
  }

  public void gainFocus(PrimaryDisplay primaryDisplay) {
    // Each focus gain restarts the blink cycle from zad 0.
    startTimer();
  }

  public void destroyed(PrimaryDisplay primaryDisplay) {

    stop();

  }

  public void onKeyDown(int key) {
    // 9 and 7 move zadergka by 100 with no lower bound, and 1 and 3 move chastota by 100 but not
    // below 300. Each change restarts the timer, because a scheduled Timer keeps its original
    // period, and the restart also sets zad to 0.
    switch (key) {

      case 57: //9
        zadergka = zadergka + 100;
        stopTimer();
        startTimer();
        break;
      case 55: //7
        zadergka = zadergka - 100;
        stopTimer();
        startTimer();
        break;
      case 49: //1
        chastota = chastota - 100;
        if (chastota < 300) {
          chastota = 300;
        }
        stopTimer();
        startTimer();
        break;
      case 51: //3
        chastota = chastota + 100;
        stopTimer();
        startTimer();
        break;

    }
  }

  public void onKeyReleased(int param) {

  }

  public void onKeyRepeated(int param) {
  }

  public void onKeyLongPress(int key) {
  }

  public void onKeyShortPress(int key) {

    // Writes the values back in the same "zadergka;chastota" form the constructor parses, then
    // releases the lights and closes.
    if (key == 0x30) { //ноль
      FileSystemAccessor file = new FileSystemAccessor(
          "/a/mobile/wvim/iLight.txt");
      String z = Integer.toString(zadergka);
      String d = Integer.toString(chastota);
      config = z + ";" +
               d;

      if (file.canRead()) {

        file.delete();
        file.create();
        file.write(config.getBytes());
      }
      else {
        file.create();
        file.write(config.getBytes());
      }

      setMyBackgroundMode(false);

      FunLight.releaseControl();
      this.stopTimer();
      stop();
    }
    else if (key == 0x35) { //пять

      // The timer stays stopped while the settings screen is up.
      FunLight.releaseControl();
      this.stopTimer();
      settingScreen = new LightSetting(this);
      settingScreen.start();
    }
    else if (key == 0x23) { //#
      // This branch calls neither stopTimer nor releaseControl, unlike the '0' branch.
      setMyBackgroundMode(true);
      stop();
    }
  }

  private Image image;
  private Timer timer;
  private LightSetting settingScreen;

  public static boolean Red = false;
  public static boolean Sky = false;
  public static boolean Green = false;
  public static boolean Yellow = false;
  public static boolean Blue = false;
  public static boolean Lilac = false;
  public static boolean White = false;
  public static boolean RandomColor = false;
  /**
   * True during the dark phase; run flips it so the region writes for each phase happen once.
   */
  public static boolean Dark = false;
  public static boolean Displayy = false;
  public static boolean Keyy = false;
  public static boolean K2;
  public static boolean K3;

  static {
    // Reads one byte per flag in the order Red, Sky, Green, Yellow, Blue, Lilac, White,
    // RandomColor, Displayy, Keyy, the order LightSetting writes, and only a byte equal to 1 sets
    // a flag. A shorter file throws at the first missing index, and the caught exception leaves
    // that flag and the rest false.
    MediaViewer_FS file = new MediaViewer_FS("/a/mobile/wvim/iLight.dat");
    byte[] bytes = file.read();
    file = null;
    if (bytes != null) {
      try {
        Red = bytes[0] == 1 ? true : false;
        Sky = bytes[1] == 1 ? true : false;
        Green = bytes[2] == 1 ? true : false;
        Yellow = bytes[3] == 1 ? true : false;
        Blue = bytes[4] == 1 ? true : false;
        Lilac = bytes[5] == 1 ? true : false;
        White = bytes[6] == 1 ? true : false;
        RandomColor = bytes[7] == 1 ? true : false;
        Displayy = bytes[8] == 1 ? true : false;

        Keyy = bytes[9] == 1 ? true : false;
      }
      catch (Exception ex) {

      }
    }
  }

  public String x;
  public String y;
  private int zadergka;
  private int chastota;
  private String config;
  private String s1;
  private String s2;
  /**
   * Sum of chastota added since the last threshold hit.
   */
  public int zad;

  public final void paint(UIGraphics g) {

    int w = getWidth();
    int h = getHeight();
    g.setColor(0xFFFFFF);
    g.fillRect(0, 0, w, h);
    g.setColor(0, 0, 255); //синие буквы
    String author = "LedSoft 2006";
    g.drawString(author, (getWidth() - g.getFont().stringWidth(author)) / 2,
                 getHeight() - g.getFont().getHeight(), 0);
    g.setColor(0); //черные буквы
    String NAME = "ФанЛайт"; //FanLight
    g.drawString(NAME, (getWidth() - g.getFont().stringWidth(NAME)) / 2, 0, 0);
    g.setFont(font);
    String AVTOR = "Автор: devnick";
    g.drawString(AVTOR, (getWidth() - g.getFont().stringWidth(AVTOR)) / 2, 15,
                 0);

    g.setColor(255, 0, 0); //красные буквы
    String CLRSSS = "5 - выбор цвета";
    g.drawString(CLRSSS, (getWidth() - g.getFont().stringWidth(CLRSSS)) / 2, 30,
                 0);

    g.drawImage(image, (getWidth() - image.getWidth()) / 2,
                            (getHeight() - image.getHeight()) / 2, 0);

    // The line labelled Задержка prints chastota, and the one labelled Частота prints zadergka.
    String zaderjka = "Задержка: " + chastota;
    g.drawString(zaderjka, (getWidth() - g.getFont().stringWidth(zaderjka)) / 2,
                 160,
                 0);
    g.drawImage(image, (getWidth() - image.getWidth()) / 2,
                            (getHeight() - image.getHeight()) / 2, 0);
    String ChastotaS = "Частота: " + zadergka;
    g.drawString(ChastotaS,
                 (getWidth() - g.getFont().stringWidth(ChastotaS)) / 2, 175, 0);
    g.drawImage(image, (getWidth() - image.getWidth()) / 2,
                            (getHeight() - image.getHeight()) / 2, 0);
  }

  public void destroySelf() {

    stopTimer();
    stop();
  }

  public void startTimer() {
    zad = 0;
    // Cancels any earlier timer so at most one schedule drives run.
    stopTimer();

    timer = new Timer();

    // The first run happens at once, and chastota must be positive or scheduleAtFixedRate throws.
    timer.scheduleAtFixedRate(new LightTimer(this), 0, chastota);

  }

  public void stopTimer() {
    // Releases light control on every call, including the one inside startTimer.
    FunLight.releaseControl();
    if (timer != null) {
      timer.cancel();
      timer = null;
    }

  }

  /**
   * Called by LightSetting after it saves, so the screen it opened is stopped and dropped.
   */
  public void onMenu(int key) {
    settingScreen.stop();
    settingScreen = null;
  }

}
