package MediaViewer;

import Modules.Gif.Gif;
import Modules.Gif.GifListener;
import Modules.Message.Message;
import Modules.Message.MessageListener;
import Modules.TextEditor.TextEditorListener;
import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.UIGraphics;
import com.motorola.synerj.ui.UIKeyboardListener;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MediaViewer_PV extends PrimaryView implements UIKeyboardListener,TextEditorListener,MessageListener,GifListener {


    private      int       MV_Width                = getWidth();
    private      int       MV_Height               = getHeight();

    private      PrimaryDisplay MV_PD;

    private      Vector      vFiles;

    String                sTotalPath;

    private      int       iListFirst;
    private      int       iMaxPaintImages;
    public       int       iListSelected;
    private      boolean   bPeviewFolderExists;
    private      boolean   bPreviewPrio;
    private      boolean[] barrIsImage;
    private      int       nfMess_Delete              = 1;  
    private      int       nfMess_Paste               = 2;    
    private      int       nfMess_CreatePlaylist      = 4;    
    private      int       nfMess_EditPlaylist        = 5; 
     
    boolean               bSelectedFileDelete;

    boolean               bDeleteSelectedFiles;

    private      boolean[] barrPreviewed;

     
    private      boolean   bImgSaveParams;
    
    private      boolean   bImageInfo;
    private      boolean   bRotateRestored;
    private      boolean   bException;

    
    private      int       iOrigWidth;
    private      int       iOrigHeight;
    private      int       iInfoWitdth;
    private      int       iInfoHeight;
    private      int       iCursorX;
    private      int       iCursorY;
    private      int       iScale;
    private      int       iMaxZoomIn;
    private      int       iSettingsRestored;
    
    private      int       iScrW;
    private      int       iScrH;
    private      int[]     iarrWidthArray;
    private      int[]     iarrHeightArray;
    private      int[]     iarrFitScreen;
    private      String    sFileName;
    
    public      boolean     bImageState; 
    public      boolean     bCreateBackImage;
    public      boolean     bGIFAnimation;
    public      boolean     bImgFullScreen;
    public      Image       imgBackStatusImage;
    public      Image       imgBGStatusImage;
    public      Image       imgImage;
    
    private      int       MV_Rot_Current  = 0;
    
    
    // Tracks the current rotation step (0..3) after a rotation by transform 5 or 6
    private void storeRotareSet(int rot) { 
        if (rot == 5){
            if (MV_Rot_Current==0){MV_Rot_Current=1;}
            else if(MV_Rot_Current==1){MV_Rot_Current=2;}
            else if(MV_Rot_Current==2){MV_Rot_Current=3;}
            else if(MV_Rot_Current==3){MV_Rot_Current=0;}
        }else if (rot == 6){
            if (MV_Rot_Current==0) {MV_Rot_Current=3;}
            else if(MV_Rot_Current==3){MV_Rot_Current=2;}
            else if(MV_Rot_Current==2){MV_Rot_Current=1;}
            else if(MV_Rot_Current==1){MV_Rot_Current=0;}
            }
        }
    

    private void restoreRotareSet() {
        bRotateRestored = true;
        if (MV_Rot_Current==0) {return;}
        int rot=0;
        if (MV_Rot_Current==1){rot = 5;}
        else  if (MV_Rot_Current==2){rot = 3;}
        else  if(MV_Rot_Current==3){rot = 6;}
        int iImgW=imgImage.getWidth();
        int iImgH=imgImage.getHeight();
        Image imgOrign = Image.createImage(iImgW,iImgH);
        Graphics g = imgOrign.getGraphics();
        Sprite sprImage=new Sprite(imgImage);
        sprImage.paint(g);
        imgImage=Image.createImage(imgOrign,0,0,iImgW,iImgH,rot);
        sprImage=null;
        imgOrign=null;
        g=null;
    }
        

   private void rotareImage(int rot) {
        if (MediaViewer_ST.getSetting(11)) { 
            // After rotating, width and height of the screen swap roles
            if (MV_Rot_Current==0 || MV_Rot_Current==2) { 
                iarrFitScreen = MediaViewer_LI.calculateFitScreen(iOrigWidth,iOrigHeight,iScrH,iScrW);
            } 
            else { 
                iarrFitScreen = MediaViewer_LI.calculateFitScreen(iOrigWidth,iOrigHeight,iScrW,iScrH);
            }
            if (iarrFitScreen != null) {
                iarrWidthArray[0] = iarrFitScreen[0];
                iarrHeightArray[0] = iarrFitScreen[1];
                if (iScale == 0) {
                    reLoadImage(sTotalPath + sFileName,true);
                }
            }
        }       
        System.gc();
        int iImgW=imgImage.getWidth();
        int iImgH=imgImage.getHeight();
        Image imgOrign = Image.createImage(iImgW,iImgH);
        Graphics g=UIGraphics.getImageGraphics(imgOrign,null);
        g.drawImage(imgImage,0,0,0);
        imgImage=Image.createImage(imgOrign,0,0,iImgW,iImgH,rot);
        imgOrign=null;
        g=null;
        setScaleCursor();   
        repaint();
        storeRotareSet(rot);
    }
    
    private void MV_ClearImageStats(boolean bClearBackImage) {
        stopGIF();
        iCursorX=0;
        iCursorY=0;
        iScale=0;
        iarrWidthArray=null;
        iarrHeightArray=null;
        iarrFitScreen=null;
        imgImage = null;
        iOrigWidth=0;
        iOrigHeight=0;
        bException=false;
        bImageInfo=false;        
        iInfoWitdth=0;
        iInfoHeight=0;
        iSettingsRestored=0;
        bRotateRestored=false;
        if (bClearBackImage) {
            imgBackStatusImage=null;
            imgBGStatusImage=null;
            bCreateBackImage=false;
        }
    }   


    // Stores cursor, scale and rotation in the last 16 bytes of the cached preview file
    public void saveImageSettings(String sPreview, String sImage) {
        MediaViewer_PW iPW=new MediaViewer_PW(sPreview,sImage,true);
        MediaViewer_FS iFile=new MediaViewer_FS(MediaViewer_ST.sChachePath + iPW.getPWImageName() + MediaViewer_ST.sChachePost);
        if (iFile.exists()) {
            byte[] buffer=iFile.read();
            int iWriteIndex=buffer.length-1;
            buffer[iWriteIndex--]=(byte)((iCursorX>>24)&0xff);
            buffer[iWriteIndex--]=(byte)((iCursorX>>16)&0xff);
            buffer[iWriteIndex--]=(byte)((iCursorX>>8)&0xff);
            buffer[iWriteIndex--]=(byte)(iCursorX & 0xff);
            buffer[iWriteIndex--]=(byte)((iCursorY>>24)&0xff);
            buffer[iWriteIndex--]=(byte)((iCursorY>>16)&0xff);
            buffer[iWriteIndex--]=(byte)((iCursorY>>8)&0xff);
            buffer[iWriteIndex--]=(byte)(iCursorY & 0xff);
            buffer[iWriteIndex--]=(byte)((iScale>>24)&0xff);
            buffer[iWriteIndex--]=(byte)((iScale>>16)&0xff);
            buffer[iWriteIndex--]=(byte)((iScale>>8)&0xff);
            buffer[iWriteIndex--]=(byte)(iScale & 0xff);
            buffer[iWriteIndex--]=(byte)((MV_Rot_Current>>24)&0xff);
            buffer[iWriteIndex--]=(byte)((MV_Rot_Current>>16)&0xff);
            buffer[iWriteIndex--]=(byte)((MV_Rot_Current>>8)&0xff);
            buffer[iWriteIndex--]=(byte)(MV_Rot_Current & 0xff);
            iFile.write(buffer);
            iFile=null;
            iPW=null;
            buffer=null;
        }
        iPW=null;
        iFile=null;
        MV_ClearImageStats(false);
    }



    public boolean  restoreImageSettings(String sPreview,String sImage) {
         MediaViewer_PW iPW = new MediaViewer_PW(sPreview, sImage, true);
         MediaViewer_FS iFile = new MediaViewer_FS(MediaViewer_ST.sChachePath + iPW.getPWImageName()+ MediaViewer_ST.sChachePost);
         if (iFile.exists()) {
            byte[] abData = iFile.read();
            int iReadIndex = abData.length - 1;
            iCursorX = ((abData[iReadIndex--] & 0xFF) << 24) | ((abData[iReadIndex--] & 0xFF) << 16)| ((abData[iReadIndex--] & 0xFF) << 8) | (abData[iReadIndex--] & 0xFF);
            iCursorY = ((abData[iReadIndex--] & 0xFF) << 24) | ((abData[iReadIndex--] & 0xFF) << 16)| ((abData[iReadIndex--] & 0xFF) << 8) | (abData[iReadIndex--] & 0xFF);
            iScale = ((abData[iReadIndex--] & 0xFF) << 24) | ((abData[iReadIndex--] & 0xFF) << 16)| ((abData[iReadIndex--] & 0xFF) << 8) | (abData[iReadIndex--] & 0xFF);
            MV_Rot_Current = ((abData[iReadIndex--] & 0xFF) << 24) | ((abData[iReadIndex--] & 0xFF) << 16)| ((abData[iReadIndex--] & 0xFF) << 8) | (abData[iReadIndex--] & 0xFF);
            iFile = null;
            iPW = null;
            abData = null;
        if (iCursorX <= 0 && iCursorY <= 0 && iScale <= 0) {
            return false;
            }
         return true;
         }
        iFile = null;
        return false;
        }

 

   public void onImageKey(int iKeyCode) {


        if (iKeyCode == -20) {  
            if (bPeviewFolderExists && bImgSaveParams) {
                saveImageSettings(sTotalPath + sFileName,sFileName);
            }
            changeImageState();
        } 
       
        else  if ((iKeyCode==-1 || iKeyCode==51)&& !bGIFAnimation) {  
            iScale=iScale+1;
            if (iScale>iMaxZoomIn){ 
                iScale=iMaxZoomIn;
            }
            else {
            if(!reLoadImage(sTotalPath+sFileName,true)){ 
            iScale=iScale-1; 
            }
            } 
            
        }
        
        else  if ((iKeyCode==-6 || iKeyCode==57) && !bGIFAnimation) {
            iScale=iScale-1;
            if (iScale<0){ 
                iScale=0;
            }
            else {
                reLoadImage(sTotalPath+sFileName,true);
            }
            
        } 
        else if (iKeyCode==52){  
            moveCursor(2);  
        }
        else if (iKeyCode==54){  
            moveCursor(4);  
        }
        else if (iKeyCode==50){  
            moveCursor(1);  
        }
        else if (iKeyCode==56){  
            moveCursor(3);  
        } 
        else if (iKeyCode==-21 && !bGIFAnimation) {  
            rotareImage(6);  
        }  
        else if (iKeyCode==-22 && !bGIFAnimation) {  
            rotareImage(5);  
        } 
                else  if (iKeyCode == -2) { 
            String sName="";
            iListSelected--;
            if (iListSelected<1 || iListSelected >= vFiles.size()) { 
                if (iListSelected <1){
                    iListSelected=(vFiles.size()-1);
                    if (iListSelected !=-1) { 
                        sName = getString(iListSelected);
                    }
                }
            }
            else if (iListSelected != -1) { 
                sName = getString(iListSelected);
            }
            if (sName != "") { 
                if (sName.endsWith("/") || !MediaViewer_FL.MV_IsPicture(sName)) {
                    onImageKey(-2);
                }
                else {
                    if (bPeviewFolderExists && bImgSaveParams) {
                        saveImageSettings(sTotalPath + sFileName,sFileName);
                    }
                    setSelectedIndex(iListSelected,false);
                    sFileName=sName;
                    viewImage(sTotalPath + sName);
                }
            }      
        } else  if (iKeyCode == -5) {
            String sName="";
            iListSelected++;
            if (iListSelected<1 || iListSelected >= vFiles.size()) { 
                if (iListSelected>= vFiles.size()){
                    iListSelected=1;
                    if (iListSelected !=-1) { 
                        sName = getString(iListSelected);
                    }
                }
            }
            else if (iListSelected != -1) { 
                sName = getString(iListSelected);
            }
            if (sName != "") { 
                if (sName.endsWith("/") || !MediaViewer_FL.MV_IsPicture(sName)) {
                    onImageKey(-5);
                }
                else {
                    if (bPeviewFolderExists && bImgSaveParams) {
                        saveImageSettings(sTotalPath + sFileName,sFileName);
                    }
                    setSelectedIndex(iListSelected,false);
                    sFileName=sName;
                    viewImage(sTotalPath + sName);  
                }
            }     
        } else  if (iKeyCode == 53) { 
            if (bImageInfo) {
                bImageInfo = false;
            }
            else {
                bImageInfo = true;
            }
            this.repaint();
        } 
        

        else  if (iKeyCode == 35 && sFileName.toUpperCase().endsWith(".GIF")) { 
            if (bGIFAnimation) {
                stopGIF();
            }
            else {
                startGIF();
            }       
        }
    }

    private void startGIF() {
      if (bGIFAnimation){return;}
      bGIFAnimation = true;
      Gif.setGIF(sTotalPath + sFileName, this);
      Gif.GIFAnimator();
    }
    public void stopGIF() {
      if (!bGIFAnimation){return;}
      bGIFAnimation = false;
      Gif.discardGIF();
        reLoadImage(sTotalPath+sFileName,true);
    }

    public void receiveGIFFrame(Image imgGIFFrame) {
        imgImage = imgGIFFrame;
        this.repaint();
    }


    private  void changeImageState() {
        if (bImageState) {
            if (imgBackStatusImage != null) {
                PrimaryDisplay.setStatusWallpaper(imgBackStatusImage, 0, 0);
            }
            MV_ClearImageStats(true);
            bImageState = false;
            this.stackRepaint();
            if (MediaViewer_ST.getSetting(26)) {
                this.runPreviewImage();
            }
           
        }
        else {
            this.stopTimer(true);
            bImageState = true;
            bCreateBackImage = true;
            iScrW = MV_Width;
            iScrH = MV_Height;
            if (bImgFullScreen) {
                iScrH = iScrH + MediaViewer_SK.MV_STATUS_HEIGHT;
            }
            if (MediaViewer_ST.getSetting(26)) {
                this.removeAllIcons();
            }
           
            sFileName=this.getString(iListSelected);
            viewImage(sTotalPath + sFileName);      
        }
    }


    private static class MediaViewer_Preview extends Thread {
        private final MediaViewer_PV owner;
        private boolean     bIsStopped;
       
        private MediaViewer_Preview(MediaViewer_PV pvOwner) { 
            this.owner = pvOwner; 
            bIsStopped=false;
            if (this.owner.bPreviewPrio) { 
                this.setPriority(MAX_PRIORITY); 
            }
            else { 
                this.setPriority(MIN_PRIORITY); 
            }
        }
       
        public void run() { 
            Image   iImage;
            
            for (int i=this.owner.iListFirst; 
                 i<(this.owner.iListFirst+this.owner.iMaxPaintImages) && 
                 i<this.owner.vFiles.size() && !bIsStopped; i++) { 
                if (this.owner.barrIsImage[i] && !this.owner.barrPreviewed[i]) { 
                    MediaViewer_PW iPW=new MediaViewer_PW(this.owner.sTotalPath+this.owner.getString(i),this.owner.getString(i),this.owner.bPeviewFolderExists);
                    iImage = iPW.getPreviewImage(MediaViewer_SK.MV_PICT_W,MediaViewer_SK.MV_PICT_H);
                    iPW = null;
                    if (iImage != null) { 
                        this.owner.barrPreviewed[i]=this.owner.replaceImageInList(i,iImage);
                    }
                    else { 
                        this.owner.barrPreviewed[i]=true;
                    }
                    iImage=null;
                    this.owner.stackRepaint();
                }
            }
        }

        public void stopPreview() { 
          bIsStopped=true;
        }
    }  
 

   private static class PaintTimer extends java.util.TimerTask {
       private final MediaViewer_PV owner;

       private PaintTimer(MediaViewer_PV pvOwner) {
       this.owner=pvOwner;
       }

       public void run() {
           this.owner.repaint();
       }
   }

    static class AnswerThread extends Thread {
        final MediaViewer_PV owner;
        private Timer               TimeForStart;
        private TimerTask           TimedFunction;
        private MessageListener     MFMessager;
        private int                 ATType;
        private long                TimeOut;

        private AnswerThread(MediaViewer_PV pvOwner,MessageListener iMsg,int iType,long lTimeOut) {
         owner = pvOwner;
         MFMessager=iMsg;
         ATType=iType;
         TimeOut=lTimeOut;  
            this.setPriority(Thread.MIN_PRIORITY);
        }

        public void run() {
            if (ATType==owner.nfMess_Delete) {
                Message.getInstance().updateMessage(MediaViewer_LG.LS[132],MediaViewer_LG.LS[133] , 0, 0);
                TimeForStart = new Timer();
                if (owner.bSelectedFileDelete) {
                 TimedFunction =  new MediaViewerPVClosure(this);        
                }
            
                else if (owner.bDeleteSelectedFiles) {
                    TimedFunction =  new MediaViewerPVClosure2(this);
                }
        } 
        else if (ATType==owner.nfMess_Paste) {
          Message.append(MFMessager, MediaViewer_LG.LS[132], MediaViewer_LG.LS[134], null, 0, 0);  
          TimeForStart = new Timer();
           TimedFunction =  new MediaViewerPVClosure3(this);
        }
        else if (ATType==owner.nfMess_CreatePlaylist) {
         Message.append(MFMessager, MediaViewer_LG.LS[132], MediaViewer_LG.LS[136], null, 0, 0);
         TimeForStart = new Timer();
         TimedFunction =  new MediaViewerPVClosure4(this);
      }  
    else if (ATType==owner.nfMess_EditPlaylist) {
        Message.append(MFMessager, MediaViewer_LG.LS[132], MediaViewer_LG.LS[136], null, 0, 0);  
        TimeForStart = new Timer();
        TimedFunction =  new MediaViewerPVClosure5(this);
      }
        if (TimeForStart != null && TimedFunction != null) {          
           this.TimeForStart.schedule(TimedFunction,TimeOut);
        }
    }

        final void cancelTiming() {
            if (TimeForStart != null) {
                TimeForStart.cancel();
                TimeForStart = null;
                TimedFunction= null;
            }
            Message.getInstance().destroyMessage();
        }
    }



}
