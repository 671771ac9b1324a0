/*
 * Runs the media viewer's lifecycle and moves it between a full player view (VIEW) and an
 * idle-screen view (IDLE). The constructor starts a repeating MediaViewer_SCT timer task and, once
 * static initialisation is done, subscribes to named events and to framework stop, suspend and
 * resume. handleEvent turns play, red-key, flip, keyboard-lock and show/hide events into calls
 * that push one view onto MV_primaryDisplay, or pop it and set the field to null. isMeAlive checks
 * that field, so a view must be hidden before another is shown. MV_ShutDown saves settings,
 * bookmarks and the last playlist.
 */
package MediaViewer;

import com.motorola.synerj.fw.EventHandler;
import com.motorola.synerj.fw.EventManager;
import com.motorola.synerj.fw.Framework;
import com.motorola.synerj.fw.FrameworkResumeListener;
import com.motorola.synerj.fw.FrameworkStopListener;
import com.motorola.synerj.fw.FrameworkSuspendListener;
import com.motorola.synerj.svc.device.Case;
import com.motorola.synerj.svc.device.Keyboard;
import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.PrimaryDisplayListener;

import java.util.Timer;
import java.util.Vector;

public final class MediaViewer_2 implements EventHandler, PrimaryDisplayListener, FrameworkStopListener, FrameworkSuspendListener, FrameworkResumeListener {
	/**
	 * Holds whichever of VIEW or IDLE is shown; null when neither is, which is what isMeAlive
	 * tests.
	 */
	private PrimaryDisplay MV_primaryDisplay;
	/**
	 * Set by loseFocus after it pauses timers; gainFocus resumes them only while it is true. The
	 * play, red-key and flip events clear it, so gainFocus then does nothing until the next
	 * loseFocus.
	 */
	private boolean FocusLoosed = false;
	
	public MediaViewer_2(){
		// The timer starts even when static initialisation failed: first run after 10000 ms, then
		// every 60000 ms.
		new Timer().scheduleAtFixedRate(new MediaViewer_SCT(),10000,60000);
		
		// Without static initialisation no handler or listener is registered, and handleEvent
		// likewise returns at once.
		if (!MediaViewer_IT.MV_STATIC_INITIATED) return;

		EventManager.registerEventHandler("ITUNES_START_PLAY", this);
		EventManager.registerEventHandler("ITUNES_START_DOD", this);
		EventManager.registerEventHandler("MEDIAVIEWER_SHUTDOWN", this);
		EventManager.registerEventHandler("PROXY_EVENT_RED_KEY", this);
		EventManager.registerEventHandler("SHOW_IDLE_UI", this);
		EventManager.registerEventHandler("HIDE_IDLE_UI", this);
		// Only one of the flip or keyboard-lock events is subscribed, chosen by whether the device
		// has a flip.
		if (MediaViewer_ST.bFlipExists)
			EventManager.registerEventHandler("svc.device.Case.FLIP_STATE_EVENT", this);
		else
			EventManager.registerEventHandler("svc.device.Keyboard.KEYBOARD_LOCK_EVENT", this);
		Framework.addStopListener(this);
		Framework.addResumeListener(this);
		Framework.addSuspendListener(this);
		
		// With setting 23 on, the player view is shown at startup without forcing a file-list
		// reload.
		if (MediaViewer_ST.getSetting(23)){
			MV_App_Show(false);
		}
	}

