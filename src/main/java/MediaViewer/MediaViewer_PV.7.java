package MediaViewer;
import Modules.Gif.GifListener;
import Modules.Message.MessageListener;
import Modules.TextEditor.TextEditorListener;
import com.motorola.synerj.ui.PrimaryView;
import com.motorola.synerj.ui.UIKeyboardListener;

public final class MediaViewer_PV extends PrimaryView implements UIKeyboardListener, TextEditorListener,
        MessageListener, GifListener {

	private int MV_Menu_Selected = 0;
	private int MV_Menu_First = 0;
	private int MV_Menu_Type = 0;
	private String MV_Menu_Current[];
	private boolean barrCurrentAccess[];
	private boolean MV_NeedRefresh;
	
	// Moves the menu back to its parent menu and refreshes the labels.
	 private void onMenuBack() {
		 
		 	if(MV_Menu_Type==0
		 	|| MV_Menu_Type==112)
		 		switchMenu(MV_NeedRefresh);
	        
	        if (MV_Menu_Type == 111) {
	            switchMenu(MV_NeedRefresh);
	            startTimer(true);
	            
	        } else {

	            if (MV_Menu_Type == 11) {
	            	
	            	MV_Menu_Current = MediaViewer_MS.MV_MENU_FILE;
	                MV_Menu_Selected = 9;
	                barrCurrentAccess = MediaViewer_MS.access_Menu_File;
	                MV_Menu_Type = 1;
	                
	            } else if (MV_Menu_Type == 21) {
	            	
	            	MV_Menu_Current = MediaViewer_MS.MV_MENU_PLAR;
	                MV_Menu_Selected = 10;
	                barrCurrentAccess = MediaViewer_MS.access_Menu_Plar;
	                MV_Menu_Type = 2;
	                
	            } else if (MV_Menu_Type == 81) {
	            	
	            	MV_Menu_Current = MediaViewer_MS.MV_MENU_MEDVW;
	                MV_Menu_Selected = 8;
	                barrCurrentAccess = MediaViewer_MS.access_Menu_MedVW;
	                MV_Menu_Type = 8;
	                
	            } else {
	            	// back to the main menu, selecting the entry of the menu left
	            	
	            	if(MV_Menu_Type == 1) {
	            		MV_Menu_Selected = 0;
	            	}else if(MV_Menu_Type == 2) {
	            		MV_Menu_Selected = 1;
	            	}else if(MV_Menu_Type == 3) {
	            		MV_Menu_Selected = 2;
	            	}else if(MV_Menu_Type == 4) {
	            		MV_Menu_Selected = 3;
	            	}else if(MV_Menu_Type == 5) {
	            		MV_Menu_Selected = 4;
	            	}else if(MV_Menu_Type == 6) {
	            		MV_Menu_Selected = 5;
	            	}else if(MV_Menu_Type == 7) {
	            		MV_Menu_Selected = 6;
	            	}else if(MV_Menu_Type == 8) {
	            		MV_Menu_Selected = 7;
	            	}else {
	            		MV_Menu_Selected = 0;
	            	}
	            	
	            	MV_Menu_Current = MediaViewer_MS.MV_MENU_MAIN;
	            	barrCurrentAccess = MediaViewer_MS.access_Menu_Main;
	                MV_Menu_Type = 0;
	            }
	            
	            MV_Menu_First = Math.max(MV_Menu_Selected - MediaViewer_SK.MV_LIST_NR + 1, 0);
	            setMenuStrings();
	        }
	    }
}
