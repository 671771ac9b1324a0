package MediaViewer;

import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.UIGraphics;

/**
 * MediaViewer_PV's decorator: sized as the idle view's decorator,
 * but the view paints all of itself (background, title, softkeys).
 */
final class MediaViewer_PD extends MediaViewer_IE {
   public void decorate(UIGraphics graphics_p, PrimaryView client_p) {
   }
}