	public final void handleEvent(Object objSrc, int iEvt, Object objData) {
		
		if (!MediaViewer_IT.MV_STATIC_INITIATED) return;
		
		// If the idle view is up, HIDE_IDLE_UI is sent and comes back here to hide it and show the
		// player. Otherwise the player is shown directly, and iEvt 1 counts as a screen switch
		// that reloads the file list.
		if (objSrc == "ITUNES_START_PLAY"){
			FocusLoosed = false;
			if (MediaViewer_IT.IDLE.MV_IsShow){
				EventManager.sendEvent("HIDE_IDLE_UI", 0);
			}else MV_App_Show (iEvt == 1);
		}
		// Idle shown: the key is ignored while MV_KeyLock is set; otherwise playback stops with
		// MV_RBPR true only for the StopPLAY call, then the idle view is hidden. Player shown: it
		// is hidden, and running playback moves to idle (setting 20 or iEvt 2) or stops.
		if (objSrc == "PROXY_EVENT_RED_KEY" && iEvt != 0) {
			FocusLoosed = false;
			if (MediaViewer_IT.IDLE.MV_IsShow){
				if (MediaViewer_IT.IDLE.MV_KeyLock) return;
				MediaViewer_IT.IDLE.MV_RBPR = true;
				if (MediaViewer_PR.isAlive()) MediaViewer_PR.StopPLAY(true);
				MediaViewer_IT.IDLE.MV_RBPR = false;
				MV_HideIdle();
			}else{
				MV_App_Hide();
				if (MediaViewer_PR.isAlive()){
					if (MediaViewer_ST.getSetting(20) || iEvt == 2)
						MV_ShowIdle();
					else MediaViewer_PR.StopPLAY(true);
				}
			}
		}
		// The current view is removed before the other is shown, since each show replaces
		// MV_primaryDisplay.
		if (objSrc == "SHOW_IDLE_UI"){
			MV_App_Hide();
			MV_ShowIdle();
		}
		if (objSrc == "HIDE_IDLE_UI"){
			MV_HideIdle();
			MV_App_Show(false);
		}
		if (objSrc == "MEDIAVIEWER_SHUTDOWN"){
			MV_ShutDown(true);
		}
		
		// Flip state 2 with a view shown: idle is paused, keeping MV_IsShow. For the player,
		// setting 22 sends it to idle while playing. Otherwise setting 13 keeps the display and
		// only stops the window; without 13 the view is hidden and playback stopped.
		if (objSrc == "svc.device.Case.FLIP_STATE_EVENT"){
			FocusLoosed = false;
			
        	if (Case.getFlipState()== 2 && isMeAlive()){
        		if (!MediaViewer_IT.IDLE.MV_IsShow){
        			if (MediaViewer_PR.isAlive()){
						if (MediaViewer_ST.getSetting(22)){
							EventManager.sendEvent("SHOW_IDLE_UI", 0);
						}else{
			        		if (!MediaViewer_ST.getSetting(13)){
								MV_App_Hide();
	            				MediaViewer_PR.StopPLAY(true);
							}else
			            		StopPrimaryWindow(MV_primaryDisplay);
						}
					}else{
						if (!MediaViewer_ST.getSetting(13)){
							MV_App_Hide();
						}else
			            	StopPrimaryWindow(MV_primaryDisplay);
					}
        		}else StopIdleWindow(true);
        	}else
        		if (Case.getFlipState()==1 && isMeAlive()){
        			if (!MediaViewer_IT.IDLE.MV_IsShow){
        				if (MediaViewer_ST.getSetting(13))
        					StartPrimaryWindow(false,true);
        			}else StartIdleWindow();
        		}

        } else
        if (objSrc == "svc.device.Keyboard.KEYBOARD_LOCK_EVENT"){
			// Lock state 1 moves active playback to the idle view if setting 22 is on and idle is
			// not already shown.
			if (Keyboard.getLockState() == 1){
				if (MediaViewer_ST.getSetting(22))
					if (!MediaViewer_IT.IDLE.MV_IsShow){
						if (MediaViewer_PR.isAlive()){
							EventManager.sendEvent("SHOW_IDLE_UI", 0);
						}
					}
        	}
        }
	}

