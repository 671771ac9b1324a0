package MediaViewer;
import Modules.Gif.GifListener;
import Modules.Message.Message;
import Modules.Message.MessageListener;
import Modules.TextEditor.TextEditorListener;
import com.motorola.synerj.fw.EventManager;
import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.UIGraphics;
import com.motorola.synerj.ui.UIKeyboardListener;
import java.util.Vector;

public final class MediaViewer_PV extends PrimaryView implements UIKeyboardListener, TextEditorListener, MessageListener, GifListener {

    public void textEdited(String stempInputString, int iEditType){
        if (!(stempInputString.length()<=0) || stempInputString.equals("/")){
            if (iEditType==tePlaylistCreate){
                this.stempInputString=stempInputString;
                if (!this.stempInputString.endsWith(MediaViewer_ST.sPLpost)){
                    this.stempInputString=this.stempInputString+MediaViewer_ST.sPLpost;
                }
                (new AnswerThread(this, this, nfMess_CreatePlaylist, 1000L)).start();
            } else if (iEditType==tePlaylistEdit){
                this.stempInputString=stempInputString;
                if (!this.stempInputString.endsWith(MediaViewer_ST.sPLpost)){
                    this.stempInputString=this.stempInputString+MediaViewer_ST.sPLpost;
                }
                (new AnswerThread(this, this, nfMess_EditPlaylist, 1000L)).start();
            } else if (iEditType==teFileRename){
                if (stempInputString.endsWith("/")){
                    stempInputString=stempInputString.substring(0,stempInputString.length()-1);
                }
                MediaViewer_FS mfssFile=new MediaViewer_FS(sTotalPath+getString(iListSelected));
                mfssFile.rename(stempInputString);
                if (bMenuState){
                    switchMenu(true);
                } else {
                    refreshList(iListSelected);
                }
            } else if (iEditType==teCreateFolder){
                if (!stempInputString.endsWith("/")){
                    stempInputString=stempInputString+"/";
                }
                MediaViewer_FS mfssFile=new MediaViewer_FS(sTotalPath+stempInputString);
                mfssFile.mkdir();
                if (bMenuState){
                    switchMenu(true);
                } else {
                    refreshList(iListSelected);
                }
            } else if (iEditType==teCreateText){
                if (!stempInputString.endsWith(".txt")){
                    stempInputString=stempInputString+".txt";
                }
                MediaViewer_FS mfssFile=new MediaViewer_FS(sTotalPath+stempInputString);
                mfssFile.write(MediaViewer_FL.Utf2Ascii(MediaViewer_LG.LS[64]).getBytes());
                if (bMenuState){
                    switchMenu(true);
                } else {
                    refreshList(iListSelected);
                }
            } else if (iEditType==teEditText){
                if (stempInputString.equals("") || stempInputString.equals(" ")){
                    stempInputString=MediaViewer_LG.LS[64];
                }
                MediaViewer_FS mfssFile=new MediaViewer_FS(stempTextPath);
                mfssFile.write(MediaViewer_FL.Utf2Ascii(stempInputString).getBytes());
                stempTextPath="";
            } else if (iEditType==teCreateBookmark){
                MediaViewer_BM.AppendBookmark( new MediaViewer_BM(sTotalPath+getString(iListSelected), stempInputString));
                noteMessage(MediaViewer_LG.LS[69]);
            } else if (iEditType==teRenameBookmark){
                MediaViewer_BM.RenameBookmark(iListSelected, stempInputString);
                switchMenu(true);
            } else if (iEditType==teGoToTime){
                int iHours = Integer.parseInt(stempInputString.substring(0, stempInputString.indexOf(':')));
                int iMinutes = Integer.parseInt(stempInputString.substring(stempInputString.indexOf(':')+1));
                if (MediaViewer_PR.isAlive()) MediaViewer_PR.goToTime(iHours, iMinutes);
            }
        } else {
            errorMessage(MediaViewer_LG.LS[138]);  
        }
    }

    public void answerMessage(int iMessageType, boolean bAnswer){
        if (iMessageType==nfMess_Delete){
            if (bAnswer) 
                (new AnswerThread(this, null, nfMess_Delete, 500L)).start();	
            else{
                Message.getInstance().destroyMessage();
				clearMenuFunctions();
            }
        } else if (iMessageType==nfMess_UnloadMV){
            if (bAnswer)
                EventManager.sendEvent("MEDIAVIEWER_SHUTDOWN", 0);
            else
                Message.getInstance().destroyMessage();
        } else if (iMessageType==nfMess_Only){
            Message.getInstance().destroyMessage();
        } else {
            Message.getInstance().destroyMessage();
        }	
    }

