/*
 * Paints two idle text lines. Line one shows artist and song, scrolling as a ticker image when too
 * wide. Line two shows the play timer, or the volume until two seconds pass without another volume
 * change. initIS must run before painting: it loads skin areas, colour and outline settings, and
 * registers one instance as a settings and home-screen listener. Three timers drive repaints. A
 * 100 ms ticker advances the scroll offsets, a one-shot task restores the timer line, and a
 * one-second timer started by MV_StartTimer refreshes line two. All of this state lives in static
 * fields shared by paint, the timer tasks and the event handler.
 */
package MediaViewer;

import com.motorola.synerj.fw.EventHandler;
import com.motorola.synerj.svc.user.HomeScreen;
import com.motorola.synerj.svc.user.HomeScreenListener;
import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.Skin;
import com.motorola.synerj.ui.UIGraphics;
import com.motorola.synerj.ui.settings.Settings;
import com.motorola.synerj.ui.settings.SettingsListener;
import com.motorola.synerj.ui.widget.Area;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Itunes idle screen state
 */

public class MediaViewer_IS implements SettingsListener,
                               HomeScreenListener,EventHandler {

  public static    PrimaryView    pvMyView;
  private static   MediaViewer_IS isInstance;

  private static  boolean         bOutlineText;
  /**
   * True shows the playback timer on line two. False shows the volume until LineArea2Task1 sets it
   * back.
   */
  private  static boolean         bShowTiming = true;
  
  private static  int             iVolume;
  /**
   * Scroll offsets of the two ticker copies, each advanced by 2 pixels per tick. Drawing one copy
   * behind the other makes the loop continuous.
   */
  private static  int             iShiftx1,iShiftx2;
  /**
   * Left inset applied to the line areas. This private field is never reassigned in this class, so
   * the centring branch in drawLineInArea is always reachable.
   */
  private static  int             iLinesShift = 0;

  private static  int             iLineFRGColor;

  private static  int             iOutlineLevels;
  private static  int             iOutlineIC;
  private static  int             iOutlineOC;

  /**
   * Outline colours for drawStringOutline. Each level but the last takes the inner colour and the
   * last takes the outer colour. The array is null when outlining is off.
   */
  private static  int[]           iarrargbColors = new int[] {0};
  /**
   * Cached rendering of line one for the ticker. Null means it is rebuilt on the next paint where
   * the text is too wide.
   */
  private static Image            imgLine1TImage;

  public static  Area              arLine1Area;
  public static Area              arLine2Area;
  /**
   * Placeholder that initSkin replaces with the band from the top of line one to the bottom of
   * line two.
   */
  private static Area              arPaintArea = new Area(0, 0,
                                                          PrimaryDisplay.getWidth(),
                                                          PrimaryDisplay.getHeight());
  private static Timer                   ttVolumeTimer;
  private static Timer                   ttTickerTimer;
  private static Timer                   MV_Timer;

  private MediaViewer_IS() {
  }

  public static MediaViewer_IS getInstance() {
    return isInstance;
  }

  static void initIS(PrimaryView PV) {
	initSkin();
    // The instance and its listeners are created once. Later calls only reload the skin and
    // replace the stored view.
    if (isInstance == null) {
      isInstance = new MediaViewer_IS();
      Settings.getInstance().addListener(isInstance);
      HomeScreen.getInstance().addListener(isInstance);
    }
    if(PV != null){
      pvMyView = PV;
      return;
    }
    throw new IllegalArgumentException("PrimaryView is null");
  }

  /**
   * Synchronised on the class, the same lock LineArea1Task takes while advancing the offsets, so
   * the offsets cannot change in the middle of a paint.
   */
  public static synchronized void paint(UIGraphics ui_graphics_p) {

    Area clip = new Area( ui_graphics_p.getClipX(), ui_graphics_p.getClipY(),
                          ui_graphics_p.getClipWidth(), ui_graphics_p.getClipHeight());

    if (MediaViewer_ID.isEmptyIntersection(arPaintArea, clip)) {
      return; // none area to paint
    }

    // Translate to compensate skin y dependencies
    ui_graphics_p.translate(0, -MediaViewer_SK.MV_STATUS_HEIGHT);

    ui_graphics_p.setColor(iLineFRGColor);

    // Draw line1
    if (!MediaViewer_ID.isEmptyIntersection(clip,
   		  new Area(	arLine1Area.x + iLinesShift,
   					arLine1Area.y - MediaViewer_SK.MV_STATUS_HEIGHT,
            		arLine1Area.width - iLinesShift,
            		arLine1Area.height))) {

    	// Line one is redrawn only when its inset area, moved up by the status height, meets the
    	// clip.
    	drawLineInArea( ui_graphics_p, arLine1Area,
    					MediaViewer_PR.getArtist()
    					+ " - " + MediaViewer_PR.getSong());
    }
    // Draw line2
    if (!MediaViewer_ID.isEmptyIntersection(clip,
                     new Area(	arLine2Area.x,
                     			arLine2Area.y - MediaViewer_SK.MV_STATUS_HEIGHT,
              		 			arLine2Area.width,
              		 			arLine2Area.height))) {

    	if(bShowTiming){

    		drawLineInArea( ui_graphics_p, arLine2Area,
    						"" + MediaViewer_PR.getTimer(0));
    	}else{

    		// The language string at index 52 is placed before the current volume value.
    		drawLineInArea(	ui_graphics_p, arLine2Area
    						, MediaViewer_LG.LS[52]
    						+ ": " + MediaViewer_IS.iVolume);

    	}
    }
    // Translate back
    ui_graphics_p.translate(0, MediaViewer_SK.MV_STATUS_HEIGHT);
  } // end paint

  //EventListener interface
  public void handleEvent(Object event, int value, Object data) {
    // A track change with value 0 drops the cached ticker image and stops scrolling, so the next
    // paint measures the new title.
    if(event == "TRACK_CHANGED"){
      if(value == 0){
    	imgLine1TImage = null;
        discardTickerTimer();
        pvMyView.repaint(arPaintArea.x, arPaintArea.y,
                         arPaintArea.width, arPaintArea.height);
      }
    }
    if(event == "VOLUME_CHANGED"){
      // Each volume change cancels any pending restore and schedules a new one 2 seconds later.
      // Line two therefore shows the volume until changes stop for 2 seconds.
      iVolume = value;
      if(ttVolumeTimer != null){
        ttVolumeTimer.cancel();
        ttVolumeTimer = null;
      }
      ttVolumeTimer = new Timer();
      ttVolumeTimer.schedule(new LineArea2Task1(), 2000);

      bShowTiming = false;
      
      pvMyView.repaint(arPaintArea.x, arPaintArea.y,
                       arPaintArea.width, arPaintArea.height);
    }

  }

  /*
   * Private class tasks
   */

  private static class LineArea1Task extends TimerTask {
    /**
     * Runs every 100 ms after setTickerTimer. Only line one's inset area is repainted, moved up by
     * the status height.
     */
    public void run() {
      synchronized (MediaViewer_IS.class) {
        iShiftx1 += 2;
        iShiftx2 += 2;
      }
      pvMyView.repaint(	arLine1Area.x + iLinesShift,
    		  			arLine1Area.y - MediaViewer_SK.MV_STATUS_HEIGHT,
                    	arLine1Area.width - iLinesShift,
                    	arLine1Area.height);
    }
  }

  /**
   * One-shot task that fires 2 seconds after the last volume change and switches line two back to
   * the timer.
   */
  private static class LineArea2Task1 extends TimerTask {
    public void run() {
      bShowTiming = true;
      pvMyView.repaint(arLine2Area.x,
    		  			arLine2Area.y - MediaViewer_SK.MV_STATUS_HEIGHT,
    		  			arLine2Area.width,
                    arLine2Area.height);
    }
  }

  /**
   * Repeating one-second repaint of line two, so the timer text advances.
   */
  private static class LineArea2Task2 extends TimerTask {  public void run() {
	    pvMyView.repaint(arLine2Area.x,
	    		arLine2Area.y - MediaViewer_SK.MV_STATUS_HEIGHT,
	    		arLine2Area.width,
	    		arLine2Area.height);
	  }
  }

  /*
   * Private class utilities
   */

  private static void initSkin(){
    // Get line attributes
    arLine1Area = Skin.getAreaProperty(43);
    arLine2Area = Skin.getAreaProperty(44);

    arPaintArea.x = 0;
    // Worked example: line one y 120, line two y 140 with height 20, status height 20. This gives
    // y 100 and height (140 - 120) + 20 = 40.
    arPaintArea.y = arLine1Area.y - MediaViewer_SK.MV_STATUS_HEIGHT;
    arPaintArea.width = MediaViewer_IH.DISPLAY_WIDTH;
    arPaintArea.height = (arLine2Area.y - arLine1Area.y) + arLine2Area.height;

    // Setcolor
    iLineFRGColor = Skin.getColorProperty(68);
    // Set outline params
    bOutlineText = Skin.getBooleanProperty(48);
    if (bOutlineText) {
      iOutlineLevels = Skin.getIntProperty(49);
      iOutlineIC = Skin.getColorProperty(53);
      iOutlineOC = Skin.getColorProperty(54);
      // With 3 levels the array is inner, inner, outer. With 1 level it holds just the inner
      // colour.
      iarrargbColors = new int[iOutlineLevels];
      if (iOutlineLevels > 1) {
        for (int i = 0; i < iOutlineLevels - 1; i++) {
          iarrargbColors[i] = iOutlineIC;
        }
        iarrargbColors[iOutlineLevels - 1] = iOutlineOC;
      } else {
        iarrargbColors[0] = iOutlineIC;
      }
    } else {
      iarrargbColors = null;
    }

  }
  
  private static void setLine1TickerImage() {

    // Sized to the text width in the default font plus 2 pixels, and to line one's height.
    imgLine1TImage = Image.createImage(Font.getDefaultFont().stringWidth(MediaViewer_PR
                                        .getArtist()
                                        + " - " + MediaViewer_PR.getSong()) + 2,
                                       arLine1Area.height);
    UIGraphics g = UIGraphics.getImageGraphics(imgLine1TImage, null);
    g.setDrawMode(false);
    g.fillRect(0, 0, imgLine1TImage.getWidth(), imgLine1TImage.getHeight());

    g.setColor(iLineFRGColor);
    if (bOutlineText) {
      // Only the first outline colour is used for the ticker image, not the full per-level array
      // used for static text.
      int[] outlineAgrbColors_p = new int[1]; 
      outlineAgrbColors_p[0] = iarrargbColors[0];
    	
      g.drawStringOutline(MediaViewer_PR.getArtist()
    		  					+ " - " + MediaViewer_PR.getSong(),
                			0, 0, outlineAgrbColors_p);
    } else {
      g.drawString(MediaViewer_PR.getArtist()
          			+ " - " + MediaViewer_PR.getSong(),
                   0, 0, Graphics.TOP | Graphics.LEFT);
    }
  }

  /**
   * Draws a string clipped to the inset area and restores the caller's clip afterwards. Text at
   * least as wide as the area is drawn from the cached line-one image at two scroll offsets.
   * Narrower text is drawn directly.
   */
  private static void drawLineInArea(UIGraphics ui_graphics_p, Area area_p, String lineToDraw_p){
	int iClipX = ui_graphics_p.getClipX();
    int iClipY = ui_graphics_p.getClipY();
    int iClipW = ui_graphics_p.getClipWidth();
    int iClipH = ui_graphics_p.getClipHeight();
	  
    int x = area_p.x + iLinesShift;
    int y = area_p.y;
    int width = area_p.width - iLinesShift;
    int height = area_p.height;
    int iStringWidth = MediaViewer_UI.stringWidth(lineToDraw_p);

    ui_graphics_p.setClip(x, y, width, height);
    if(iStringWidth >= width){
        // The first wide paint builds the image and starts the ticker unless one is already
        // running.
        if(imgLine1TImage == null){
          setLine1TickerImage();
          if(ttTickerTimer == null){
            setTickerTimer();
          }
        }
        // A copy that has scrolled its full width off restarts 30 pixels after the other copy's
        // end. With width 200, start offsets 0 and -230, after 100 ticks shift1 is 200 and shift2
        // is -30. shift1 then becomes -30 - 200 - 30 = -260, which places copy one at x+260, 30
        // pixels past copy two's end at x+230.
        if(iShiftx1 >= iStringWidth){
          iShiftx1 = iShiftx2 - iStringWidth - 30;
        }
        if(iShiftx2 >= iStringWidth){
          iShiftx2 = iShiftx1 - iStringWidth - 30;
        }
        
        int iPaintX1 = x - iShiftx1;
        int iPaintX2 = x - iShiftx2;
        
         // A copy is drawn only if its left edge lies left of the area's right side. The clip
         // hides whatever overflows.
         if(iPaintX1 < x + area_p.width){
        	 ui_graphics_p.drawImage(imgLine1TImage, iPaintX1, area_p.y, Graphics.TOP | Graphics.LEFT);
         }
        if(iPaintX2 < x + area_p.width){
        	ui_graphics_p.drawImage(imgLine1TImage, iPaintX2, area_p.y, Graphics.TOP | Graphics.LEFT);
        }
      }
      else{
        int iStartPosition = 0;
        if(iLinesShift == 0){
          // center the line in layout 1
          if(HomeScreen.getLayout() == 1){
            // Centring example: area width 200 and text width 120 give a start position of 40.
            iStartPosition = (area_p.width - iLinesShift - iStringWidth) / 2;
          }
        }
        if (bOutlineText) {
        	ui_graphics_p.drawStringOutline(lineToDraw_p,
    		 			      				area_p.x + iLinesShift + iStartPosition,
    		 			      				area_p.y,
    		 			        			iarrargbColors);
        } else {
        	ui_graphics_p.drawString(lineToDraw_p,
    		 			      			area_p.x + iLinesShift + iStartPosition,
    		 			      			area_p.y,
    		 			      			Graphics.TOP | Graphics.LEFT);
        }
      }
    // Restores the caller's clip so later drawing is not confined to this line.
    ui_graphics_p.setClip(iClipX, iClipY, iClipW, iClipH);
  }
  
  /**
   * Starts copy one at the left edge and copy two one text width plus 30 pixels behind it. Both
   * then advance every 100 ms after a 100 ms delay.
   */
  public static void setTickerTimer(){
    iShiftx1 = 0;
    iShiftx2 = -(MediaViewer_UI.stringWidth(MediaViewer_PR
                                        .getArtist()
                                        + " - " + MediaViewer_PR.getSong())+30);
    ttTickerTimer = new Timer();
    ttTickerTimer.schedule(new LineArea1Task(), 100, 100);
  }
  
  public static void discardTickerTimer(){
    // Offsets and the cached image are reset only when a ticker is running.
    if(ttTickerTimer != null){
      ttTickerTimer.cancel();
      ttTickerTimer = null;
      iShiftx1 = 0;
      iShiftx2 = 0;
      imgLine1TImage = null;
    }
  }

  // SettingsListener methods
  public void skinChanged() {
    initSkin();
  }
  public void themeChanged(String string){}
  public void wallpaperChanged(String arg0){}
  public void wallpaperLayoutChanged(int arg0) {
  }
  public void colorStyleChanged() {
  }
  public void hkeySettingsChanged(int arg0, int arg1) {
  }
  public void clockAppearenceChanged(int arg0) {
  }
  public void iconsModeChanged(int arg0) {
  }
  // HomeScreen methods
  public void layoutChanged(int Layout) {

    // Repaints both lines because centring depends on the home-screen layout.
    pvMyView.repaint(arPaintArea.x, arPaintArea.y,
                     arPaintArea.width, arPaintArea.height);
  }


  public static void MV_StartTimer()
  {
	// Created at most once until MV_StopTimer clears it.
	if(MV_Timer == null) {
      MV_Timer = new Timer();
      MV_Timer.scheduleAtFixedRate(new LineArea2Task2(), 1000,
    		  1000);
    }
  }
  /**
   * 	Stops the timer for this session & its tasks
   */
  public static void MV_StopTimer() {
    if(MV_Timer != null) {
      MV_Timer.cancel();
      MV_Timer = null;
    }
  }
}