	/**
	 * Playback is stopped before anything is saved. The process is asked to shut down only when
	 * bCloseProcess is true; onFrameworkStop passes false.
	 */
	private void MV_ShutDown (boolean bCloseProcess){
		if (MediaViewer_PR.isAlive()) MediaViewer_PR.StopPLAY(true);
		MediaViewer_ST.writeSettings();
		MediaViewer_BM.SaveBookmarks();
		MediaViewer_PG.StopAllTypePlugins();
		
		//save last playlist on exit
		Vector v = MediaViewer_PR.getPreloadList(MediaViewer_ST.sLastPlaylist);
		// A null or empty preload list leaves any earlier playlist file as it was.
		if (v != null && v.size()>0) {
			MediaViewer_FS fs = new MediaViewer_FS(MediaViewer_ST.sLastPlaylist);
			// Entries are joined with '\n' and passed through Utf2Ascii, the form
			// MV_BytesToStrings reads back.
			fs.write(MediaViewer_FL.Utf2Ascii(MediaViewer_FL.MV_VectorToString(v)).getBytes());
			fs = null;
		}
		v = null;
		
		if (bCloseProcess){
			Framework.context.requestShutdown();
		}
		
	}
	
	/**
	 * Resumes the idle timers, ticker and clock, or the player timer and a repaint, matching what
	 * loseFocus stopped.
	 */
	public void gainFocus( PrimaryDisplay display ){
		if (FocusLoosed){
			if (MediaViewer_IT.IDLE.MV_IsShow){
				MediaViewer_IS.MV_StartTimer();
				MediaViewer_IT.IDLE.MV_IC.MV_UpdateCA();	//ticker
				MediaViewer_IC.setClockTimer();
			}else{
				if (MediaViewer_IT.VIEW.bPlayerState) MediaViewer_IT.VIEW.startTimer(true);
				MediaViewer_IT.VIEW.stackRepaint();
			}

			FocusLoosed = false;
		}
	}


	/**
	 * Pauses timers for whichever view is shown; FocusLoosed stops a second call from repeating
	 * this.
	 */
	public void loseFocus( PrimaryDisplay display ){
		if (!FocusLoosed){
			if (MediaViewer_IT.IDLE.MV_IsShow){

				MediaViewer_IS.MV_StopTimer();
				MediaViewer_IS.discardTickerTimer(); //ticker
				MediaViewer_IC.discardClockTimer();
			}else{
				MediaViewer_IT.VIEW.stopGIF();
				MediaViewer_IT.VIEW.stopTimer(true);
			}

			FocusLoosed = true;
		}
	}

	public final void destroyed( PrimaryDisplay display ) {
		// Only the local parameter is cleared; MV_primaryDisplay keeps its reference.
		display = null;
	}

	/**
	 * Saves state without requesting shutdown.
	 */
	public final boolean onFrameworkStop() {
		MV_ShutDown(false);
		return false;
	}

	public final void onFrameworkSuspend() {
		if (MediaViewer_PR.isAlive()) MediaViewer_PR.changePauseState(true);
	}

	public final void onFrameworkResume() {
		if (MediaViewer_PR.isAlive()) MediaViewer_PR.changePauseState(false);
	}
	
	
	/**
	 * Setting 13 puts the player on the idle display instead of the primary one. The listener is
	 * attached before the view is pushed so focus callbacks reach this object; any exception is
	 * caught and dropped.
	 */
	private void MV_App_Show(boolean screenSwitched) {
		try {
			if (MediaViewer_ST.getSetting(13)){
				MV_primaryDisplay = PrimaryDisplay.getIdleDisplay();
			}else{
				MV_primaryDisplay = PrimaryDisplay.getPrimaryDisplay(true);
			}
			MV_primaryDisplay.setListener(this);

			MediaViewer_IT.VIEW.MV_ResetPrimaryDisplay(MV_primaryDisplay);

			MV_primaryDisplay.pushView(MediaViewer_IT.VIEW);
			MV_primaryDisplay.start();

			StartPrimaryWindow(screenSwitched,false);
		} catch (Exception e) {}
	}
	/**
	 * Does nothing when no display is held. Window work stops before the pop, and the field is
	 * nulled so isMeAlive turns false.
	 */
	private void MV_App_Hide() {
		try {
			if (isMeAlive()){
				
				StopPrimaryWindow(MV_primaryDisplay);
				
				MV_primaryDisplay.popView(MediaViewer_IT.VIEW);
				MV_primaryDisplay.stop();

				MV_primaryDisplay = null;
			}
		} catch (Exception e) {}
	}

