/*
 * Loads an image file and scales it. readImage reads and keeps the file's bytes, then getImage
 * decodes those bytes with ScalableImage at a requested size, so getImage needs a prior successful
 * readImage. getWidth and getHeight report the original size of the last decoded image, or 0 when
 * none is held. calculateFitScreen returns the size that fits an image inside a box.
 */
package MediaViewer;

import com.motorola.extensions.ScalableImage;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Class for abstracting image loading & info obtaining
 */

public class MediaViewer_LI {

  private String           sImagePath = "";
  private int              iWidth = 0;
  private int              iHeight = 0;
  private ScalableImage    scimgImage = null;
  private byte[]           barrBytes = null;

  public MediaViewer_LI(String path, int width, int height) {
    sImagePath = path;
    iWidth = width;
    iHeight = height;
  }

  public Image readImage(){
	System.gc();

    MediaViewer_FS fs = new MediaViewer_FS(sImagePath);
    barrBytes = fs.read();
    if (barrBytes == null) {
      return null;
    }
    return getImage(iWidth, iHeight);
  }

  public Image getImage(int width, int height) {
	System.gc();

    scimgImage = null;
    try {
      // On failure the message is printed and null is returned. scimgImage stays null, so getWidth
      // and getHeight return 0.
      scimgImage = ScalableImage.createImage(barrBytes, 0, barrBytes.length, width, height, 0);
      return scimgImage.getImage();
    } catch (IOException ex) {
      System.out.println(ex.getMessage());
      return null;
    }
  }

  public int getWidth(){
    return scimgImage == null ? 0 : scimgImage.getOrigWidth();
  }

  public int getHeight(){
    return scimgImage == null ? 0 : scimgImage.getOrigHeight();
  }

  public int[] getPreviewParams(boolean preview){
    // The text after the last slash is passed as the name. A path with no slash passes the whole
    // path.
    MediaViewer_PW bufferedImage = new MediaViewer_PW(sImagePath, sImagePath.substring(sImagePath.lastIndexOf('/') + 1), preview);
    bufferedImage.getPreviewImage(MediaViewer_SK.MV_PICT_W, MediaViewer_SK.MV_PICT_H);
    int[] RC = bufferedImage.getParams();
    bufferedImage = null;
    return RC;
  }

  public static int[] calculateFitScreen(int originalWidth, int originalHeight,
                                         int desiredWidth, int desiredHeight) {
    // Null means the image already fits and needs no scaling.
    if(originalWidth <= desiredWidth && originalHeight <= desiredHeight){
      return null;
    }

    int scaleFactor = 2000;
    int realScaleFactor;

    // Cross-multiplying compares aspect ratios to find the limiting side. For 400x300 into
    // 200x200, 80000 > 60000, so width limits: the factor is 2000 and the result is {200, 150}.
    if(originalWidth * desiredHeight > originalHeight * desiredWidth){
      realScaleFactor = (1000 * originalWidth) / desiredWidth;
    }
    else{
      realScaleFactor = (1000 * originalHeight) / desiredHeight;
    }

    scaleFactor = (1000 * originalWidth) / realScaleFactor;

    return new int[]{scaleFactor, (1000 * originalHeight) / realScaleFactor};
  } // end calcFitScreen
}