    private int iScroll_MenuTop=5;
    private int MV_Width=getWidth();
    private int MV_Height=getHeight();

    private int tePlaylistCreate=1;
    private int tePlaylistEdit=2;
    private int teFileRename=3;
    private int teCreateFolder=4;
    private int teCreateText=5;
    private int teEditText=6;
    private int teCreateBookmark=7;
    private int teRenameBookmark=8;
    private int teGoToTime=9;

    private String stempTextPath="";
    String stempInputString="";

    private int nfMess_Delete=1;
    private int nfMess_UnloadMV=3; 
    private int nfMess_CreatePlaylist=4; 
    private int nfMess_EditPlaylist=5; 
    private int nfMess_Only=6;

    private boolean MV_LSPR=false, MV_RSPR=false, MV_MNPR = false; 
    private Vector vFiles;
    String sTotalPath;
    private int ipaintX;
    private int ipaintY;
    private int ipaintWidth;
    private int ipaintHeight; 
    private int iImageX;
    private int iImageY;
    public int iListSelected;
    private boolean bNeedWindowRefresh;
    public boolean bPlayerState; 
    public Vector vSelectedFilesCopy;
    public Vector vSelectedFilesMove;
    public Vector vSelectedFilesPlay;

    public boolean bMenuState;
    private String splPathForCheck;
    boolean bSelectedFileDelete;

    private int MV_Menu_Type = 0;
    private int MV_Menu_First = 0;
    private int MV_Menu_Selected = 0; 
    private String[] MV_Menu_Current;
    private String[] MV_Menu_Strings; 
    private boolean[] barrCurrentAccess;
    private String sTempMessage;
    private boolean MV_NeedRefresh;

    boolean bDeleteSelectedFiles;

    private int iCheck_Copy=1, iCheck_Cut=2, iCheck_ToPlaylist=3;

    private boolean isChecked(String sPath, int iCheckType){
        if (iCheckType==iCheck_Copy){
            if (vSelectedFilesCopy != null && vSelectedFilesCopy.size()>0 && vSelectedFilesCopy.contains(sPath )) {
                return true;
            }	   
        } else if (iCheckType==iCheck_Cut){
            if (vSelectedFilesMove != null && vSelectedFilesMove.size()>0 && vSelectedFilesMove.contains(sPath )) {
                return true;
            }	  
        } else if (iCheckType==iCheck_ToPlaylist){
            if (vSelectedFilesPlay != null && vSelectedFilesPlay.size()>0 && vSelectedFilesPlay.contains(sPath )) {
                return true;
            }	  
        }
        return false;
    }

    private boolean checkFF(String sPath, int iCheckType) {
        if (iCheckType==iCheck_Copy) {
            if(!sTotalPath.equals("/")) {
                if(isChecked(sTotalPath+sPath, iCheck_Copy )) {  
                    vSelectedFilesCopy.removeElementAt(vSelectedFilesCopy.indexOf(sTotalPath+sPath));
                }else if (!isChecked(sTotalPath+sPath, iCheck_Cut) && !isChecked(sTotalPath+sPath, iCheck_ToPlaylist)){
                    vSelectedFilesCopy.addElement(sTotalPath+sPath);
                }
                return true;
            } else {
                return false; 
            }
        } else if (iCheckType==iCheck_Cut){
            if(!sTotalPath.equals("/")) {
                if(isChecked(sTotalPath+sPath, iCheck_Cut )) {  
                    vSelectedFilesMove.removeElementAt(vSelectedFilesMove.indexOf(sTotalPath+sPath));
                } else if (!isChecked(sTotalPath+sPath, iCheck_Copy) && !isChecked(sTotalPath+sPath, iCheck_ToPlaylist)){
                    vSelectedFilesMove.addElement(sTotalPath+sPath);  
                }
                return true;
            } else {
                return false; 
            }
        } else if (iCheckType==iCheck_ToPlaylist) {
            if(!sTotalPath.equals("/") && MediaViewer_FL.MV_IsMusic(sPath)) {
                if(isChecked(sTotalPath+sPath, iCheck_ToPlaylist )) {  
                    vSelectedFilesPlay.removeElementAt(vSelectedFilesPlay.indexOf(sTotalPath+sPath));
                } else if (!isChecked(sTotalPath+sPath, iCheck_Copy) && !isChecked(sTotalPath+sPath, iCheck_Cut)){
                    vSelectedFilesPlay.addElement(sTotalPath+sPath);
                }
                splPathForCheck=sTotalPath; 
                return true;
            } else {
                return false; 
            }
        }
        return false;
    }

