/*
 * Draws the four idle media keys. A logo goes in the bottom area, back and next images go in the
 * left and right areas, and play or pause goes in the top area depending on
 * MediaViewer_PR.isPaused. MV_IH_InitHomeKeys must run first. It reads the four icon areas from
 * the skin, builds the bounding area paint uses to skip clips that miss the keys, stores the view
 * and registers an instance for settings events. A skin change reruns the same area setup, so
 * later paints use the new skin's positions.
 */
package MediaViewer;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.Skin;
import com.motorola.synerj.ui.UIGraphics;
import com.motorola.synerj.ui.settings.Settings;
import com.motorola.synerj.ui.settings.SettingsListener;
import com.motorola.synerj.ui.widget.Area;

import javax.microedition.lcdui.Graphics;

/**
 * Idle home keys text handlers 
 */

public class MediaViewer_IH implements SettingsListener {

  public static final int DISPLAY_WIDTH = PrimaryDisplay.getWidth();
  /**
   * Includes the status bar strip, since the painters shift drawing up by that amount.
   */
  public static final int DISPLAY_HEIGHT = PrimaryDisplay.getHeight()
      + MediaViewer_SK.MV_STATUS_HEIGHT;

  private static Area MV_IH_IconTopArea = Skin
      .getAreaProperty(35);

  private static Area MV_IH_IconLeftArea = Skin
      .getAreaProperty(37);

  private static Area MV_IH_IconRightArea = Skin
      .getAreaProperty(38);

  private static Area MV_IH_IconBottomArea = Skin
      .getAreaProperty(36);

  /**
   * Placeholder only. MV_IH_InitSkinPropeties overwrites all four fields from the skin's icon
   * areas.
   */
  private static Area MV_IH_HKArea = new Area(0, 0,
                                              PrimaryDisplay.getWidth(),
                                              PrimaryDisplay.getHeight());

  private static MediaViewer_IH MV_ME;
  private static PrimaryView    MV_PV;
  
  private MediaViewer_IH(){
  }
  /**
   * Returns null until MV_IH_InitHomeKeys has completed with a non-null view.
   */
  public static MediaViewer_IH getInstance(){
    return MV_ME;
  }
 
  public static void MV_IH_InitHomeKeys(PrimaryView PV) {
    // Skin areas are read before the null check, so they are refreshed even when the call then
    // throws. Each successful call creates a new instance and adds it as a settings listener.
    MV_IH_InitSkinPropeties();
    if(PV != null){
      MV_PV = PV;
      MV_ME = new MediaViewer_IH();
      Settings.getInstance().addListener(MV_ME);
      return;
    }
    throw new IllegalArgumentException("PrimaryView is null");
    
  }

  private static void MV_IH_InitSkinPropeties() {
    MV_IH_IconTopArea = Skin
        .getAreaProperty(35);

    MV_IH_IconLeftArea = Skin
        .getAreaProperty(37);

    MV_IH_IconRightArea = Skin
        .getAreaProperty(38);

    MV_IH_IconBottomArea = Skin
        .getAreaProperty(36);

    MV_IH_HKArea.x = 0;
    // Worked example: top icon y 100, bottom icon y 180 with height 40, status height 20. This
    // gives y = 100 - 20 = 80 and height = 180 - 20 + 40 = 200.
    MV_IH_HKArea.y = MV_IH_IconTopArea.y
        - MediaViewer_SK.MV_STATUS_HEIGHT;
    MV_IH_HKArea.width = DISPLAY_WIDTH;
    MV_IH_HKArea.height = MV_IH_IconBottomArea.y
        - MediaViewer_SK.MV_STATUS_HEIGHT // to compensate y of the
                                          // area
        + MV_IH_IconBottomArea.height; // to simulate bottom position
  }

