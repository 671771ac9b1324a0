package MediaViewer;

import Modules.Bluetooth.Bluetooth_Receive;
import Modules.Bluetooth.Bluetooth_Send;
import Modules.Gif.GifListener;
import Modules.Message.Message;
import Modules.Message.MessageListener;
import Modules.TextEditor.TextEditor;
import Modules.TextEditor.TextEditorListener;
import com.motorola.synerj.apps.mmenu.MainMenu;
import com.motorola.synerj.apps.voicenote.VoiceNote;
import com.motorola.synerj.fw.EventManager;
import com.motorola.synerj.svc.auf.FileSystem;
import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.UIKeyboardListener;
import com.motorola.synerj.ui.settings.Settings;
import java.util.Vector;

public final class MediaViewer_PV extends PrimaryView implements UIKeyboardListener, TextEditorListener, MessageListener, GifListener {
	String sTotalPath, sRootBack;
	public int iListSelected;
	public Vector vSelectedFilesCopy, vSelectedFilesPlay;
	/*TextEditor*/
	private int tePlaylistCreate = 1, tePlaylistEdit = 2, teFileRename = 3, teCreateFolder = 4, teCreateText = 5, teCreateBookmark = 7, teRenameBookmark = 8, teGoToTime = 9;
	/*Message*/
	private int nfMess_Paste = 2, nfMess_UnloadMV = 3;
	/*Check types*/
	private int iCheck_Copy = 1, iCheck_Cut = 2; 
	/*Others*/
	boolean bSelectedFileDelete;
	boolean bDeleteSelectedFiles;
	/*Menu*/
	private int MV_Menu_Type = 0, MV_Menu_First = 0, MV_Menu_Selected = 0;
	private String[] MV_Menu_Current;
	private boolean[] barrCurrentAccess;
	private boolean MV_NeedRefresh;
    private Vector MV_tempPlayList; 
    private int iRootBack;
    private String sBookmarksBack;
    
private void onMenuKey(int eventKeyID) {
	if (eventKeyID == -20 || eventKeyID == -5) {//Select
		if (MV_Menu_Type == 0) {//Main menu
			if (MV_Menu_Selected == 0) {//File
				if (sTotalPath.equals("/")) {
					errorMessage(MediaViewer_LG.LS[35]);
					return;
				}
				MV_Menu_Current = MediaViewer_MS.MV_MENU_FILE;
				barrCurrentAccess = MediaViewer_MS.access_Menu_File;
				MV_Menu_Selected = 0;
				MV_Menu_Type = 1;
			} else if (MV_Menu_Selected == 1) {//Playback
				MV_Menu_Current = MediaViewer_MS.MV_MENU_PLAR;
				barrCurrentAccess = MediaViewer_MS.access_Menu_Plar;
				MV_Menu_Selected = 0;
				MV_Menu_Type = 2;
			} else if (MV_Menu_Selected == 2) {//File Manager
				MV_Menu_Current = MediaViewer_MS.MV_MENU_FMAN;
				barrCurrentAccess = MediaViewer_MS.access_Menu_fMan;
				MV_Menu_Selected = 0;
				MV_Menu_Type = 3;
			} else if (MV_Menu_Selected == 3) {//Image
				MV_Menu_Current = MediaViewer_MS.MV_MENU_IMAGE;
				barrCurrentAccess = MediaViewer_MS.access_Menu_Image;
				MV_Menu_Selected = 0;
				MV_Menu_Type = 4;
			} else if (MV_Menu_Selected == 4) {//Preview
				MV_Menu_Current = MediaViewer_MS.MV_MENU_PRVW;
				barrCurrentAccess = MediaViewer_MS.access_Menu_Prvw;
				MV_Menu_Selected = 0; 
				MV_Menu_Type = 5;
			} else if (MV_Menu_Selected == 5) {//Bookmarks
				MV_Menu_Current = MediaViewer_MS.MV_MENU_BKMR;
				barrCurrentAccess = MediaViewer_MS.access_Menu_Bkmr;
				MV_Menu_Selected = 0; 
				MV_Menu_Type = 6;
			} else if (MV_Menu_Selected == 6) {//Miscellaneous
				MV_Menu_Current = MediaViewer_MS.MV_MENU_MISC;
				barrCurrentAccess = MediaViewer_MS.access_Menu_Misc;
				MV_Menu_Selected = 0;
				MV_Menu_Type = 7;
			} else if (MV_Menu_Selected == 7) {//MediaViewer
				MV_Menu_Current = MediaViewer_MS.MV_MENU_MEDVW;
				barrCurrentAccess = MediaViewer_MS.access_Menu_MedVW;
				MV_Menu_Selected = 3;
				MV_Menu_Type = 8;
			}
			MV_Menu_First = 0;
			setMenuStrings();
		} else if (MV_Menu_Type == 3) {//File Manager
			if (MV_Menu_Selected == 0) {//Item per Line
				MediaViewer_ST.changeSetting(0);
				MV_NeedRefresh = true;
			} else if (MV_Menu_Selected == 1) {//Icon Size
				MediaViewer_ST.changeSetting(1);
				MV_NeedRefresh = true;
			} else if (MV_Menu_Selected == 2) {//Icon Interval
				MediaViewer_ST.changeSetting(2);
				MV_NeedRefresh = true;
			} else if (MV_Menu_Selected == 3) {//Scrollbar Refresh Interval
				MediaViewer_ST.changeSetting(3);
				MV_NeedRefresh = true;
			} else if (MV_Menu_Selected == 4) {//End key behavior
				MediaViewer_ST.changeSetting(16);
			} else if (MV_Menu_Selected == 5) {//Set GoParentDirectory location
				MediaViewer_ST.changeSetting(28);
			} else if (MV_Menu_Selected == 6) {//Filter Files
				MediaViewer_ST.changeSetting(30);
			} else if (MV_Menu_Selected == 11) {//Return
				MainMenu.getMainMenu().launch();
			} else if(MV_Menu_Selected == 10) {//Go to Root directory
				switchMenu(false);
				if (!sTotalPath.equals("/")) {
					sRootBack = sTotalPath;
					iRootBack = iListSelected;
					sTotalPath = "/";
					refreshList(0);
				}
			} else if (MV_Menu_Selected == 9) {//Free memory
				System.gc();
				setMenuStrings();
			}
		} else if (MV_Menu_Type == 1) {//File Menu
			if (MV_Menu_Selected == 0) {//Copy
				checkFF(getString(iListSelected), iCheck_Copy);
	            switchMenu(false);
			} else if (MV_Menu_Selected == 1) {//Cut
				checkFF(getString(iListSelected), iCheck_Cut);
	            switchMenu(false);
			} else if (MV_Menu_Selected == 2) {//Paste
				new AnswerThread(this, this, nfMess_Paste, 500L).start();
			} else if (MV_Menu_Selected == 3) {//Clear Selected Items
				clearChecked();
			} else if (MV_Menu_Selected == 4) {//Delete
				clearMenuFunctions();
				bSelectedFileDelete = true;
				deleteSelectedFile(false, getString(getSelectedIndex()));
			} else if (MV_Menu_Selected == 5) {//Delete Selected Items
				clearMenuFunctions();
				bDeleteSelectedFiles = true;
				deleteSelectedFiles(false);
			} else if (MV_Menu_Selected == 6) {//New Folder
				TextEditor.startEdit(this, teCreateFolder, "/", MediaViewer_LG.LS[31], 0, 25, false);
			} else if (MV_Menu_Selected == 7) {//Rename
				if (!getString(iListSelected).equals(MediaViewer_LG.LS[0])) {
					int iMaxLen = 25;
					if (getString(iListSelected).length() > iMaxLen) iMaxLen = getString(iListSelected).length();
					TextEditor.startEdit(this, teFileRename, getString(iListSelected), MediaViewer_LG.LS[31], 0, iMaxLen, false);
				} else {
					errorMessage(MediaViewer_LG.LS[35]);
				}
			} else if (MV_Menu_Selected == 8) {//Send
				if (MediaViewer_ST.bBluetoothAvaible) {
					if (vSelectedFilesCopy.size() > 0) {//Multi File Send
						switchMenu(false);
						Bluetooth_Send.initSender(vSelectedFilesCopy).start();
						vSelectedFilesCopy.removeAllElements();
					} else {//Single File Send
						if (!getString(iListSelected).endsWith("/")) {
							switchMenu(false);
							Bluetooth_Send.initSender(sTotalPath + getString(iListSelected), getString(iListSelected)).start();
						} else {
							errorMessage(MediaViewer_LG.LS[35]);
						}
					}
				} else {
					errorMessage(MediaViewer_LG.LS[35]);
				}
			} else if (MV_Menu_Selected == 10) {//Receive
				if (MediaViewer_ST.bBluetoothAvaible) {
					switchMenu(false);
					Bluetooth_Receive.initReceiver();
				} else {
					errorMessage(MediaViewer_LG.LS[35]);
				}
			} else if (MV_Menu_Selected == 9) {//More Options
				MV_Menu_Current = MediaViewer_MS.MV_MENU_FILE_FLSV;
				barrCurrentAccess = MediaViewer_MS.access_Menu_FLSV;
				MV_Menu_Type = 11;//File Menu More
				MV_Menu_First = 0;
				MV_Menu_Selected = 1;
				setMenuStrings();
			}
		} else if (MV_Menu_Type == 11) {//FlsV
			if (MV_Menu_Selected == 0) {
			} else if (MV_Menu_Selected == 1) {//Is Readable
				String temp = "file://" + sTotalPath + getString(iListSelected);
				if (FileSystem.isSystem(temp)) {
					return;
				}
				MediaViewer_FS tempFile = new MediaViewer_FS(sTotalPath + getString(iListSelected));
				if (tempFile.canRead()) tempFile.setReadable(false);
				else tempFile.setReadable(true);
				tempFile = null;
				setMenuStrings();
				MV_NeedRefresh = true;
			} else if (MV_Menu_Selected == 2) {//Is Writeable
				String temp = "file://" + sTotalPath + getString(iListSelected);
				if (FileSystem.isSystem(temp)) {
					return;
				}
				MediaViewer_FS tempFile = new MediaViewer_FS(sTotalPath + getString(iListSelected));
				if (tempFile.canWrite()) tempFile.setWritable(false);
				else tempFile.setWritable(true);
				tempFile = null;
				setMenuStrings();
				MV_NeedRefresh = true;
			} else if (MV_Menu_Selected == 3) {//Is Hidden
				String temp = "file://" + sTotalPath + getString(iListSelected);
				if (FileSystem.isSystem(temp)) {
					return;
				}
				MediaViewer_FS tempFile = new MediaViewer_FS(sTotalPath + getString(iListSelected));
				if (tempFile.isHidden()) tempFile.setHidden(false);
				else tempFile.setHidden(true);
				tempFile = null;
				setMenuStrings();
				MV_NeedRefresh = true;
			} else if (MV_Menu_Selected == 4) {//Is System
				String temp = "file://" + sTotalPath + getString(iListSelected);
				if (FileSystem.isSystem(temp)) {
					try {
						FileSystem.setSystem("file://" + sTotalPath + getString(iListSelected), false);
					} catch (Exception e) {
					}
				} else {
					try {
						FileSystem.setSystem("file://" + sTotalPath + getString(iListSelected), true);
					} catch (Exception e) {
					}
				}
				setMenuStrings();
				MV_NeedRefresh = true;
			} 
		} else if (MV_Menu_Type == 2) {//Playback menu
			if (MV_Menu_Selected == 0) {//Return to Playback
				if (MediaViewer_PR.isAlive()) {
					switchMenu(false);
					EventManager.sendEvent("SHOW_IDLE_UI", 0);
				} else {
					errorMessage(MediaViewer_LG.LS[77]);
				} 
			} else if (MV_Menu_Selected == 1) {//Play Folder
				String sDirectory = getString(iListSelected);
				if (!sDirectory.endsWith("/")) return;
				switchMenu(false);
		        MV_tempPlayList = new Vector();
				fillFolderPlaylist(sTotalPath + sDirectory);
				if (MV_tempPlayList.size() <= 0) {
					MV_tempPlayList = null;
					return;
				}
				MV_tempPlayList = MediaViewer_FL.sortList(MV_tempPlayList);
	            MediaViewer_PR.playSelected(MediaViewer_FL.MV_VectorToVector(MV_tempPlayList));
	            MV_tempPlayList = null;
			} else if (MV_Menu_Selected == 2) {//Play Checked items
				if (vSelectedFilesPlay.size() > 0) {
					switchMenu(false);    				
					MediaViewer_PR.playSelected(MediaViewer_FL.MV_VectorToVector(vSelectedFilesPlay));
		            vSelectedFilesPlay.removeAllElements();
				} else {
					errorMessage(MediaViewer_LG.LS[39]);	
				}
			} else if (MV_Menu_Selected == 6) {
				MediaViewer_ST.changeSetting(14);//Include Subdirs
			} else if (MV_Menu_Selected == 7) {
				MediaViewer_ST.changeSetting(15);//Play All
			} else if (MV_Menu_Selected == 5) {
				MediaViewer_ST.changeSetting(18);//Show InfoScreen on MP3
			} else if (MV_Menu_Selected == 8) {
			    MediaViewer_ST.changeSetting(20);//Use Plugin HW
			} else if (MV_Menu_Selected == 10) {
				MV_Menu_Current = MediaViewer_MS.MV_MENU_PLAR_PLLS;
				barrCurrentAccess = MediaViewer_MS.access_Menu_Plls;
				MV_Menu_Type = 21;//Playlist Submenu
				MV_Menu_First = 0;
				MV_Menu_Selected = 0;
				setMenuStrings();
			} else if (MV_Menu_Selected == 3) {
				MediaViewer_ST.changeSetting(24);//Repeat
			} else if (MV_Menu_Selected == 4) {
			    MediaViewer_ST.changeSetting(27);//Shuffle
			} else if (MV_Menu_Selected == 9) {
			    MediaViewer_ST.changeSetting(22);//Volume Normalizer
			}
		} else if (MV_Menu_Type == 4) {//Image Menu
			if (MV_Menu_Selected == 0) {//Show wallpaper on startup
				MediaViewer_ST.changeSetting(9);
			} else if (MV_Menu_Selected == 1) {
				MediaViewer_ST.changeSetting(10);
			} else if (MV_Menu_Selected == 2) {//Start MMedia at PREVIEW_TYPE
				MediaViewer_ST.changeSetting(11);				
			} else if (MV_Menu_Selected == 3) {
				MediaViewer_ST.changeSetting(26);
			} else if (MV_Menu_Selected == 4) {//Use selected Image as wallpaper
				String sImage = getString(iListSelected);
				if (!MediaViewer_FL.MV_IsPicture(sImage)) {
					errorMessage(MediaViewer_LG.LS[72]);
					return;
				}
				if (Settings.getInstance().setWallpaper(sTotalPath + sImage)) {
					switchMenu(false);
					noteMessage(MediaViewer_LG.LS[149]);
				} else {
					errorMessage(MediaViewer_LG.LS[73]);
				}
			}
		} else if (MV_Menu_Type == 5) {//Preview Menu
			if (MV_Menu_Selected == 0) {//Max Size
				MediaViewer_ST.changeSetting(8);
			} else if (MV_Menu_Selected == 1) {//Show Preview
				MediaViewer_ST.changeSetting(21);
			} else if (MV_Menu_Selected == 2) {//Clear Preview Cache
				clearPreview();
				noteMessage(MediaViewer_LG.LS[57]);
			}
		} else if (MV_Menu_Type == 6) {//Bookmarks Menu
			if (MV_Menu_Selected == 0) {//Open Bookmarks
				switchMenu(false);
				sBookmarksBack = sTotalPath;
				sTotalPath = "/" + MediaViewer_LG.LS[65];
				refreshList(0);
			} else if (MV_Menu_Selected == 1) {//Add Bookmark
				TextEditor.startEdit(this, teCreateBookmark, getString(iListSelected), MediaViewer_LG.LS[31], 0, 50, false);
			} else if (MV_Menu_Selected == 2) {//Clear Bookmarks
				MediaViewer_BM.ClearBookmarks();
				noteMessage(MediaViewer_LG.LS[70]);
			}
		} else if (MV_Menu_Type == 7) {//Miscellaneous
			if (MV_Menu_Selected == 0) {//New Text
				if (!sTotalPath.equals("/")) {
					TextEditor.startEdit(this, teCreateText, ".txt", MediaViewer_LG.LS[31], 0, 25, false);
				} else {
					errorMessage(MediaViewer_LG.LS[35]);
				}
			} else if (MV_Menu_Selected == 3) {//Voice Notes
        		VoiceNote.getVoiceNote().launch();
			} else if (MV_Menu_Selected == 1) {//Keyboard Control
				MediaViewer_ST.changeSetting(19);
			} else if (MV_Menu_Selected == 2) {//Text Autosave
				MediaViewer_ST.changeSetting(25);
			}			
		} else if (MV_Menu_Type == 8) {//MediaViewer
			if (MV_Menu_Selected == 3) {//Update MediaViewer
				MediaViewer_UP.initUpdater();
			} else if (MV_Menu_Selected == 4) { //Show Low Memory Warning
				MediaViewer_ST.changeSetting(23);
			} else if (MV_Menu_Selected == 10) {//Exit MediaViewer
				Message.append(this, MediaViewer_LG.LS[131], MediaViewer_LG.LS[78] + "?", null, nfMess_UnloadMV, 1);
			} else if (MV_Menu_Selected == 7) {//Install new Application
				MediaViewer_PGD.initPGDA().start();
			} else if (MV_Menu_Selected == 8) {//Skin Settings
				MV_Menu_Current = MediaViewer_MS.MV_MENU_MEDVW_SKIN;
				barrCurrentAccess = MediaViewer_MS.access_Menu_MedVW_Skin;
				MV_Menu_Type = 81;//MediaViewer Submenu
				MV_Menu_First = 0;
				MV_Menu_Selected = 3;
				setMenuStrings();
			} else if (MV_Menu_Selected == 5) {//Fast Access							
				MediaViewer_ST.changeSetting(13);
				MediaViewer_IT.reInitView(false);
			} else if (MV_Menu_Selected == 6) {
				MediaViewer_ST.changeSetting(29);
				MediaViewer_ST.setGlobalSettings();
			} else if (MV_Menu_Selected == 9) {//Send red key event
				EventManager.sendEvent("PROXY_EVENT_RED_KEY", 1);
			}		
		} else if (MV_Menu_Type == 21) {//Playlist Submenu
			if (MV_Menu_Selected == 0) {//Save Playlist
				if ((!sTotalPath.equals("/") || MediaViewer_ST.getSetting(7)) && vSelectedFilesPlay.size() > 0){
					TextEditor.startEdit(this, tePlaylistCreate, MediaViewer_ST.sPLpost, MediaViewer_LG.LS[31], 0, 25, false);
				} else {
					if (!sTotalPath.equals("/") || MediaViewer_ST.getSetting(7)) {
						errorMessage(MediaViewer_LG.LS[39]);				
					} else {
						errorMessage(MediaViewer_LG.LS[35]);
					}
				}
			} else if (MV_Menu_Selected == 1) {//Add to Playlist
				if (vSelectedFilesPlay.size() > 0) {
					if (getString(iListSelected).endsWith(MediaViewer_ST.sPLpost)) {
						if (MediaViewer_PL.MV_PL_AddToPlaylist(getString(iListSelected), sTotalPath, MediaViewer_FL.MV_VectorToVector(vSelectedFilesPlay))) {
							noteMessage(MediaViewer_LG.LS[93]);
						} else {
							errorMessage(MediaViewer_LG.LS[94]);
						}
						vSelectedFilesPlay.removeAllElements();
						setMenuStrings();
					} else {
						errorMessage(MediaViewer_LG.LS[95]);
					}
				} else {
						errorMessage(MediaViewer_LG.LS[39]);
				}
			} else if (MV_Menu_Selected == 2) {//Mixed folder
				MediaViewer_ST.changeSetting(5);
			} else if (MV_Menu_Selected == 3) {//Fake hex
				MediaViewer_ST.changeSetting(6);
			} else if (MV_Menu_Selected == 5) {//Include when browsing
				MediaViewer_ST.changeSetting(7);
			} else if (MV_Menu_Selected == 4) {//Auto Generate
				MediaViewer_ST.changeSetting(17);
			} else if (MV_Menu_Selected == 6) {//Refresh PlayList
				MediaViewer_ST.changeSetting(12);
			}
		} else if (MV_Menu_Type == 81) {//MediaViewer Skin Submenu
			if (MV_Menu_Selected == 3) {//Reload Skin
				MediaViewer_SK.reInitSkin(MediaViewer_ST.sk_defaultPath);
			}
		} else if (MV_Menu_Type == 111) {//Playback menu
			if (MV_Menu_Selected == 0) {//Return to Playback
				if (MediaViewer_PR.isAlive()) {
					switchMenu(false);
					EventManager.sendEvent("SHOW_IDLE_UI", 0);
				} else {
					errorMessage(MediaViewer_LG.LS[77]);
				} 
			} else if (MV_Menu_Selected == 1) {//Modify Playlist
				if ((sTotalPath.equals("/") && !MediaViewer_ST.getSetting(7)) || !MediaViewer_PR.isAlive() || !MediaViewer_PR.isPlaylistAvaible()) {
					if (sTotalPath.equals("/") && !MediaViewer_ST.getSetting(7)) {
						errorMessage(MediaViewer_LG.LS[35]);				
					} else if (!MediaViewer_PR.isAlive()) {
						errorMessage(MediaViewer_LG.LS[39]);
					} else if (!MediaViewer_PR.isPlaylistAvaible()) {
						errorMessage(MediaViewer_LG.LS[100]);
					} else errorMessage(MediaViewer_LG.LS[77]);
				} else {
					switchMenu(false);
					startTimer(true);
					TextEditor.startEdit(this, tePlaylistEdit, MediaViewer_PR.getPlaylistName(), MediaViewer_LG.LS[31], 0, 25, false);
				}
			} else if (MV_Menu_Selected == 2) {//Go to
				switchMenu(false);
				startTimer(true);
				TextEditor.startEdit(this, teGoToTime, "00:00", 
                        MediaViewer_LG.LS[119] + '\n' + " 00:00 - " + MediaViewer_PR.getTimer(3), 0, 5, false);
			} else if (MV_Menu_Selected == 3) {//Sort Playlist
				MediaViewer_PR.sortPlaylist();
				switchMenu(false);
				startTimer(true);
			} else if (MV_Menu_Selected == 4) {//Shuffle Playlist
				MediaViewer_PR.shufflePlaylist();
				switchMenu(false);
				startTimer(true);
			} else if (MV_Menu_Selected == 5) {//Clear Playlist
				MediaViewer_PR.getNextSongs().removeAllElements();
				switchMenu(false);
				startTimer(true);
			} else if (MV_Menu_Selected == 6) {
				MediaViewer_ST.changeSetting(5);
			} else if (MV_Menu_Selected == 7) {
				MediaViewer_ST.changeSetting(6);
			} else if (MV_Menu_Selected == 8) {
				MediaViewer_ST.changeSetting(18);
			} else if (MV_Menu_Selected == 9) {
				MediaViewer_ST.changeSetting(7);
			}
		} else if (MV_Menu_Type == 112) {//Bookmark ui Menu
			if (MV_Menu_Selected == 0) {//Rename
				if (iListSelected <= 0) {
					errorMessage(MediaViewer_LG.LS[35]);		
				} else {
					TextEditor.startEdit(this, teRenameBookmark, getString(iListSelected), MediaViewer_LG.LS[31], 0, 50, false);
				}
			} else if (MV_Menu_Selected == 1) {//Remove Bookmark
				if (iListSelected <= 0) {
					errorMessage(MediaViewer_LG.LS[35]);		
				} else {
					MediaViewer_BM.RemoveBookmark(iListSelected);
					switchMenu(true);
				}
			} else if (MV_Menu_Selected == 2) {//Clear Bookmarks
				MediaViewer_BM.ClearBookmarks();
				switchMenu(true);
				noteMessage(MediaViewer_LG.LS[70]);
			}
		}
	} else if (eventKeyID == -1) {//Up
		MV_Menu_Selected--;
		if (MV_Menu_Selected < 0) {
			MV_Menu_Selected = MV_Menu_Current.length - 1;
			MV_Menu_First = Math.max(MV_Menu_Selected - MediaViewer_SK.MV_LIST_NR + 1, 0);
		} else {
			if (MV_Menu_Selected < MV_Menu_First) MV_Menu_First--;
		}
		if (barrCurrentAccess[MV_Menu_Selected]) stackRepaint();
		else onMenuKey(-1);
	} else if (eventKeyID == -6) {//Down
		MV_Menu_Selected++;
		if (MV_Menu_Selected > MV_Menu_Current.length - 1) {
			MV_Menu_Selected = 0;
			MV_Menu_First = 0;
		} else {
			if (MV_Menu_Selected > MV_Menu_First + MediaViewer_SK.MV_LIST_NR - 1) MV_Menu_First++;
		}
		if (barrCurrentAccess[MV_Menu_Selected]) stackRepaint();
		else onMenuKey(-6);
	} else if (eventKeyID == -2) {//Back
		onMenuBack();
	}	
}
}