    private void checkAllFiles(int iCheckType) {
        if (iCheckType==iCheck_Copy) {
            for(int i=0; i<vFiles.size(); i++) {     
                if (!getString(i).endsWith("/") && !isChecked(sTotalPath+getString(i), iCheck_Cut )
                 && !isChecked(sTotalPath+getString(i), iCheck_ToPlaylist) && !isChecked(sTotalPath+getString(i), iCheck_Copy)) {  
                    vSelectedFilesCopy.addElement(sTotalPath+getString(i));  
                }
            } 
        } else if (iCheckType==iCheck_Cut) {
            for(int i=0; i<vFiles.size(); i++) {     
                if (!getString(i).endsWith("/") && !isChecked(sTotalPath+getString(i), iCheck_Cut )
                 && !isChecked(sTotalPath+getString(i), iCheck_ToPlaylist) && !isChecked(sTotalPath+getString(i), iCheck_Copy)) {  
                    vSelectedFilesMove.addElement(sTotalPath+getString(i));  
                }
            } 
        } else if (iCheckType==iCheck_ToPlaylist) {
            for(int i=0; i<vFiles.size(); i++) {     
                if (!getString(i).endsWith("/") && !isChecked(sTotalPath+getString(i), iCheck_Cut )
                 && !isChecked(sTotalPath+getString(i), iCheck_ToPlaylist) && !isChecked(sTotalPath+getString(i), iCheck_Copy)
                 && MediaViewer_FL.MV_IsMusic(getString(i))) {  
                    vSelectedFilesPlay.addElement(sTotalPath+getString(i));  
                }
            } 
        }
        stackRepaint();
    }

    public void switchMenu(boolean bShowList){
        if (bMenuState){

            bMenuState=false;
            MV_NeedRefresh=false;
            loadSettings();
            if (!bPlayerState){
                if (bShowList) fillFileList();
                setSelectedIndex(iListSelected,true);
            } else {
                startTimer(true);
                repaint();
            }
        } else {
            bMenuState=true;

            stopTimer(true);
            MV_Menu_Type = 0;
            MV_Menu_First = 0;
            MV_Menu_Selected = 0;
            MV_Menu_Current = MediaViewer_MS.MV_MENU_MAIN;
            barrCurrentAccess = MediaViewer_MS.access_Menu_Main;
            setMenuStrings();
        }
    }    

    private void switchNeedMenu(int iMenuType){
        bMenuState=true;
        stopTimer(true);

        if (iMenuType==111){
            MV_Menu_Current = MediaViewer_MS.MV_MENU_PLAR_MENU;
            barrCurrentAccess = MediaViewer_MS.access_Menu_Plar_Menu;
            MV_Menu_Type = iMenuType;
        } else if (iMenuType==112){
            MV_Menu_Current = MediaViewer_MS.MV_MENU_BKMR_MENU;
            barrCurrentAccess = MediaViewer_MS.access_Menu_Bkmr_Menu;
            MV_Menu_Type = iMenuType;
        }
        MV_Menu_First = 0;
        MV_Menu_Selected = 0;
        setMenuStrings();
    }

    private void clearMenuFunctions(){
        bSelectedFileDelete = false;
        bDeleteSelectedFiles = false;
    }

    private void paintMenuText(UIGraphics g){
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int iClipWidth= g.getClipWidth();
        int iClipHeight=g.getClipHeight();

        g.setClip(MediaViewer_SK.imvsToptxtArea_x, MediaViewer_SK.iTopTextPlus, MediaViewer_SK.imvsToptxtArea_w, MediaViewer_UI.stringHeight());

        MediaViewer_UI.paintBackground(g, 0, 0, MV_Width, MV_Height, MediaViewer_SK.MV_BGImage, true);  
        uiPaintScrollText(g, sTempMessage, MediaViewer_SK.imvsToptxtArea_x, MediaViewer_SK.iTopTextPlus, true, iScroll_MenuTop, false, true);

        g.setClip(clipX, clipY, iClipWidth, iClipHeight);

    }

