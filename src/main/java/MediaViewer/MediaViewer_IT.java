/*
 * Runs application start-up in its static initialiser. Only when the settings, skin, language and
 * menu flags are all set does it activate plugins, load bookmarks, and set up the text editor and
 * messages. It then optionally preloads lists and the phone book and creates the main view and
 * idle objects, recording the outcome in MV_STATIC_INITIATED. reInitView rebuilds the view, and
 * destroyAllFunctionals shuts the helper modules down.
 */
package MediaViewer;

import Modules.Bluetooth.Bluetooth_Send;
import Modules.Message.Message;
import Modules.TextEditor.TextEditor;

import com.motorola.synerj.fw.EventManager;

/**
 * The initiation tool 
 *
 */

public class MediaViewer_IT {

	public static boolean MV_STATIC_INITIATED = false;
	public static MediaViewer_PV	VIEW;  
	public static MediaViewer_ID	IDLE;  

	//******************************************************
	static{
	    // Reading these flags runs each class's static initialiser in this order. Because of the
	    // && short-circuit, a false flag leaves the later classes uninitialised here.
	    if(MediaViewer_ST.bSettingsInit &&
	    	MediaViewer_SK.bSkinInit &&
	    		MediaViewer_LG.MV_LangInit &&
	    		MediaViewer_MS.MV_MenuInit){
	                  MediaViewer_PG.ActivatePlugins();
	                  MediaViewer_BM.InitBookmarks();
	                  TextEditor.InitTextEditor();
	                  Message.initMessage();

	      if(MediaViewer_ST.getSetting(17))
	      {
	        MediaViewer_PR.preloadLists();
	      }
	      // preload telbook setting
	      if(MediaViewer_ST.getSetting(25))
	      {
	        // Failures while preloading the phone book are ignored so start-up continues.
	        try{
	          MediaViewer_TB.listTelBook(null);
	        }catch(Exception e){
	            // Nothing to do here
	        }
	      }

	      VIEW = new MediaViewer_PV();
	      IDLE = new MediaViewer_ID();
	      MV_STATIC_INITIATED = true;
	    }
	    else{
	      MV_STATIC_INITIATED = false;
	    }
	}

	public static void reInitView(boolean bMessagesHaveToBeReInit){
		EventManager.sendEvent("PROXY_EVENT_RED_KEY", 2);
		if(bMessagesHaveToBeReInit){
			// Plugin icons are reloaded for the last used skin before the new view is built.
			MediaViewer_SK.initPluginIcons(MediaViewer_SK.sLastUsedSkin);
			VIEW = null;
			VIEW = new MediaViewer_PV();
			Message.reInitMessage();

		}
		EventManager.sendEvent("ITUNES_START_PLAY",0);
	}

	public static void destroyAllFunctionals(){

		// The Bluetooth sender is shut down only when Bluetooth is available.
		if(MediaViewer_ST.bBluetoothAvaible)
			Bluetooth_Send.deInitSender();
		
		MediaViewer_UP.deInitUpdater();
		MediaViewer_PGD.deInitPGDA();
		Message.clear();
		MediaViewer_PG.ShutAllPlugins();
	}
}
