/*
 * Fills the idle view's background with the same negative status-height offset the idle painters
 * translate by, and gives the view no title. Every other request for sizing, scrollbars, skin
 * images and softkeys is passed to the decorator fetched from Adjuster in the constructor.
 */
package MediaViewer;

import com.motorola.synerj.ui.Adjuster;
import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.PrimaryViewDecorator;
import com.motorola.synerj.ui.SkinImages;
import com.motorola.synerj.ui.UIGraphics;
import com.motorola.synerj.ui.widget.Scrollbar;
import com.motorola.synerj.ui.widget.Softkeys;
import com.motorola.synerj.ui.widget.Title;

/**
 * The Idle PrimaryViewDecorator
 */

class MediaViewer_IE implements PrimaryViewDecorator {
   private PrimaryViewDecorator wrapped = null;
   
   MediaViewer_IE() {
      // The delegate for all calls except decorate and createTitle. It is set only here, so those
      // calls rely on Adjuster having returned a decorator.
      wrapped = Adjuster.getDecorator(1);
   }
   
   public void decorate(UIGraphics graphics_p, PrimaryView client_p) {
      // The second argument is the negative status height, the same upward shift MediaViewer_IH
      // and MediaViewer_IS apply before drawing skin areas.
      graphics_p.fillBackground(0, -MediaViewer_SK.MV_STATUS_HEIGHT);
   }
   
   public void setBox(PrimaryView client_p, int width_p, int height_p) {
      wrapped.setBox(client_p, width_p, height_p);
   }
   
   public int getMaxViewWidth() {
      return wrapped.getMaxViewWidth();
   }
   
   public int getMaxViewHeight() {
      return wrapped.getMaxViewHeight();
   }
   
   public int getMinViewWidth() {
      return wrapped.getMinViewWidth();
   }
   
   public int getMinViewHeight() {
      return wrapped.getMinViewHeight();
   }
   /**
    * {@inheritDoc}
    */
   public Scrollbar createScrollbar(PrimaryView client_p) {
      return wrapped.createScrollbar(client_p);
   }
   /**
    * {@inheritDoc}
    */
   public SkinImages getSkinImages() {
      return wrapped.getSkinImages();
   }

   /**
    * {@inheritDoc}
    */
   public Softkeys createSoftkeys(PrimaryView client_p) {
      return wrapped.createSoftkeys(client_p);
   }

   /**
    * {@inheritDoc}
    */
   public Title createTitle(PrimaryView client_p) {
      // Returning null gives the view no title widget, while the other create methods delegate.
      return null;
   }
}