    private void paintMenu(UIGraphics g) {
        if (!bNeedWindowRefresh){
            paintMenuText(g);
        } else {
            bNeedWindowRefresh=false;

            MediaViewer_UI.paintBackground(g, 0, 0, MV_Width, MV_Height, MediaViewer_SK.MV_BGImage, true);
            sTempMessage = MediaViewer_MS.MV_GetTopMessage(MV_Menu_Type, getString(getSelectedIndex())); 
            uiPaintScrollText(g, sTempMessage, MediaViewer_SK.imvsToptxtArea_x, MediaViewer_SK.iTopTextPlus, MediaViewer_SK.imvsToptxtArea_w, MediaViewer_UI.stringHeight(), true, iScroll_MenuTop, false, false, true);
            g.setClip(ipaintX, ipaintY, ipaintWidth, ipaintHeight);

            int iMenuIndex = MV_Menu_First;     
            for (int i=0; i<MediaViewer_SK.MV_LIST_NR; i++) {
                if (MV_Menu_First + i <= MV_Menu_Strings.length-1) {
                    MV_FindRowPlace(g, i, MV_Menu_Strings.length );
                    int iImgX = iImageX;

                    String sFlag = MV_Menu_Strings[iMenuIndex].substring(0,1);
                    String sString = MV_Menu_Strings[iMenuIndex].substring(1);    

                    if (iMenuIndex == MV_Menu_Selected) {
                        g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, iImageY, 0);
                    }         

                    //If menu item is checked
                    if(sFlag.equals("X")) {
                        g.drawImage(MediaViewer_SK.MV_CHBX_CH, iImageX, iImageY + (MediaViewer_UI.stringHeight() - MediaViewer_SK.MV_CHBX_CH.getHeight())/2, 0);
                        iImgX += MediaViewer_SK.MV_BORDER + MediaViewer_SK.MV_CHBX_CH.getWidth();
                    } else if (sFlag.equals("O")) {
                        g.drawImage(MediaViewer_SK.MV_CHBX_UNCH, iImageX, iImageY + (MediaViewer_UI.stringHeight() - MediaViewer_SK.MV_CHBX_UNCH.getHeight())/2, 0);
                        iImgX += MediaViewer_SK.MV_BORDER + MediaViewer_SK.MV_CHBX_UNCH.getWidth();
                    } 

                    if(sString.endsWith(">")) {
                        String sRealString = sString.substring(0, sString.lastIndexOf('>'));  
                        if (iMenuIndex == MV_Menu_Selected) {
                            MediaViewer_UI.paintString(g, sRealString, iImgX, iImageY, true);
                            MediaViewer_UI.paintString(g, ">", ipaintWidth-MediaViewer_UI.stringWidth(">")-MediaViewer_SK.MV_BORDER, iImageY, true);
                        } else {
                            MediaViewer_UI.paintString(g, sRealString, iImgX, iImageY, false);
                            MediaViewer_UI.paintString(g, ">", ipaintWidth-MediaViewer_UI.stringWidth(">")-MediaViewer_SK.MV_BORDER, iImageY, false);
                        }
                    } else {
                        if (iMenuIndex == MV_Menu_Selected) {
                            MediaViewer_UI.paintString(g, sString, iImgX, iImageY, true);
                        } else {
                            MediaViewer_UI.paintString(g, sString, iImgX, iImageY, false);
                        }    
                    }
                    iMenuIndex++;
                } 
            }  
            g.setClip(0, 0, MV_Width, MV_Height);
            MediaViewer_UI.paintScroll(g, MV_Menu_Strings.length, true, ipaintHeight, (ipaintX+ipaintWidth), ipaintY, MediaViewer_SK.MV_LIST_NR, 1, 0, MV_Menu_First);   
        }
        MediaViewer_UI.paintSoftbar(g, MV_Width, MV_Height, MV_LSPR, MV_RSPR, MV_MNPR, false, MediaViewer_LG.LS[1], MediaViewer_LG.LS[2]);     
    }
}
