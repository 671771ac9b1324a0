package MediaViewer;
import Modules.Gif.GifListener;
import Modules.Message.MessageListener;
import Modules.TextEditor.TextEditorListener;
import com.motorola.synerj.svc.auf.FileSystem;
import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.UIKeyboardListener;
import java.util.Vector;

public final class MediaViewer_PV extends PrimaryView implements UIKeyboardListener, TextEditorListener, MessageListener, GifListener
{
String sTotalPath;
public int iListSelected;

private int MV_Menu_Type  =   0;

                //  -- Main Menu
private final int TYPE_MA_LIST_FILES                = 0;
                //  -- Item for file details menu type
private final int TYPE_FS_DETAILS                   = 11;
                //  -- Settigs menu type
private final int TYPE_ST_MAIN                      = 3;  
                //  -- Other (Info,...) menu type
private final int TYPE_OT_MAIN                      = 8;  
                //  -- Skin info menu type
private final int TYPE_OT_SPLASH_VIEW               = 81;
                //  -- Video Settings menu type
private final int TYPE_VD_SETTINGS                  = 4;
                //  -- Audio Settings menu type
private final int TYPE_AU_SETTINGS                  = 5;
                //  -- Image Settings menu type
private final int TYPE_IM_SETTINGS                  = 6;
                //  -- Services menu type
private final int TYPE_SERVICES                     = 7;
                //  -- File Manager menu type
private final int TYPE_MA_FILEMANAGER               = 1;
                //  -- File Manager / Open File As... menu type
private final int TYPE_OFA_SUBMENU                  = 2;
                //  -- File Manager / Playlists  menu type
private final int TYPE_PR_SUBMENU                   = 21;  
                //  -- Playlist Settings menu type
private final int TYPE_PR_SETTINGS                  = 112; 
                //  -- Playlist Manager menu type
private final int TYPE_BK_SUBMENU                   = 111;

private String[] MV_Menu_Current;
private String[] MV_Menu_Strings;
public Vector vSelectedFilesCopy;
public Vector vSelectedFilesMove;
public Vector vSelectedFilesPlay;


public void setMenuStrings()
{
  MV_Menu_Strings = new String[MV_Menu_Current.length];
  if (MV_Menu_Type == TYPE_MA_LIST_FILES)
  {
      MV_Menu_Strings[0] = "-" + MV_Menu_Current[0];
      MV_Menu_Strings[1] = "-" + MV_Menu_Current[1];
      MV_Menu_Strings[2] = "-" + MV_Menu_Current[2];
      MV_Menu_Strings[3] = "-" + MV_Menu_Current[3];
      MV_Menu_Strings[4] = "-" + MV_Menu_Current[4];
      MV_Menu_Strings[5] = "-" + MV_Menu_Current[5];
      MV_Menu_Strings[6] = "-" + MV_Menu_Current[6];
      MV_Menu_Strings[7] = "-" + MV_Menu_Current[7];
  }
  else
  if (MV_Menu_Type == TYPE_ST_MAIN)
  {
      if (MediaViewer_ST.getSetting(0))
      {
        MV_Menu_Strings[0] = "X" + MV_Menu_Current[0];
      }
      else
      {
        MV_Menu_Strings[0] = "O" + MV_Menu_Current[0];
      }
      
      if (MediaViewer_ST.getSetting(1))
      {
        MV_Menu_Strings[1] = "X" + MV_Menu_Current[1];
      }
      else
      {
        MV_Menu_Strings[1] = "O" + MV_Menu_Current[1];
      }
      
      if (MediaViewer_ST.getSetting(2))
      {
        MV_Menu_Strings[2] = "X" + MV_Menu_Current[2];
      }
      else
      {
        MV_Menu_Strings[2] = "O" + MV_Menu_Current[2];
      }
 
      if (MediaViewer_ST.getSetting(3))
      {
        MV_Menu_Strings[3] = "X" + MV_Menu_Current[3];
      }
      else
      {
        MV_Menu_Strings[3] = "O" + MV_Menu_Current[3];
      }

      if (MediaViewer_ST.getSetting(16))
      {
        MV_Menu_Strings[4] = "X" + MV_Menu_Current[4];
      }
      else
      {
        MV_Menu_Strings[4] = "O" + MV_Menu_Current[4];
      }

      if (MediaViewer_ST.getSetting(28))
      {
        MV_Menu_Strings[5] = "X" + MV_Menu_Current[5];
      }
      else
      {
        MV_Menu_Strings[5] = "O" + MV_Menu_Current[5];
      }

      if (MediaViewer_ST.getSetting(30))
      {
        MV_Menu_Strings[6] = "X" + MV_Menu_Current[6];
      }
      else
      {
        MV_Menu_Strings[6] = "O" + MV_Menu_Current[6];
      }

      String tPath = sTotalPath + getString(iListSelected);
      if (sTotalPath.equals("/") && getString(iListSelected).endsWith("/") || !sTotalPath.equals("/"))
      {
          MediaViewer_FS fileSize = new MediaViewer_FS(tPath);

          long fileFree = fileSize.totalSize();
          String memChar = MediaViewer_LG.LS[49];
          if (fileFree > 1000)
          {
            fileFree = fileFree / 1000;
            memChar = MediaViewer_LG.LS[50];
          }

          MV_Menu_Strings[7] = "-" + MV_Menu_Current[7] + fileFree + " "+memChar;

          fileFree = new MediaViewer_FS(tPath).totalSize() - new MediaViewer_FS(tPath).usedSize();
          memChar = MediaViewer_LG.LS[49];
          if (fileFree > 1000)
          {
            fileFree = fileFree / 1000;
            memChar = MediaViewer_LG.LS[50];
          }
          MV_Menu_Strings[8] = "-" + MV_Menu_Current[8] + fileFree + " "+memChar;
      }
      else
      {
          MV_Menu_Strings[7] = "-" + MV_Menu_Current[7] + 0+ " "+MediaViewer_LG.LS[49];
          MV_Menu_Strings[8] = "-" + MV_Menu_Current[8] + 0+ " "+MediaViewer_LG.LS[49];
      }

      long memFree = Runtime.getRuntime().freeMemory();
      String memChar = MediaViewer_LG.LS[49];
      if (memFree > 1000)
      {
        memFree = memFree / 1000;
        memChar = MediaViewer_LG.LS[50];
      }

      MV_Menu_Strings[9] = "-" + MV_Menu_Current[9] + memFree + " "+memChar;
      MV_Menu_Strings[10] = "-" + MV_Menu_Current[10];
      MV_Menu_Strings[11] = "-" + MV_Menu_Current[11];
  }
  else
  if (MV_Menu_Type == TYPE_MA_FILEMANAGER)
  {

      MV_Menu_Strings[0] = "-" + MV_Menu_Current[0] + " (" + vSelectedFilesCopy.size() + ")";
      MV_Menu_Strings[1] = "-" + MV_Menu_Current[1] + " (" + vSelectedFilesMove.size() + ")";
      MV_Menu_Strings[2] = "-" + MV_Menu_Current[2] + " (" + vSelectedFilesCopy.size() + "/" + vSelectedFilesMove.size() + ")";
      MV_Menu_Strings[3] = "-" + MV_Menu_Current[3];
      MV_Menu_Strings[4] = "-" + MV_Menu_Current[4];
      MV_Menu_Strings[5] = "-" + MV_Menu_Current[5] + " (" + vSelectedFilesMove.size() + ")";
      MV_Menu_Strings[6] = "-" + MV_Menu_Current[6];
      MV_Menu_Strings[7] = "-" + MV_Menu_Current[7];
      MV_Menu_Strings[8] = "-" + MV_Menu_Current[8];

      if (vSelectedFilesCopy.size() > 0)
        MV_Menu_Strings[8] = "-" + MediaViewer_LG.LS[105] + " (" + vSelectedFilesCopy.size() + ") >";
      
      MV_Menu_Strings[9] = "-" + MV_Menu_Current[9];
      MV_Menu_Strings[10] = "-" + MV_Menu_Current[10];
   }
   else
   if (MV_Menu_Type == TYPE_OFA_SUBMENU)
   {
      MV_Menu_Strings[0] = "-" + MV_Menu_Current[0];
      MV_Menu_Strings[1] = "-" + MV_Menu_Current[1];
      MV_Menu_Strings[2] = "-" + MV_Menu_Current[2] + " (" + vSelectedFilesPlay.size() + ")";
      
      if (MediaViewer_ST.getSetting(24))
      {
        MV_Menu_Strings[3] = "X" + MV_Menu_Current[3];
      }
      else
      {
        MV_Menu_Strings[3] = "O" + MV_Menu_Current[3];
      }
 
      if (MediaViewer_ST.getSetting(27))
      {
        MV_Menu_Strings[4] = "X" + MV_Menu_Current[4];
      }
      else
      {
        MV_Menu_Strings[4] = "O" + MV_Menu_Current[4];
      }

      if (MediaViewer_ST.getSetting(18))
      {
        MV_Menu_Strings[5] = "X" + MV_Menu_Current[5];
      }
      else
      {
        MV_Menu_Strings[5] = "O" + MV_Menu_Current[5];
      }
      
      if (MediaViewer_ST.getSetting(14))
      {
        MV_Menu_Strings[6] = "X" + MV_Menu_Current[6];
      }
      else
      {
        MV_Menu_Strings[6] = "O" + MV_Menu_Current[6];
      }

      if (MediaViewer_ST.getSetting(15))
      {
        MV_Menu_Strings[7] = "X" + MV_Menu_Current[7];
      }
      else
      {
        MV_Menu_Strings[7] = "O" + MV_Menu_Current[7];
      }

      if (MediaViewer_ST.getSetting(20))
      {
        MV_Menu_Strings[8] = "X" + MV_Menu_Current[8];
      }
      else
      {
        MV_Menu_Strings[8] = "O" + MV_Menu_Current[8];
      }

      if (MediaViewer_ST.bFlipExists)
      {
        if (MediaViewer_ST.getSetting(22))
        {
          MV_Menu_Strings[9] = "X" + MV_Menu_Current[9];
        }
        else
        {
          MV_Menu_Strings[9] = "O" + MV_Menu_Current[9];
        }
      }
      else
      {
        if (MediaViewer_ST.getSetting(22))
        {
          MV_Menu_Strings[9] = "X" + MediaViewer_LG.LS[155];
        }
        else
        {
          MV_Menu_Strings[9] = "O" + MediaViewer_LG.LS[155];
        }
      }

      MV_Menu_Strings[10] = "-" + MV_Menu_Current[10];

  }
  else
  if (MV_Menu_Type == TYPE_VD_SETTINGS)
  {
      if (MediaViewer_ST.getSetting(9))
      {
        MV_Menu_Strings[0] = "X" + MV_Menu_Current[0];
      }
      else
      {
        MV_Menu_Strings[0] = "O" + MV_Menu_Current[0];
      }

      if (MediaViewer_ST.getSetting(10))
      {
        MV_Menu_Strings[1] = "X" + MV_Menu_Current[1];
      }
      else
      {
        MV_Menu_Strings[1] = "O" + MV_Menu_Current[1];
      }

      if (MediaViewer_ST.getSetting(11))
      {
        MV_Menu_Strings[2] = "X" + MV_Menu_Current[2];
      }
      else
      {
        MV_Menu_Strings[2] = "O" + MV_Menu_Current[2];
      }

      if (MediaViewer_ST.getSetting(26))
      {
        MV_Menu_Strings[3] = "X" + MV_Menu_Current[3];
      }
      else
      {
        MV_Menu_Strings[3] = "O" + MV_Menu_Current[3];
      }

      MV_Menu_Strings[4] = "-" + MV_Menu_Current[4];
  }
  else
  if (MV_Menu_Type == TYPE_AU_SETTINGS)
  {
      if (MediaViewer_ST.getSetting(8))
      {
        MV_Menu_Strings[0] = "X" + MV_Menu_Current[0];
      }
      else
      {
        MV_Menu_Strings[0] = "O" + MV_Menu_Current[0];
      }

      if (MediaViewer_ST.getSetting(21))
      {
        MV_Menu_Strings[1] = "X" + MV_Menu_Current[1];
      }
      else
      {
        MV_Menu_Strings[1] = "O" + MV_Menu_Current[1];
      }

      MV_Menu_Strings[2] = "-" + MV_Menu_Current[2];
  }
  else
  if (MV_Menu_Type == TYPE_IM_SETTINGS)
  {

      MV_Menu_Strings[0] = "-" + MV_Menu_Current[0];
      MV_Menu_Strings[1] = "-" + MV_Menu_Current[1];
      MV_Menu_Strings[2] = "-" + MV_Menu_Current[2];
  }
  else
  if (MV_Menu_Type == TYPE_SERVICES)
  {

      MV_Menu_Strings[0] = "-" + MV_Menu_Current[0];

      if (MediaViewer_ST.getSetting(19))
      {
        MV_Menu_Strings[1] = "X" + MV_Menu_Current[1];
      }
      else
      {
        MV_Menu_Strings[1] = "O" + MV_Menu_Current[1];
      }

      if (MediaViewer_ST.getSetting(25))
      {
        MV_Menu_Strings[2] = "X" + MV_Menu_Current[2];
      }
      else
      {
        MV_Menu_Strings[2] = "O" + MV_Menu_Current[2];
      }

      MV_Menu_Strings[3] = "-" + MV_Menu_Current[3];
  }
  else
  if (MV_Menu_Type == TYPE_OT_MAIN )
  {
      MV_Menu_Strings[0] = "-" + MV_Menu_Current[0] + ": " + MediaViewer_ST.sVENDOR;
      MV_Menu_Strings[1] = "-" + MV_Menu_Current[1] + ": " + MediaViewer_ST.sMVVER;
      MV_Menu_Strings[2] = "-" + MV_Menu_Current[2] + ": " + MediaViewer_ST.sMVPowered;
      MV_Menu_Strings[3] = "-" + MV_Menu_Current[3];

      if (MediaViewer_ST.getSetting(23))
      {
        MV_Menu_Strings[4] = "X" + MV_Menu_Current[4];
      }
      else
      {
        MV_Menu_Strings[4] = "O" + MV_Menu_Current[4];
      }

      if (MediaViewer_ST.getSetting(13))
      {
        MV_Menu_Strings[5] = "X" + MV_Menu_Current[5];
      }
      else
      {
        MV_Menu_Strings[5] = "O" + MV_Menu_Current[5];
      }

      if (MediaViewer_ST.getSetting(29))
      {
        MV_Menu_Strings[6] = "X" + MV_Menu_Current[6];
      }
      else
      {
        MV_Menu_Strings[6] = "O" + MV_Menu_Current[6];
      }

      MV_Menu_Strings[7] = "-" + MV_Menu_Current[7];
      MV_Menu_Strings[8] = "-" + MV_Menu_Current[8];
      MV_Menu_Strings[9] = "-" + MV_Menu_Current[9];
      MV_Menu_Strings[10] = "-" + MV_Menu_Current[10];
  }
  else
  if (MV_Menu_Type == TYPE_FS_DETAILS )
  {
    MediaViewer_FS oFS = new MediaViewer_FS(sTotalPath + getString(iListSelected));
    long getVal = 0;
    
    if (getString(iListSelected).endsWith("/"))
    {
      getVal = oFS.directorySize(false);
    }
    else
    {
      getVal = oFS.fileSize();
    }

    MV_Menu_Strings[0] = "-" + MV_Menu_Current[0] + getVal + " " + MediaViewer_LG.LS[49];

    if (oFS.canRead())
    {
      MV_Menu_Strings[1] = "X" + MV_Menu_Current[1];
    }
    else
    {
      MV_Menu_Strings[1] = "O" + MV_Menu_Current[1];
    }

    if (oFS.canWrite())
    {
      MV_Menu_Strings[2] = "X" + MV_Menu_Current[2];
    }
    else
    {
      MV_Menu_Strings[2] = "O" + MV_Menu_Current[2];
    }

    if (oFS.isHidden())
    {
      MV_Menu_Strings[3] = "X" + MV_Menu_Current[3];
    }
    else
    {
      MV_Menu_Strings[3] = "O" + MV_Menu_Current[3];
    }
    oFS = null;

    if (FileSystem.isSystem("file://" + sTotalPath + getString(iListSelected)))
    {
      MV_Menu_Strings[4] = "X" + MV_Menu_Current[4];
    }
    else
    {
      MV_Menu_Strings[4] = "O" + MV_Menu_Current[4];
    }
  }
  else
  if (MV_Menu_Type == TYPE_PR_SUBMENU )
  {
      MV_Menu_Strings[0] = "-" + MV_Menu_Current[0] + " (" + vSelectedFilesPlay.size() + ")";
      MV_Menu_Strings[1] = "-" + MV_Menu_Current[1] + " (" + vSelectedFilesPlay.size() + ")";

      if (MediaViewer_ST.getSetting(5))
      {
        MV_Menu_Strings[2] = "X" + MV_Menu_Current[2];
      }
      else
      {
        MV_Menu_Strings[2] = "O" + MV_Menu_Current[2];
      }

      if (MediaViewer_ST.getSetting(6))
      {
        MV_Menu_Strings[3] = "X" + MV_Menu_Current[3];
      }
      else
      {
        MV_Menu_Strings[3] = "O" + MV_Menu_Current[3];
      }

      if (MediaViewer_ST.getSetting(17))
      {
        MV_Menu_Strings[4] = "X" + MV_Menu_Current[4];
      }
      else
      {
        MV_Menu_Strings[4] = "O" + MV_Menu_Current[4];
      }

      if (MediaViewer_ST.getSetting(7))
      {
        MV_Menu_Strings[5] = "X" + MV_Menu_Current[5];
      }
      else
      {
        MV_Menu_Strings[5] = "O" + MV_Menu_Current[5];
      }

      if (MediaViewer_ST.getSetting(12))
      {
        MV_Menu_Strings[6] = "X" + MV_Menu_Current[6];
      }
      else
      {
        MV_Menu_Strings[6] = "O" + MV_Menu_Current[6];
      }
  }
  else
  if (MV_Menu_Type == TYPE_PR_SETTINGS )
  {
     MV_Menu_Strings[0] = "-" + MV_Menu_Current[0];
     MV_Menu_Strings[1] = "-" + MV_Menu_Current[1];
     MV_Menu_Strings[2] = "-" + MV_Menu_Current[2];
  }
  else
  if (MV_Menu_Type == TYPE_BK_SUBMENU )
  {
     if (MediaViewer_PR.isAlive() && MediaViewer_PR.isPlaylistAvaible())
     {
        MV_Menu_Strings[0] = "-" + MV_Menu_Current[0];
        MV_Menu_Strings[1] = "-" + MV_Menu_Current[1] + " (" + MediaViewer_PR.getPlaylistSize() + ")";
        MV_Menu_Strings[2] = "-" + MV_Menu_Current[2];
     }
     else
     {
        MV_Menu_Strings[0] = "-" + MV_Menu_Current[0];
        MV_Menu_Strings[1] = "-" + MV_Menu_Current[1];
        MV_Menu_Strings[2] = "-" + MV_Menu_Current[2];
     }
     MV_Menu_Strings[3] = "-" + MV_Menu_Current[3];
     MV_Menu_Strings[4] = "-" + MV_Menu_Current[4];
     MV_Menu_Strings[5] = "-" + MV_Menu_Current[5];
     if (MediaViewer_ST.getSetting(5))
     {
       MV_Menu_Strings[6] = "X" + MV_Menu_Current[6];
     }
     else
     {
       MV_Menu_Strings[6] = "O" + MV_Menu_Current[6];
     }

     if (MediaViewer_ST.getSetting(6))
     {
       MV_Menu_Strings[7] = "X" + MV_Menu_Current[7];
     }
     else
     {
       MV_Menu_Strings[7] = "O" + MV_Menu_Current[7];
     }

     if (MediaViewer_ST.getSetting(18))
     {
       MV_Menu_Strings[8] = "X" + MV_Menu_Current[8];
     }
     else
     {
       MV_Menu_Strings[8] = "O" + MV_Menu_Current[8];
     }

     if (MediaViewer_ST.getSetting(7))
     {
       MV_Menu_Strings[9] = "X" + MV_Menu_Current[9];
     }
     else
     {
       MV_Menu_Strings[9] = "O" + MV_Menu_Current[9];
     }

  }
  else
  if (MV_Menu_Type == TYPE_OT_SPLASH_VIEW )
  {
      MV_Menu_Strings[0] = "-" + MV_Menu_Current[0] + ": " + MediaViewer_SK.sInfo_Name;
      MV_Menu_Strings[1] = "-" + MV_Menu_Current[1] + ": " + MediaViewer_SK.sInfo_Disainer;
      MV_Menu_Strings[2] = "-" + MV_Menu_Current[2] + ": " + MediaViewer_SK.sInfo_Version;
      MV_Menu_Strings[3] = "-" + MV_Menu_Current[3];
  }
  stackRepaint();
}

}