	/**
	 * StartIdleWindow sets MV_IsShow before the view is pushed, so handlers see idle as shown from
	 * the start.
	 */
	private void MV_ShowIdle() {
		try {
			MV_primaryDisplay = PrimaryDisplay.getIdleDisplay();
			MV_primaryDisplay.setListener(this);

			MediaViewer_IT.IDLE.MV_ResetPrimaryDisplay(MV_primaryDisplay);

			StartIdleWindow();

			MV_primaryDisplay.pushView(MediaViewer_IT.IDLE);
			MV_primaryDisplay.start();
		} catch (Exception e) {}
	}
	/**
	 * StopIdleWindow(false) runs after the pop and clears MV_IsShow.
	 */
	private void MV_HideIdle() {
		try {
			if (isMeAlive()){
				MV_primaryDisplay.popView(MediaViewer_IT.IDLE);
				MV_primaryDisplay.stop();

				MV_primaryDisplay = null;			
				
				StopIdleWindow(false);
			}
		} catch (Exception e) {}
	}
	/**
	 * Setting 16 or a screen switch reloads the file list and reselects iListSelected; otherwise
	 * only a repaint. A player already in play state restarts its timer. Otherwise setting 24
	 * starts the last-played item, but never when coming from a flip.
	 */
	private void StartPrimaryWindow(boolean screenSwitched, boolean bfromFlip){
		if (MediaViewer_ST.getSetting(16) || screenSwitched){
			MediaViewer_IT.VIEW.fillFileList();
			MediaViewer_IT.VIEW.setSelectedIndex(MediaViewer_IT.VIEW.iListSelected,true);
		}else MediaViewer_IT.VIEW.stackRepaint();

		if (MediaViewer_IT.VIEW.bPlayerState)
			MediaViewer_IT.VIEW.startTimer(true);
		else if ((MediaViewer_ST.getSetting(24)) && (!bfromFlip))
			MediaViewer_PR.startLastPlayed();
	}
	private void StopPrimaryWindow(PrimaryDisplay display){
		MediaViewer_IT.VIEW.stopGIF();
		MediaViewer_IT.VIEW.stopTimer(true);
		// Restores the status wallpaper saved for a full-screen image.
		if (MediaViewer_IT.VIEW.bImageState && MediaViewer_IT.VIEW.bImgFullScreen)
			PrimaryDisplay.setStatusWallpaper(MediaViewer_IT.VIEW.imgBackStatusImage,0,0);
		if (MediaViewer_IT.VIEW.bMenuState)	MediaViewer_IT.VIEW.switchMenu(false);
		MediaViewer_IT.destroyAllFunctionals();
	}
	private void StartIdleWindow(){
		MediaViewer_IT.IDLE.MV_IsShow = true;
		MediaViewer_IT.IDLE.MV_IC.ResetPrimaryView(MediaViewer_IT.IDLE);
		MediaViewer_IT.IDLE.MV_IC.MV_UpdateCA(); //ticker
		MediaViewer_IC.setClockTimer();
		MediaViewer_IS.MV_StartTimer();
	}
	/**
	 * bFlipClosed true keeps MV_IsShow set, so flip state 1 later restarts the idle view with
	 * StartIdleWindow.
	 */
	private void StopIdleWindow(boolean bFlipClosed){
		if (!bFlipClosed) MediaViewer_IT.IDLE.MV_IsShow = false;
		MediaViewer_IT.IDLE.MV_UnlockKeyboard(true);
		MediaViewer_IS.MV_StopTimer();
		MediaViewer_IS.discardTickerTimer(); //ticker
		MediaViewer_IC.discardClockTimer();
	}
	
	private boolean isMeAlive(){
		if (MV_primaryDisplay != null) return true;
		else return false;
	}
}