  public static void paint(UIGraphics ui_graphics_p) {
    // This is the untranslated clip. It is compared with MV_IH_HKArea, which is already stored
    // shifted up by the status height.
    Area clip = new Area(ui_graphics_p.getClipX(),
                         ui_graphics_p.getClipY(),
                         ui_graphics_p.getClipWidth(),
                         ui_graphics_p.getClipHeight());

    if (MediaViewer_ID.isEmptyIntersection(MV_IH_HKArea, clip)) {
      return; // none area to paint
    }

    // Shifts the origin up so the skin's area coordinates can be used as they are. The early
    // return above happens before this shift, and the translate at the end undoes it.
    ui_graphics_p.translate(0, -MediaViewer_SK.MV_STATUS_HEIGHT);

    // Each image is centred in its area with integer division: x = area.x + area.width/2 -
    // image.width/2. For example, area x 10 and width 60 with a 20-wide image gives 10 + 30 - 10 =
    // 30. The y position is worked out the same way.
    ui_graphics_p
        .drawImage(	MediaViewer_SK.MV_IDLE_LOGO,
                   	MV_IH_IconBottomArea.x
							+ (MV_IH_IconBottomArea.width / 2 - MediaViewer_SK.MV_IDLE_LOGO
									.getWidth() / 2),
						MV_IH_IconBottomArea.y
								+ (MV_IH_IconBottomArea.height / 2 - MediaViewer_SK.MV_IDLE_LOGO
										.getHeight() / 2),
						Graphics.TOP | Graphics.LEFT);
    ui_graphics_p
        .drawImage(	MediaViewer_SK.MV_IDLE_BACK,
						MV_IH_IconLeftArea.x
								+ (MV_IH_IconLeftArea.width / 2 - MediaViewer_SK.MV_IDLE_BACK
										.getWidth() / 2),
						MV_IH_IconLeftArea.y
								+ (MV_IH_IconLeftArea.height / 2 - MediaViewer_SK.MV_IDLE_BACK
										.getHeight() / 2),
						Graphics.TOP | Graphics.LEFT);

    ui_graphics_p
        .drawImage(	MediaViewer_SK.MV_IDLE_NEXT,
						MV_IH_IconRightArea.x
								+ (MV_IH_IconRightArea.width / 2 - MediaViewer_SK.MV_IDLE_NEXT
										.getWidth() / 2),
						MV_IH_IconRightArea.y
								+ (MV_IH_IconRightArea.height / 2 - MediaViewer_SK.MV_IDLE_NEXT
										.getHeight() / 2),
						Graphics.TOP | Graphics.LEFT);

	// Shows the play image while paused and the pause image while playing.
	if (MediaViewer_PR.isPaused()) {
		ui_graphics_p
				.drawImage(	MediaViewer_SK.MV_IDLE_PLAY,
							MV_IH_IconTopArea.x
									+ (MV_IH_IconTopArea.width / 2 - MediaViewer_SK.MV_IDLE_PLAY
											.getWidth() / 2),
							MV_IH_IconTopArea.y
									+ (MV_IH_IconTopArea.height / 2 - MediaViewer_SK.MV_IDLE_PLAY
											.getHeight() / 2),
							Graphics.TOP | Graphics.LEFT);
	} else {
		ui_graphics_p
				.drawImage(	MediaViewer_SK.MV_IDLE_PAUSE,
							MV_IH_IconTopArea.x
									+ (MV_IH_IconTopArea.width / 2 - MediaViewer_SK.MV_IDLE_PAUSE
											.getWidth() / 2),
							MV_IH_IconTopArea.y
									+ (MV_IH_IconTopArea.height / 2 - MediaViewer_SK.MV_IDLE_PAUSE
											.getHeight() / 2),
							Graphics.TOP | Graphics.LEFT);

	}

    ui_graphics_p.translate(0, MediaViewer_SK.MV_STATUS_HEIGHT);
  }

  //SettingsListener methods
  public void skinChanged() {
	    // Reloads the icon areas and the bounding area for the new skin. No repaint is requested
	    // here.
	    MV_IH_InitSkinPropeties();
  }
  public void themeChanged(String arg0) {
  }
  public void wallpaperChanged(String arg0) {
  }
  public void wallpaperLayoutChanged(int arg0) {
  }
  public void colorStyleChanged() {
  }
}
