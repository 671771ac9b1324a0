package Plugins.TimSoft.Senergy;

import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import Modules.Message.Message;
import Modules.Message.MessageListener;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

// JPEG compression level of the camera, stored in the firmware's feature table like Style
public class JPEG extends UIBase_2 implements MessageListener {

  // the feature that holds the camera's JPEG compression level
  private static final int FEATURE_JPEG = 2102;

  public JPEG(Senergy x) {
    this.posX = 5;
    this.posY = 20;
    // The stored value is used as an index into levels; the starred row is the one it names, and
    // no row is starred outside 0 to 2.
    this.current = Lib_synerj.featuregetvalue(FEATURE_JPEG);
  }

  public void paint(UIGraphics g) {
    MediaViewer_UI.paintBackground(g, 0, 0, getWidth(), getHeight(), MediaViewer_SK.MV_BGImage, true);
    MediaViewer_UI.paintSoftbar(g, getWidth(), getHeight(), this.leftSoftDown, this.rightSoftDown, false, true, "Назад", "Выбор");
    MediaViewer_UI.paintTitle(g, "Уровень компрессии JPEG", MediaViewer_SK.iTopTextPlus, getWidth(), false);
    int j = this.posY;
    // Rows sit 18 pixels apart from posY. The selector is drawn with the whole screen as clip, the
    // text clipped to the list area.
    for (int i = 0; i < this.levels.length; i++) {
      if (this.selected == i) {
        g.setClip(0, 0, getWidth(), getHeight());
        g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, j, 0);
      }
      g.setClip(this.UI_X, this.UI_Y, this.UI_W, this.UI_H);
      MediaViewer_UI.paintString(g, (i == this.current ? "* " : "  ") + this.levels[i], this.posX, j, this.selected == i);
      j += 18;
    }
  }

  /**
   * Any answer closes the message.
   */
  public void answerMessage(int id, boolean bKeyPressed) {
    Message.destroy();
  }

  public void loseFocus(PrimaryDisplay display) {
  }

  public void gainFocus(PrimaryDisplay display) {
  }

  public void destroyed(PrimaryDisplay display) {
    stop();
  }

  public void onKeyDown(int key) {
    // Held soft keys are drawn pressed until released.
    this.leftSoftDown = key == -21;
    this.rightSoftDown = key == -22;
    repaint();
  }

  public void onKeyLongPress(int key) {
  }

  public void onKeyReleased(int key) {
    this.leftSoftDown = false;
    this.rightSoftDown = false;
    if (key == -21) {  // leaves on the release, as Style does
      stop();
      return;
    }
    repaint();
  }

  /**
   * Only the two moving keys repeat while held.
   */
  public void onKeyRepeated(int key) {
    if (key == -6 || key == -1)
      onKeyShortPress(key);
  }

  public void onKeyShortPress(int key) {
    if (key == -1) {
      // Adding length minus one instead of subtracting keeps the value non-negative, so 0 wraps to
      // 2.
      this.selected = (this.selected + this.levels.length - 1) % this.levels.length;
      repaint();
    } else if (key == -6) {
      this.selected = (this.selected + 1) % this.levels.length;
      repaint();
    } else if (key == -20 || key == -22) {
      // The row index is the stored value. It is read back so the star shows what the table now
      // holds.
      Lib_synerj.featurestorevalue(FEATURE_JPEG, this.selected);
      this.current = Lib_synerj.featuregetvalue(FEATURE_JPEG);
      Message.getInstance().appendMessage(this, "JPEG", this.levels[this.selected], null, 0, Message.msOnlyBack);
    }
  }

  public void destroySelf() {
    stop();
  }

  private String[] levels = { "Низкая", "Средняя", "Высокая" };
  private int selected = 0;
  private int current;
  private int posX;
  private int posY;
  private boolean leftSoftDown;
  private boolean rightSoftDown;
}
