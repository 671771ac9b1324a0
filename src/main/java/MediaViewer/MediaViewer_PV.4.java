package MediaViewer;
import Modules.Gif.GifListener;
import Modules.Message.MessageListener;
import Modules.TextEditor.TextEditor;
import Modules.TextEditor.TextEditorListener;

import com.motorola.smsaccess.SMSFolder;
import com.motorola.smsaccess.SMSMessage;
import com.motorola.synerj.apps.messages.Messages;
import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.UIKeyboardListener;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class MediaViewer_PV extends PrimaryView implements UIKeyboardListener, TextEditorListener, MessageListener, GifListener{

    private Vector vFiles;
    String sTotalPath;

    private int iListCurrent;
    private int iListFirst;
    private int iNumberInRows;
    private int iMaxPaintImages;
    private int iLastRow;
    private int iNotFirst;
    private int iNotCurrent;

    public int iListSelected;
    public int iNotSelected;

    private boolean bIsListView;

    public boolean bPlayerState;
    public boolean bPlayerFull;

    private String sBookmarksBack;
    private String sRootBack;
    private String sLastLaunchPlaylist;

    private int iBookmarksBack;
    private int iRootBack;

    private boolean bBookmarksEnter;
    public Image imgPlayerStateImage=null;
    public boolean bNeedCreatePSI=false;
    public boolean bTrackChanged=false;

    private int iPos_SongAtrist;
    private int iPos_SongTime;
    private int iPos_SongCount;
    private int iPos_MatrixTop;
    private int iPos_ListText;
    private int iPos_NotifyText;

    private String MV_PlayerFolderPath;

    private int teFileRename=3;
    private int teEditText=6;
    private String stempTextPath="";

    private int nfMess_Paste=2;

    private int iCheck_Copy=1;
    private int iCheck_Cut=2;
    private int iCheck_ToPlaylist=3;
    public boolean bMenuState;
    boolean bSelectedFileDelete;
    public boolean bImageState;

     public void onKeyRepeated(int iKey) {
        if (MediaViewer_IT.IDLE.MV_IsShow) return;

        if (iKey==-100 || iKey==-101) onKeyShortPress(iKey);

        if (bImageState) return; //blocking work on image

        if (bMenuState==false && bPlayerState==true && MediaViewer_PR.isAlive()==true){ //repeated work on player screen
            if ((iKey==-2 || iKey==52) && MediaViewer_PR.isPaused()==false && MediaViewer_ST.getSetting(18)==false) MediaViewer_PR.seekFB(true);
            else
              if ((iKey==-5 || iKey==54) && MediaViewer_PR.isPaused()==false && MediaViewer_ST.getSetting(18)==false) MediaViewer_PR.seekFB(false);
            else
              if (iKey==49) MediaViewer_PR.changeVolume(1);
            else
              if (iKey==55) MediaViewer_PR.changeVolume(-1);
            else
              if (bPlayerFull==true && (iKey==-1 || iKey==-6)) onPlayerKey(iKey); //repeated work on player screen full-version
        } 
        else
          if (bMenuState && (iKey==-1 || iKey==-6)) onMenuKey(iKey);
        else 
          if (iKey==-1 || iKey==-6||iKey==-2||iKey==-5) onKeyShortPress(iKey); //repeated work on File Manager screen
    }

    public void onKeyShortPress(int iKey) {
        if (MediaViewer_IT.IDLE.MV_IsShow) return;

      iListSelected=getSelectedIndex();

      if (iKey==-100 && MediaViewer_PR.isAlive()) MediaViewer_PR.changeVolume(1);
      if (iKey==-101 && MediaViewer_PR.isAlive()) MediaViewer_PR.changeVolume(-1);

      if (bImageState) {
          if (iKey!=-21 && iKey!=-22)
              onImageKey(iKey);
          return;
      }
      
      // if key 3 pressed we stop playing
      if ((iKey==51) && MediaViewer_PR.isAlive() && !bPlayerState)
          MediaViewer_PR.StopPLAY(true);

      String selectedName=getString(iListSelected);

      if (bMenuState==true)
          onMenuKey(iKey);
      else if (bPlayerState==true && MediaViewer_PR.isAlive()==true)
          onPlayerKey(iKey);
      else // FILE MANAGER scope keypress
        if (iKey==42 && MediaViewer_PR.isAlive()) changePlayerState(false);
      else if (iKey==-20 && vFiles.size()>0)
        if (selectedName.endsWith("/") || bBookmarksEnter==true){
            if (bBookmarksEnter==true){
                    sBookmarksBack="";

                    String s = MediaViewer_BM.GetNameOrPath(iListSelected, false);
                    if(!s.endsWith("/")) {
                        sTotalPath=s.substring(0, s.lastIndexOf('/'))+'/';
                        fillFileList();
                        iListSelected=vFiles.indexOf(s.substring(s.lastIndexOf('/')+1));
                        if(iListSelected==-1) {
                          iListSelected=0;
                          setSelectedIndex(iListSelected,true);
                        } else {
                          setSelectedIndex(iListSelected, true);
                          onChoice(s, s.substring(s.lastIndexOf('/')+1));
                        }
                        return;
                    }
                    else sTotalPath=s;
                }
                else sTotalPath=sTotalPath+selectedName;
                refreshList(0);
            }
            else onChoice(sTotalPath+selectedName, selectedName); //file opening
      else if (iKey==-2){
        if (bIsListView){
            if (MediaViewer_ST.getSetting(30))onKeyReleased(-21); else {
            if (vFiles.size()>0){
                iPos_ListText=0;
                iListCurrent-=MediaViewer_SK.MV_LIST_NR;
                if (iListCurrent<0){
                                                iListCurrent=vFiles.size()-1;
                                                iListFirst=Math.max(iListCurrent-MediaViewer_SK.MV_LIST_NR+1, 0);
                 }
                                            else if (iListCurrent<iListFirst){
                                                    iListFirst-=MediaViewer_SK.MV_LIST_NR;
                                                    if (iListFirst<0) iListFirst=0;
                                                }
                 stackRepaint();
            }
           }
        }
       else
        if (vFiles.size()>0){
            iPos_MatrixTop=0;
            iListCurrent--;
            if (iListCurrent<0){
                                                iListCurrent=vFiles.size()-1;
                                                iListFirst=Math.max(iListCurrent-iMaxPaintImages+1+(iNumberInRows-iLastRow), 0);
                                            }
                                            else if (iListCurrent<iListFirst) iListFirst-=iNumberInRows;
                runPreviewImage();
                stackRepaint();
            }
        }
        else if (iKey==-5){
        if (bIsListView){
            if (MediaViewer_ST.getSetting(30)) onKeyShortPress(-20); else {
            if (vFiles.size()>0){
                iPos_ListText=0;
                iListCurrent+=MediaViewer_SK.MV_LIST_NR;
                                            if (iListCurrent>vFiles.size()-1){
                                                iListCurrent=0;
                                                iListFirst=0;
                                            }
                                            else if (iListCurrent>iListFirst+MediaViewer_SK.MV_LIST_NR-1){
                                                    iListFirst+=MediaViewer_SK.MV_LIST_NR;
                                                    if (vFiles.size()-1-iListFirst<MediaViewer_SK.MV_LIST_NR) iListFirst-=(MediaViewer_SK.MV_LIST_NR-(vFiles.size()-iListFirst));
                                                }
                 stackRepaint();
            }
          }
        }
       else
        if (vFiles.size()>0){
            iPos_MatrixTop=0;
            iListCurrent++;
                                            if (iListCurrent>vFiles.size()-1){
                                                iListCurrent=0;
                                                iListFirst=0;
                                            }
                                            else if (iListCurrent>iListFirst+iMaxPaintImages-1) iListFirst+=iNumberInRows;
                runPreviewImage();
            stackRepaint();
          }
        }
    else if (iKey==-1 && vFiles.size()>0){
        if (bIsListView){
            iPos_ListText=0;
            iListCurrent--;
                                            if (iListCurrent<0){
                                                iListCurrent=vFiles.size()-1;
                                                iListFirst=Math.max(iListCurrent-MediaViewer_SK.MV_LIST_NR+1, 0);
                                            }
                                            else if (iListCurrent<iListFirst) iListFirst--;
        }
        else
        {
            iPos_MatrixTop=0;
            iListCurrent-=iNumberInRows;
                                            if (iListCurrent<0){
                                                iListCurrent=vFiles.size()-1;
                                                iListFirst=Math.max(iListCurrent-iMaxPaintImages+1+(iNumberInRows-iLastRow), 0);
                                            }
                                            else if (iListCurrent<iListFirst) iListFirst-=iNumberInRows;
                runPreviewImage();
        }
    stackRepaint();
  }
  else if (iKey==-6 && vFiles.size()>0){
    if (bIsListView){
        iPos_ListText=0;
        iListCurrent++;
                                            if (iListCurrent>vFiles.size()-1){
                                                iListCurrent=0;
                                                iListFirst=0;
                                            }
                                            else if (iListCurrent>iListFirst+MediaViewer_SK.MV_LIST_NR-1) iListFirst++;
    }
    else
    {
        iPos_MatrixTop=0;
        iListCurrent+=iNumberInRows;
                                            if (iListCurrent>vFiles.size()-1){
                                                iListCurrent=0;
                                                iListFirst=0;
                                            }
                                            else if (iListCurrent>iListFirst+iMaxPaintImages-1) iListFirst+=iNumberInRows;
                runPreviewImage();
        }
    stackRepaint();
  }

  else if (iKey==49){
        if (bIsListView) bIsListView=false; else bIsListView=true;
        MediaViewer_ST.setSetting(0, bIsListView);
        setSelectedIndex(iListSelected, true);
  }
  else if (iKey==52 && vFiles.size()>0){
             if (checkFF(selectedName, iCheck_Copy) && iListCurrent<vFiles.size()-1) {
                    if (bIsListView) onKeyShortPress(-6); else onKeyShortPress(-5);
            }
        else stackRepaint();
       }
  else if (iKey==55 && vFiles.size()>0){
            if (checkFF(selectedName, iCheck_Cut) && iListCurrent<vFiles.size()-1){
                    if (bIsListView) onKeyShortPress(-6); else onKeyShortPress(-5);
            }
        else stackRepaint();
       }
  else if (iKey==42 && MediaViewer_PR.isAlive()==false && vFiles.size()>0){
             if (checkFF(selectedName, iCheck_ToPlaylist) && iListCurrent<vFiles.size()-1){
                    if (bIsListView) onKeyShortPress(-6); else onKeyShortPress(-5);
            }
        else stackRepaint();
        }

  else if (iKey==-102){
        if (bBookmarksEnter==false){
                                                sBookmarksBack=sTotalPath;
                                                iBookmarksBack=iListSelected;
                                                sTotalPath="/"+MediaViewer_LG.LS[65];
                                                refreshList(0);
                                            }
                                            else {
                sTotalPath=sBookmarksBack;
                refreshList(iBookmarksBack);
                                            }
       }
  else if (iKey==35){
        if (sTotalPath.equals("/")){
                                                sTotalPath=sRootBack;
                                                refreshList(iRootBack);
                                            }
                                            else{
                sRootBack=sTotalPath;
                iRootBack=iListSelected;
                sTotalPath="/";
                refreshList(0);
                }
        }
  else if (iKey==53){
                                            refreshList(-1);
                                        }
  else if (iKey==48 && sTotalPath.equals("/")==false){
                        new AnswerThread(this, this, nfMess_Paste, 500L).start();
                    }
            else if (iKey==56 && sTotalPath.equals("/")==false && getString(iListSelected).equals(MediaViewer_LG.LS[0])==false){
                        int MaxTextPosition=25;
                        if (getString(iListSelected).length()>MaxTextPosition) MaxTextPosition=getString(iListSelected).length();
                        TextEditor.startEdit(this, teFileRename, getString(iListSelected),MediaViewer_LG.LS[31], 0, MaxTextPosition, false);
                        
                    }
            else if (iKey==57 && sTotalPath.equals("/")==false && getString(iListSelected).equals(MediaViewer_LG.LS[0])==false){
                        bSelectedFileDelete=true;
                        deleteSelectedFile(false, getString(getSelectedIndex()));
                    }
    }

    private void onChoice(String sPath, String sFileName){
        if (MediaViewer_FL.MV_IsMusic(sPath)){
            bPlayerFull=false;
            MV_PlayerFolderPath=sTotalPath;
            MediaViewer_PR.startNewPlayer(sPath, null, true, true);
        } 
        else
            if (sPath.endsWith(MediaViewer_ST.sPLpost)) {
            sLastLaunchPlaylist=sFileName;
            Vector vFiles=null;
            if ((vFiles=MediaViewer_PR.getPreloadList(sPath))==null || vFiles.size()<1){
                byte bytePlaylistData[]=new MediaViewer_FS(sPath).read();
                String arrayStringPlaylistData[]=MediaViewer_FL.MV_BytesToStrings(bytePlaylistData);
                vFiles=MediaViewer_FL.MV_StringsToVector(arrayStringPlaylistData);
                if (vFiles==null) {
                    arrayStringPlaylistData=null;
                    return;
                }
                MediaViewer_PR.appendPreloadList(sPath, vFiles);
                bytePlaylistData=null;
                arrayStringPlaylistData=null;
                }
            MediaViewer_PR.startNewPlayer((String) vFiles.elementAt(0), vFiles, true, false);
            MediaViewer_PR.setPlaylistName(sFileName);
            vFiles=null;
        }
        else
            if (MediaViewer_FL.MV_IsPicture(sPath)) changeImageState();
        else
          if (sPath.toUpperCase().endsWith(".TXT")){
                    MediaViewer_FS fsTemp=new MediaViewer_FS(sPath);
                    if ((int) fsTemp.fileSize()<=256){
                    stempTextPath=sPath;
                    String arrayStringFileData[]=MediaViewer_FL.MV_BytesToStrings(fsTemp.read());
                    String sFileTextLine="";
                    for (int i=0;i<arrayStringFileData.length;i++) sFileTextLine=sFileTextLine+arrayStringFileData[i]+" ";
                    arrayStringFileData=null;
                    fsTemp=null;
                    String sTitle=sPath.substring(sPath.lastIndexOf('/')+1);
                    sTitle=sTitle.substring(0, sTitle.lastIndexOf('.'));
                    TextEditor.startEdit(this, teEditText, sFileTextLine, sTitle,0, 256, false);
                    }
                 }
        else
          if (sPath.endsWith(MediaViewer_ST.sSMSBackPost)) {
                try {
                    byte bMessage[]=new MediaViewer_FS(sPath).read();
                    SMSMessage smsElementMessage=new SMSMessage(bMessage);
                    String sFolderType=smsElementMessage.getFolder();
                    SMSFolder smsFolder = new SMSFolder(sFolderType);

                    smsFolder.append(bMessage);
                    bMessage=null;
                    smsElementMessage=null;
                    sFolderType=null;
                    smsFolder=null;

                    Messages msg = Messages.getMessages();
                    msg.launchInbox();
                } catch (Exception e){
                    System.out.println(e.getMessage());
                    errorMessage(MediaViewer_LG.LS[73]);
                }
          }
        else
          if (sFileName.equals(MediaViewer_ST.sk_SkinData)){
                MediaViewer_SK.reInitSkin(sTotalPath);
        }
        else
          if (MediaViewer_PG.IsAvaible(sFileName)) MediaViewer_PG.FirePGPlugin(sFileName);
    }

    public void changePlayerState(boolean bstop){
        if (bPlayerState==false && bstop==false){
            if (MediaViewer_PR.isAlive()==false || MediaViewer_PR.isStopped()) return;
            bPlayerState=true;
            if (bTrackChanged==false) bNeedCreatePSI=true;
            bTrackChanged=false;
            startTimer(true);
            stackRepaint();
        }
        else{
            bPlayerState=false;
            stopTimer(true);
            if (bstop==true){
                iNotFirst=0;
                iNotCurrent=0;
            }
            if (bTrackChanged==false) imgPlayerStateImage=null;
            setSelectedIndex(iListSelected, true);
        }
    }

    private void switchPlayerFull(){
        if(MediaViewer_PR.isPlaylistAvaible()==false) return;

        if (bPlayerFull) bPlayerFull=false;else bPlayerFull=true;
    }

    public void MV_UpdateSelection(int vPlayerCurrentSelected){
        if (vPlayerCurrentSelected>iNotSelected){ // Вниз->
            if (vPlayerCurrentSelected>MediaViewer_PR.getPlaylistSize()-1){
                                                    vPlayerCurrentSelected=0;
                                                    iNotFirst=0;
                                                }
                                                else if (vPlayerCurrentSelected>iNotFirst+MediaViewer_SK.MV_NOTIFY_NR-1) iNotFirst+=(vPlayerCurrentSelected-(iNotFirst+MediaViewer_SK.MV_NOTIFY_NR-1));
                }
        else 
               if (vPlayerCurrentSelected<iNotSelected){
                                                    if (vPlayerCurrentSelected<0){
                                                        vPlayerCurrentSelected=MediaViewer_PR.getPlaylistSize()-1;
                                                        iNotFirst=Math.max(vPlayerCurrentSelected-MediaViewer_SK.MV_NOTIFY_NR+1, 0);
                                                    }
                                                    else if (vPlayerCurrentSelected<iNotFirst) iNotFirst-=(iNotFirst-vPlayerCurrentSelected);
               }

        iNotSelected=vPlayerCurrentSelected;

        repaint();
    }

    public void onPlayerKey(int iKey){ //control player buttons
        if (iKey==42){ //star- switch to Files view
            changePlayerState(false);
        }
        else
          if(iKey==-6){ // keypad DOWN
                if (bPlayerFull==true){
                    iPos_NotifyText=0;
                    iNotSelected++;
                    if (iNotSelected>MediaViewer_PR.getPlaylistSize()-1){
                        iNotSelected=0;
                        iNotFirst=0;
                    }
                    else if (iNotSelected>iNotFirst+MediaViewer_SK.MV_NOTIFY_NR-1) iNotFirst++;
                    repaint();
                }
                else changePlayerState(false);
            }
           else
              if (iKey==-1){ //keypad -UP
                    if (bPlayerFull==true){
                        iPos_NotifyText=0;
                        iNotSelected--;
                        if (iNotSelected<0){
                            iNotSelected=MediaViewer_PR.getPlaylistSize()-1;
                            iNotFirst=Math.max(iNotSelected-MediaViewer_SK.MV_NOTIFY_NR+1, 0);
                        }
                        else if (iNotSelected<iNotFirst) iNotFirst--;
                        repaint();
                    }
                    else{
                        MediaViewer_PR.changePauseState(!MediaViewer_PR.isPaused());
                        repaint();
                    }
               }
           else
                 if (iKey==50){ //key 2 - pause
                      MediaViewer_PR.changePauseState(!MediaViewer_PR.isPaused());
                      repaint();
                 }
           else
                 if (iKey==56){
                     MediaViewer_PR.StopPLAY(true);
                 }
           else
                 if (iKey==-20){
                       iPos_SongAtrist=0;
                       iPos_NotifyText=0;
                       iPos_SongTime=0;
                       iPos_SongCount=0;
                       MediaViewer_PR.playSelectedSong(iNotSelected);
                 }
                 else
                    if (iKey==-2 || iKey==52){
                    if (MediaViewer_PR.playNextPrev(false)==false){
                        if (MV_PlayerFolderPath.equals(sTotalPath)){
                                    iPos_NotifyText=0;
                                    iListSelected--;
                                    if (iListSelected<0) iListSelected=vFiles.size()-1;
                                    if (MediaViewer_FL.MV_IsMusic(getString(iListSelected))){
                                        bTrackChanged=true;
                                        MediaViewer_PR.startNewPlayer(sTotalPath+getString(iListSelected), null, false, true);
                                    }
                                    else
                                        onPlayerKey(iKey);
                                }
                     }
                }
                else
                     if (iKey==-5 || iKey==54){
                            if (MediaViewer_PR.playNextPrev(true)==false){
                                if (MV_PlayerFolderPath.equals(sTotalPath)){
                                    iPos_NotifyText=0;
                                    iListSelected++;
                                    if (iListSelected>vFiles.size()-1) iListSelected=0;
                                    if (MediaViewer_FL.MV_IsMusic(getString(iListSelected))){
                                        bTrackChanged=true;
                                        MediaViewer_PR.startNewPlayer(sTotalPath+getString(iListSelected), null, false, true);
                                    }
                                    else
                                        onPlayerKey(iKey);
                                }
                          }
            }
            else
                 if (iKey==49) MediaViewer_PR.changeVolume(1);
            else
                if (iKey==55) MediaViewer_PR.changeVolume(-1);
            else
                 if (iKey==53 && bPlayerFull){ //toggle song in the queue of next songs
                    if (MediaViewer_PR.getNextSongs().contains(""+iNotSelected)) MediaViewer_PR.getNextSongs().removeElementAt(MediaViewer_PR.getNextSongs().indexOf(""+iNotSelected));
                    else MediaViewer_PR.getNextSongs().addElement(""+iNotSelected);
                    if (iNotSelected<MediaViewer_PR.getPlaylistSize()-1) onPlayerKey(-6);
                    else repaint();
                 }
            else
                 if (iKey==48 && MediaViewer_PR.getPlaylistSize()>1 && bPlayerFull){ //delete item from playlist
                    MediaViewer_PR.getPlaylist().removeElementAt(iNotSelected);
                    if (iNotSelected>=MediaViewer_PR.getPlaylistSize()) {
                        iNotSelected=MediaViewer_PR.getPlaylistSize()-1;
                        iNotFirst--;
                        if (iNotFirst<0) iNotFirst=0;
                    }
                    repaint();
                }
            else
                 if (iKey==51 && bPlayerFull){ //shift selected item
                    MediaViewer_PR.selectedUpDown(true);
                    repaint();
                }
            else
                 if (iKey==57 && bPlayerFull){ //shift selected item the other way
                    MediaViewer_PR.selectedUpDown(false);
                    repaint();
                }
            else
                 if (iKey==35){ //change Timer View
                    MediaViewer_SK.changeTimerView();
                    repaint();
                }
    }
}
