/*
 * Runs one shared media player and the playlist it walks through. Static entry points create the
 * instance with InitPLAY, start it, and pass UI requests (volume, seek, pause, track changes,
 * queue moves) to private instance methods; PlayerStopped tears it down. Each start makes a fresh
 * MMAPI Player for the current path, so pausing closes the player and keeps the media time, and
 * resuming builds a new one at that time. End of media or an error, reported through playerUpdate,
 * goes to StopPlay: it plays the next song (queued indices first, missing files skipped) or stops
 * and destroys the instance. Playlists read from storage are cached in two parallel static vectors
 * keyed by path.
 */
package MediaViewer;

import Modules.Message.Message;
import Modules.Message.MessageListener;

import com.motorola.itunes.StatusArea;
import com.motorola.synerj.fw.EventHandler;
import com.motorola.synerj.fw.EventManager;
import com.motorola.synerj.svc.user.Ring;
import com.motorola.synerj.ui.PrimaryView;

import java.io.IOException;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.MetaDataControl;
import javax.microedition.media.control.VolumeControl;

//PLAYER
public class MediaViewer_PR implements javax.microedition.media.PlayerListener, EventHandler, MessageListener {
    /**
     * Built again on every start or resume and closed on pause, so it is null whenever paused or
     * stopped.
     */
    private Player MV_PL_Player;							//Media player
    /**
     * Belongs to the current MV_PL_Player; it is replaced whenever a new player is built.
     */
    private VolumeControl MV_PL_VolCon;						//Volume Control
    private String MV_PL_MediaPath;							//Media file path
    private String MV_PL_Artist;							//Artist of the current track
    private String MV_PL_Song;							//Song of the current track
    private String sPlaylistName;						//Name of the playlist
    private Vector MV_PlayList;							//Current Playlist
	/**
	 * Holds playlist indices as decimal strings, not the paths; the first entry is played next,
	 * ahead of the normal order.
	 */
	private Vector MV_NextSongs = new Vector();			//Playlist indices of the songs queued next
    /**
     * Index of the current song in MV_PlayList.
     */
    private int MV_PlayCounter = 0;							//Playlist counter
    /**
     * Bounds the recursive skipping of missing files: once it reaches the playlist size the player
     * stops rather than looping forever.
     */
    private int MV_Missing = 0;							//Playlist files found missing one after another
    /**
     * Volume step from 0 to 7; the player level is step times 14, so step 7 gives 98.
     */
    private int MV_PL_Volume;								//Volume level
    /**
     * MV_PL_SongSecsLost holds the fast forward/rewind position in whole seconds, and MV_SecsMover
     * is the step given by the caller.
     */
    int MV_PL_SongSecs, MV_PL_SongSecsLost, MV_SecsMover;					//Length and position of the current file in seconds, fast Forward/Rewind step
	private boolean MV_PL_Stopped,bRingStyleAvaible,MV_FastFRStarted,MV_IsPauseBeen;						//Player state flags
	private Timer MV_FastFR;		
	private TimerTask MV_FastFRTT;
	private PrimaryView MV_PVforPaint;
    /**
     * In microseconds, the MMAPI media time unit; while paused it is the saved position that
     * StartPlayer seeks to on resume.
     */
    long MV_PL_Time;									//Current time of the current file
    private long MV_PL_TimeAll;						//Maximum time of the current file
    private boolean MV_PL_Pause;								//Pause ?

	Timer MV_Timer;
	TimerTask MV_TT;

    /**
     * Parallel vectors: the playlist path at index i in MV_PL_Names matches the string array at
     * index i in MV_PL_Lists.
     */
    public static Vector MV_PL_Names=new Vector(), MV_PL_Lists = new Vector();

    private MediaViewer_PR(String mediaPath, int volume, Vector playlist) {
        MV_PL_MediaPath = mediaPath;
        // Only the top is capped here; the value comes from setting 4.
        if(volume>7)
            MV_PL_Volume = 7;
        else
            MV_PL_Volume = volume;
        // An empty or null list leaves MV_PlayList null, which puts the player in single-file
        // mode, where next, previous and queueing do nothing.
        if(playlist != null && playlist.size() > 0)
            MV_PlayList = playlist;
        playlist = null;
    }

	//sets the current playlist
	private void setPlaylist(Vector songs){
		if(songs != null && songs.size() > 0) {
			MV_PlayList = songs;
			// The counter follows the current song into its new position; indexOf gives -1 if the
			// path is not in the new list.
			MV_PlayCounter = MV_PlayList.indexOf(MV_PL_MediaPath);
			MediaViewer_IT.VIEW.MV_UpdateSelection(MV_PlayCounter);
		}
	}		

	//sets the name of the playlist
	private void setPLName(String s){ sPlaylistName = s; }

	//gets the name of the playlist
	private String getPLName(){ return sPlaylistName; }

	private void checkRingStyle() {
		// Only modes 0 and 1 ask the user first, through a question message with answerMessage as
		// listener; any other mode starts playback directly.
		if(Ring.getMode() == 0 || Ring.getMode() == 1) {
            String sRingStyle = "";
			if(Ring.getMode() == 0)
				sRingStyle = MediaViewer_LG.LS[152];
			else if(Ring.getMode() == 1)
				sRingStyle = MediaViewer_LG.LS[153];
			Message.getInstance().appendMessage(this, MediaViewer_LG.LS[131], MediaViewer_LG.LS[151] + ": " + sRingStyle, MediaViewer_LG.LS[154], 0, Message.msQuestion);
        } else
			MV_PL_StartPlay(false, true);
	}

	/**
	 * A true removeMessage starts playback with the ring check skipped, so the question is not
	 * asked again; otherwise the whole player instance is torn down.
	 */
	public void answerMessage(int optionId, boolean removeMessage) {
		Message.getInstance().destroyMessage();
		if(removeMessage)
			MV_PL_StartPlay(false, true);
		else
			PlayerStopped();
	}

    //Player listener
    public void playerUpdate(Player player, String event, Object eventData) {
        // Events from an older player, or events that arrive while paused, are ignored so that a
        // closed player cannot move the playlist on.
        if (player == MV_PL_Player)
            if (!MV_PL_Pause)
                if (event.equals(PlayerListener.END_OF_MEDIA) || event.equals(PlayerListener.ERROR))
					MV_PL_StopPlay(false);
    }

	//Event handler
	public void handleEvent (Object eventId, int eventValue, Object eventData) {
		// Each call event pauses playback unless its own setting (14 for accepted, 15 for
		// originated) is on.
		if(eventId == "apps.call.Calling.CALL_ACCEPTED")
			if(!MediaViewer_ST.getSetting(14))
				MV_PL_Pause();
		if(eventId == "apps.call.Calling.CALL_ORIGINATED")
			if(!MediaViewer_ST.getSetting(15))
				MV_PL_Pause();
	}

    /**
     * Clears every field and cancels both timers so no scheduled task runs after the instance is
     * dropped.
     */
    private void MV_PL_Destroy() {
        MV_PL_Player = null;
        MV_PL_MediaPath = null;
        MV_PL_VolCon = null;
        MV_PL_Volume = 0;
        MV_PL_Artist = null;
        MV_PL_Song = null;
        MV_PL_Stopped = false;
        MV_PlayCounter = 0;
        MV_PlayList = null;
		MV_NextSongs = null;
        MV_PL_Time = 0;
        MV_PL_TimeAll = 0L;
        MV_PL_Pause = false;
		if(MV_Timer != null) MV_Timer.cancel();
		if(MV_TT != null) MV_TT.cancel();
		MV_Timer = null;
		MV_TT = null;
		if(MV_FastFR != null) MV_FastFR.cancel();
		if(MV_FastFRTT != null) MV_FastFRTT.cancel();
		MV_FastFR = null;
		MV_FastFRTT = null;
		MV_FastFRStarted = false;
		MV_SecsMover = 0;
		MV_PVforPaint = null;
		MV_IsPauseBeen = false;
    }

    /**
     * ShowVolume is true when a track change starts playback, and it keeps the view's player state
     * as it is; MV_CheckRing true skips the ring question. Only a call with both flags false, and
     * setting 27 on, goes through checkRingStyle.
     */
    private void MV_PL_StartPlay(boolean ShowVolume, boolean MV_CheckRing) {
		MV_Missing = 0;
		if(MediaViewer_ST.getSetting(27) && !ShowVolume && !MV_CheckRing)
			checkRingStyle();
		else {
			// The duration read here is what seeking, go-to-time and the time displays measure
			// against.
			if (MV_PL_StartPlayer()) {
				MV_PL_Stopped = false;
				MV_PL_TimeAll = MV_PL_Player.getDuration();
				MV_PL_PrepareFastFR(MV_PL_TimeAll,false);
				if(!ShowVolume) MediaViewer_IT.VIEW.changePlayerState(false);
				MediaViewer_IT.VIEW.MV_UpdateSelection(MV_PlayCounter);
			} else if (MV_PlayList != null && !MV_Check(MV_PL_MediaPath)) {
				MV_PL_NextTrack();	//a missing file is skipped, as next and a track's end skip it
				if(!ShowVolume) MediaViewer_IT.VIEW.changePlayerState(false);
			} else
				MV_PL_StopPlay(true);
		}
    }

    /**
     * Forced, or with no playlist, it stops for good and destroys the instance; otherwise it moves
     * to the next song in the order MV_SeekNextSong picks.
     */
    private void MV_PL_StopPlay(boolean MV_Forced) {
		MV_Missing = 0;
        MV_PL_StopPlayer();
        if (MV_PlayList != null && !MV_Forced)
			MV_SeekNextSong();
        else {
			MV_PL_Stopped = true;
			if(MediaViewer_ST.bStatusArea) StatusArea.setStatus(0);
			MediaViewer_IT.VIEW.changePlayerState(true);
            PlayerStopped();
        }
    }

    private boolean MV_PL_StartPlayer() {
        try {
            // The path is used as it is after the file scheme prefix; realize and prefetch must
            // run before controls such as VolumeControl and MetaDataControl are asked for.
            MV_PL_Player = Manager.createPlayer("file:/" + MV_PL_MediaPath);
            MV_PL_Player.realize();
            MV_PL_Player.prefetch();
            MV_PL_Player.addPlayerListener(this);
            MV_PL_VolCon = (VolumeControl) MV_PL_Player.getControl("VolumeControl");
            MV_ReadTags();
            if (MV_PL_Volume > 0)
                MV_PL_VolCon.setLevel(MV_PL_Volume * 14);
            else
                MV_PL_VolCon.setLevel(0);
            // When resuming from pause, the saved position is restored before start, and
            // TRACK_CHANGED carries 1 rather than 0 to mark a resume.
            if (MV_PL_Pause) {
                MV_PL_Player.setMediaTime(MV_PL_Time);
				EventManager.sendEvent("TRACK_CHANGED", 1);
			}else
				EventManager.sendEvent("TRACK_CHANGED", 0);
            MV_PL_Player.start();
			if(MediaViewer_ST.bStatusArea) StatusArea.setStatus(1);
            return true;
        } catch (MediaException e) {
            System.out.println(e.getMessage());
            return false;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return false;
        }
    }

    private void MV_PL_StopPlayer() {
        if (MV_PL_Player != null) {
            // The listener comes off first, so the stop and close below send no END_OF_MEDIA or
            // ERROR into playerUpdate.
            MV_PL_Player.removePlayerListener(this);
            try {
                MV_PL_Player.stop();
				// While pausing the status is left alone, since MV_PL_Pause sets its own paused
				// status right after.
				if(!MV_PL_Pause)
					if(MediaViewer_ST.bStatusArea) StatusArea.setStatus(0);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            MV_PL_Player.close();
            MV_PL_Player = null;
        }
    }

    //Pause
    private void MV_PL_Pause() {
        if (MV_PL_Pause)
            return;
        // The flag is set before the player is closed so MV_PL_StopPlayer leaves the status area
        // alone.
        MV_PL_Pause = true;
		EventManager.sendEvent("PLAYER_STATE_CHANGED", 0);
        // The position must be read before the player is closed and nulled; resume rebuilds the
        // player at this time.
        MV_PL_Time = MV_PL_Player.getMediaTime();
        MV_PL_StopPlayer();
		if(MediaViewer_ST.bStatusArea) StatusArea.setStatus(2);
    }

    //Resume
    private void MV_PL_Resume() {
        if (!MV_PL_Pause)
            return;
        // MV_PL_Pause is still true while the player is rebuilt, which makes StartPlayer seek to
        // the saved time; it is cleared only after that succeeds.
        if (!MV_PL_StartPlayer())
            MV_PL_StopPlay(true);
        else {
            MV_PL_Pause = false;
			EventManager.sendEvent("PLAYER_STATE_CHANGED", 0);
        }
    }

    //Moves to the next track
    private boolean MV_PL_NextTrack() {
        if (MV_PlayList != null) {
            MV_PL_Pause = false;
			// A queued index wins over the plain increment; past the end the counter wraps to 0,
			// so with 5 songs index 4 moves to 0.
			if(MV_NextSongs.size() > 0){
				String sNewCounter = (String)MV_NextSongs.elementAt(0);
				MV_PlayCounter = Integer.parseInt(sNewCounter);
				MV_NextSongs.removeElementAt(0);
			}else
				MV_PlayCounter++;
            if (MV_PlayCounter > MV_PlayList.size() - 1)
                MV_PlayCounter = 0;
            MV_PL_MediaPath = (String) MV_PlayList.elementAt(MV_PlayCounter);
            // A missing file adds to MV_Missing and the method calls itself for the next one,
            // until every song has been tried once.
            if (MV_Check(MV_PL_MediaPath)) {
                MV_PL_StopPlayer();
                MV_PL_StartPlay(true, true);
            } else if (++MV_Missing < MV_PlayList.size())
                MV_PL_NextTrack();
            else
                MV_PL_StopPlay(true);
            return true;
        } else
            return false;
    }

    //Moves to the prev track
    private boolean MV_PL_PrevTrack() {
        if (MV_PlayList != null) {
            MV_PL_Pause = false;
            // Previous ignores the queue and wraps from 0 to the last index.
            MV_PlayCounter--;
            if (MV_PlayCounter < 0)
                MV_PlayCounter = MV_PlayList.size() - 1;
            MV_PL_MediaPath = (String) MV_PlayList.elementAt(MV_PlayCounter);
            if (MV_Check(MV_PL_MediaPath)) {
                MV_PL_StopPlayer();
                MV_PL_StartPlay(true, true);
            } else if (++MV_Missing < MV_PlayList.size())
                MV_PL_PrevTrack();
            else
                MV_PL_StopPlay(true);
            return true;
        } else
            return false;
    }
	
	//Seek back by 1% of the MediaTime
	private void MV_PL_SeekBack() {
		try {
			long oldMillis,calcMillis;
            if (MV_PL_Player != null && MV_PL_Player.getState() == Player.STARTED) {
				oldMillis = MV_PL_Player.getMediaTime();
				if (oldMillis != -1 && MV_PL_TimeAll != -1) {
					// The step is 1% of the duration: for a 200 s track (200,000,000 µs) it is 2
					// s, and a position of 1 s becomes -1 s, which is clamped to 0.
					calcMillis = oldMillis-MV_PL_TimeAll/100;
					calcMillis = (calcMillis >= 0) ? calcMillis : 0;
					MV_PL_Player.setMediaTime(calcMillis);
					// The idle screen repaints only its second line area, shifted up by the status
					// height; otherwise the full view repaints.
					if(MediaViewer_IT.IDLE.MV_IsShow)
						MediaViewer_IS.getInstance().pvMyView.repaint(MediaViewer_IS.getInstance().arLine2Area.x,
														MediaViewer_IS.getInstance().arLine2Area.y - MediaViewer_SK.MV_STATUS_HEIGHT,
														MediaViewer_IS.getInstance().arLine2Area.width,
														MediaViewer_IS.getInstance().arLine2Area.height
														);
					else
						MediaViewer_IT.VIEW.repaint();
				}			
            }
		} catch(Exception e){}
	}
	//Seek forward by 1% of the MediaTime
	private void MV_PL_SeekForward() {
		try {
            long oldMillis,calcMillis;
            if (MV_PL_Player != null && MV_PL_Player.getState() == Player.STARTED) {
				oldMillis = MV_PL_Player.getMediaTime();
				if (oldMillis != -1 && MV_PL_TimeAll != -1) {
					calcMillis = oldMillis+MV_PL_TimeAll/100;
					// Forward seeking stops at 99% of the duration (198 s of 200 s), so it does
					// not run straight into END_OF_MEDIA.
					calcMillis = (calcMillis <= MV_PL_TimeAll-MV_PL_TimeAll/100) ? calcMillis : MV_PL_TimeAll-MV_PL_TimeAll/100;
					MV_PL_Player.setMediaTime(calcMillis);
					if(MediaViewer_IT.IDLE.MV_IsShow)
						MediaViewer_IS.getInstance().pvMyView.repaint(MediaViewer_IS.getInstance().arLine2Area.x,
														MediaViewer_IS.getInstance().arLine2Area.y - MediaViewer_SK.MV_STATUS_HEIGHT,
														MediaViewer_IS.getInstance().arLine2Area.width,
														MediaViewer_IS.getInstance().arLine2Area.height
														);
					else
						MediaViewer_IT.VIEW.repaint();
				}			
            }
		} catch(Exception e){}		
	}	

    //Changes the volume
    private void MV_PL_VolumeChange(int value) {
        MV_PL_Volume += value;
        // The step is clamped to 0..7 first; the control is only touched while a player is
        // playing, since a new player gets MV_PL_Volume in StartPlayer.
        if (MV_PL_Volume > 7) {
            MV_PL_Volume = 7;
            if (!MV_PL_Stopped && !MV_PL_Pause)
                MV_PL_VolCon.setLevel(MV_PL_Volume * 14);
        } else if (MV_PL_Volume < 0) {
            MV_PL_Volume = 0;
            if (!MV_PL_Stopped && !MV_PL_Pause)
                MV_PL_VolCon.setLevel(0);
        } else if (!MV_PL_Stopped && !MV_PL_Pause)
            MV_PL_VolCon.setLevel(MV_PL_Volume * 14);
		EventManager.sendEvent("VOLUME_CHANGED", MV_PL_Volume);
		if(MediaViewer_IT.IDLE.MV_IsShow)
			MediaViewer_IS.getInstance().pvMyView.repaint(MediaViewer_IS.getInstance().arLine2Area.x,
												MediaViewer_IS.getInstance().arLine2Area.y - MediaViewer_SK.MV_STATUS_HEIGHT,
												MediaViewer_IS.getInstance().arLine2Area.width,
												MediaViewer_IS.getInstance().arLine2Area.height
												);
		else {
			MediaViewer_IT.VIEW.MV_ShowVolume = true;		
			MediaViewer_IT.VIEW.repaint();
			// Any pending hide task is cancelled before a new one starts, so the volume overlay
			// hides 2 s after the last change, not the first.
			if(MV_Timer != null) {
				if(MV_TT != null) {
					MV_TT.cancel();
					MV_TT = null;
				}
				MV_Timer.cancel();
				MV_Timer = null;
			}
			MV_Timer = new Timer();
			MV_TT = new MediaViewerPRHideVolumeTask(this);
			MV_Timer.schedule(MV_TT,2000);
		}			
		// The step is saved to setting 4, which startNewPlayer reads for the next player.
		MediaViewer_ST.setSettingIntValue(4, MV_PL_Volume);
    }

	//Prepare for Fast Forward/Rewind
	private void MV_PL_PrepareFastFR(long MV_PL_TimeAll, boolean bToCurtime){
		// Turns microseconds into whole seconds; minutes*60 plus remaining seconds equals the same
		// total, so 245,600,000 µs gives 245.
		long lTime = MV_PL_TimeAll/1000000;
		if(bToCurtime)
			MV_PL_SongSecsLost = (int)(lTime/60)*60+(int)(lTime%60);
		else
			MV_PL_SongSecs = (int)(lTime/60)*60+(int)(lTime%60);				
	}
	
	//Starts the fast Forward/Rewind action
	private void MV_PL_startFastFR(int movingSecs, PrimaryView PVforPaint){
		// MV_IsPauseBeen records whether playback was already paused, so stopFastFR knows whether
		// to resume; a playing track is paused here, which closes the player during the move.
		MV_FastFRStarted = true;
		MV_SecsMover = movingSecs;
		MV_PVforPaint = PVforPaint;
		if(!MV_PL_Pause) {
			MV_PL_PrepareFastFR(MV_PL_Player.getMediaTime(),true);
			MV_PL_Pause();			
		} else {
			MV_PL_PrepareFastFR(MV_PL_Time,true);
			MV_IsPauseBeen = true;
		}
		// Any running fast forward/rewind timer is cancelled first, so only one task fires every
		// 500 ms.
		if(MV_FastFR != null){
			if(MV_FastFRTT != null) {
				MV_FastFRTT.cancel();
				MV_FastFRTT = null;
			}
			MV_FastFR.cancel();
			MV_FastFR = null;
		}		
		MV_FastFRTT = new MediaViewerPRFastFRTask(this);
		MV_FastFR = new Timer();
		MV_FastFR.scheduleAtFixedRate(MV_FastFRTT, 500,500);					
	}

	//Stops the fast Forward/Rewind action
	final void MV_PL_stopFastFR(){
		// The timer is cancelled before the position is used, so MV_PL_SongSecsLost no longer
		// changes.
		MV_FastFRStarted = false;
		if(MV_FastFR != null) {
			if(MV_FastFRTT != null) {
				MV_FastFRTT.cancel();
				MV_FastFRTT = null;
			}
			MV_FastFR.cancel();
			MV_FastFR = null;
		}
		MV_PVforPaint = null;
		// Seconds are turned back into microseconds for the resume seek: 245 becomes 245,000,000.
		MV_PL_Time = MV_PL_SongSecsLost*1000000L;
		if(!MV_IsPauseBeen)
			MV_PL_Resume();
		else
			MV_IsPauseBeen = false;
	}	

	private void MV_PL_GoToTime(int iMins, int iSecs) {
		try {
			long calcMillis;
			// Minutes and seconds become microseconds: 3:20 gives 200,000,000. Values outside 0 up
			// to, but not including, the duration are ignored, so 3:20 on a 200 s track does
			// nothing.
			calcMillis = (iMins*60+iSecs)*1000000L;
			calcMillis = (calcMillis >= 0 && calcMillis < MV_PL_TimeAll) ? calcMillis : -1;
			if(calcMillis != -1) {
				// While paused only the saved time changes, and the resume seeks there; a player
				// that is not started and not paused is left as it is.
				if(MV_PL_Pause)
					MV_PL_Time = calcMillis;
				else if (MV_PL_Player != null && MV_PL_Player.getState() == Player.STARTED) {
					MV_PL_Time = calcMillis;
					MV_PL_Player.setMediaTime(calcMillis);
				}
				if(MediaViewer_IT.IDLE.MV_IsShow)
					MediaViewer_IS.getInstance().pvMyView.repaint(MediaViewer_IS.getInstance().arLine2Area.x,
													MediaViewer_IS.getInstance().arLine2Area.y - MediaViewer_SK.MV_STATUS_HEIGHT,
													MediaViewer_IS.getInstance().arLine2Area.width,
													MediaViewer_IS.getInstance().arLine2Area.height
													);
				else
					MediaViewer_IT.VIEW.repaint();
			}	
		} catch(Exception e){}
	}	

    //Converts the time stamp counter into a readable form
    private static String MV_PL_ConvertTime(long someTime) {
        // Microseconds to "MM:SS": 125,000,000 gives 125 s and "02:05"; minutes are not wrapped
        // into hours.
        someTime = someTime / 1000000;
        int Min = 0, Sec = 0;
        Min = (int) (someTime / 60);
        Sec = (int) (someTime % 60);
        return parseDigit(Min) + ":" + parseDigit(Sec);
    }

    //Convert a number into readable form
    private static String parseDigit(int iNum) {
        // Pads 0 to 9 with one leading zero; 10 and above are printed as they are.
        if (iNum >= 10)
            return "" + iNum;
        else
            return "0" + iNum;
    }

    private String MV_PL_GetTimer() {
		// The position is read from the live player only when not paused; when paused the saved
		// time is shown.
		if(!MV_PL_Pause) MV_PL_Time = MV_PL_Player.getMediaTime();
        return MV_PL_ConvertTime(MV_PL_Time) + "/" + MV_PL_ConvertTime(MV_PL_TimeAll);
    }

    //Returns the MaxTime
    private String MV_PL_GetMaxTime() {
        return MV_PL_ConvertTime(MV_PL_TimeAll);
    }

    //Returns the ElapTime
    private String MV_PL_GetElapTime() {
		if(!MV_PL_Pause) MV_PL_Time = MV_PL_Player.getMediaTime();
        // Remaining time is duration minus position.
        return MV_PL_ConvertTime((MV_PL_TimeAll - MV_PL_Time));
    }

    //Returns the CurTime
    private String MV_PL_GetCurTime() {
		if(!MV_PL_Pause) MV_PL_Time = MV_PL_Player.getMediaTime();
        return MV_PL_ConvertTime(MV_PL_Time);
    }

	private void MV_SeekNextSong(){
		if(MV_NextSongs.size() > 0){
			String sNewCounter = (String)MV_NextSongs.elementAt(0);
			MV_PlayCounter = Integer.parseInt(sNewCounter);
			MV_NextSongs.removeElementAt(0);
		}else
			MV_PlayCounter++;
		// Past the end, setting 5 restarts from index 0 (reshuffled first when setting 6 is on);
		// without it the player stops.
		if(MV_PlayCounter > MV_PlayList.size() - 1)
			if(MediaViewer_ST.getSetting(5)) {
				if(MediaViewer_ST.getSetting(6))
					MV_PlayList = shufflePlaylist(MV_PlayList);
				MV_PlayCounter = 0;
				MV_PL_MediaPath = (String) MV_PlayList.elementAt(MV_PlayCounter);
				// Missing files are skipped by recursion, counted by MV_Missing, as in
				// MV_PL_NextTrack.
				if (MV_Check(MV_PL_MediaPath))
					MV_PL_StartPlay(true, true);
				else if (++MV_Missing < MV_PlayList.size())
					MV_SeekNextSong();
				else
					MV_PL_StopPlay(true);
			} else
				MV_PL_StopPlay(true);
		else{
			MV_PL_MediaPath = (String) MV_PlayList.elementAt(MV_PlayCounter);
			if (MV_Check(MV_PL_MediaPath))
				MV_PL_StartPlay(true, true);
			else if (++MV_Missing < MV_PlayList.size())
				MV_SeekNextSong();
			else
				MV_PL_StopPlay(true);
		}		
	}

	private void MV_PlaySelectedSong(int selectedSong){
		// The index is not range checked here; a missing file at it moves on with MV_PL_NextTrack.
		if (MV_PlayList == null) return;	// a single file: no list to choose from
	    MV_PL_Pause = false;
        MV_PlayCounter = selectedSong;
        MV_PL_MediaPath = (String) MV_PlayList.elementAt(MV_PlayCounter);
        if (MV_Check(MV_PL_MediaPath)) {
            MV_PL_StopPlayer();
            MV_PL_StartPlay(true, true);
        } else
            MV_PL_NextTrack();
	}
	
	//Checks if the media exists
    private boolean MV_Check(String MV_MediaPath) {
        // A file is treated as missing when MediaViewer_FS reports it does not exist.
        MediaViewer_FS mvfsTEST = new MediaViewer_FS(MV_MediaPath);
        return mvfsTEST.exists();
    }

    //Reads in the tags
    private void MV_ReadTags() {
		// The name is the last path segment without its extension; "Artist - Album - Title.mp3"
		// gives artist "Artist", and only the text after the second separator, "Title", is kept as
		// the song.
		String sName = MV_PL_MediaPath.substring(MV_PL_MediaPath.lastIndexOf('/')+1);
		if (sName.lastIndexOf('.') != -1) sName = sName.substring(0,sName.lastIndexOf('.'));
        if (sName.indexOf(" - ") != -1) {
            MV_PL_Artist = sName.substring(0, sName.indexOf(" - "));
            MV_PL_Song = sName.substring(sName.indexOf(" - ") + 3);
            if (MV_PL_Song.indexOf(" - ") != -1)
				MV_PL_Song = MV_PL_Song.substring(MV_PL_Song.indexOf(" - ") + 3);
        } else {
            MV_PL_Artist = MediaViewer_LG.LS[4];
            MV_PL_Song = sName;
        }
        sName = null;
		// For MP3 files, a title or author tag that is not blank replaces the value taken from the
		// file name; any error keeps the file name values.
		if(MV_PL_MediaPath.toUpperCase().endsWith(".MP3"))
			try {
				MetaDataControl metaDataControl = (MetaDataControl) MV_PL_Player.getControl("MetaDataControl");
				if (metaDataControl != null) {
					String s = metaDataControl.getKeyValue(MetaDataControl.KEY_TITLE);
					if (s != null && !s.trim().equals(""))
						MV_PL_Song = MediaViewer_FL.Ascii2Utf(s.trim());
					s = null;
					s = metaDataControl.getKeyValue(MetaDataControl.KEY_AUTHOR);
					if (s != null && !s.trim().equals(""))
						MV_PL_Artist = MediaViewer_FL.Ascii2Utf(s.trim());
					s = null;
					metaDataControl = null;
				}
			} catch (Exception e) {}
    }    

	private void MV_PR_UpSelectedSongs(){
		if(MV_NextSongs.size() > 0){
			// Queued indices are sorted, then each moves up one place unless it is at 0 or the
			// place above is held by the queued entry just before it; {3,4} becomes {2,3}, while
			// {0,1} stays the same. The queue is written back in ascending order.
			int[] selectedList = new int[MV_NextSongs.size()];
			for(int i=0; i<MV_NextSongs.size(); i++)
				selectedList[i] = Integer.parseInt((String)MV_NextSongs.elementAt(i));
			selectedList = MediaViewer_FL.SortIntArray(selectedList);
			for(int i=0; i<selectedList.length; i++)
				if(i == 0 && selectedList[i] > 0){
					MV_PlayList = MediaViewer_FL.ReplaceObjects_Vector(MV_PlayList,selectedList[i]-1,selectedList[i]);
					selectedList[i]--;
				}else if(selectedList[i] > 0 && selectedList[i]-1 > selectedList[i-1]){
					MV_PlayList = MediaViewer_FL.ReplaceObjects_Vector(MV_PlayList,selectedList[i]-1,selectedList[i]);
					selectedList[i]--;
				}
			MV_NextSongs.removeAllElements();
			for(int i=0; i<selectedList.length; i++)
				MV_NextSongs.addElement(selectedList[i]+"");
			selectedList = null;
		}
	}

	private void MV_PR_DownSelectedSongs(){
		if(MV_NextSongs.size() > 0){
			int[] selectedList = new int[MV_NextSongs.size()];
			for(int i=0; i<MV_NextSongs.size(); i++)
				selectedList[i] = Integer.parseInt((String)MV_NextSongs.elementAt(i));
			selectedList = MediaViewer_FL.SortIntArray(selectedList);
            // Mirror of moving up, walking from the highest index: with 10 songs {2,4} becomes
            // {3,5}; an entry at the last index, or one just below another queued entry, stays
            // where it is.
            for(int i=selectedList.length-1; i>=0; i--)
				if(i == selectedList.length-1 && selectedList[i] < MV_PlayList.size()-1){
					MV_PlayList = MediaViewer_FL.ReplaceObjects_Vector(MV_PlayList,selectedList[i]+1,selectedList[i]);
					selectedList[i]++;
				}else if(selectedList[i] < MV_PlayList.size()-1 && selectedList[i]+1 < selectedList[i+1]){
					MV_PlayList = MediaViewer_FL.ReplaceObjects_Vector(MV_PlayList,selectedList[i]+1,selectedList[i]);
					selectedList[i]++;
				}
			MV_NextSongs.removeAllElements();
			for(int i=0; i<selectedList.length; i++)
				MV_NextSongs.addElement(selectedList[i]+"");
			selectedList = null;		
		}
	}

    /**
     * Each playlist file in the playlist folder is read into the cache, and the last played list
     * is added only when the folder listing is not empty.
     */
    public static void preloadLists() {
        MediaViewer_FS plsFilesList = new MediaViewer_FS(MediaViewer_ST.sPlayLists);
        String[] PLsDNI = plsFilesList.list();
        if (PLsDNI != null && PLsDNI.length >= 1) {
            for (int i = 0; i < PLsDNI.length; i++)
                if (PLsDNI[i].endsWith(MediaViewer_ST.sPLpost)) {
                    MV_PL_Names.addElement(PLsDNI[i]);
                    MV_PL_Lists.addElement(MediaViewer_FL.MV_BytesToStrings((new MediaViewer_FS(PLsDNI[i])).read()));
                }
            if(new MediaViewer_FS(MediaViewer_ST.sLastPlaylist).exists()) {
				MV_PL_Names.addElement(MediaViewer_ST.sLastPlaylist);
				MV_PL_Lists.addElement(MediaViewer_FL.MV_BytesToStrings((new MediaViewer_FS(MediaViewer_ST.sLastPlaylist)).read()));
			}
        }
    }

    public static Vector getPreloadList(String sPath) {
        // Gives a new vector built from the cached string array, or null when the path is not
        // cached.
        if (MV_PL_Names.contains(sPath)) {
            String[] PLStrings = (String[]) MV_PL_Lists.elementAt(MV_PL_Names.indexOf(sPath));
            return MediaViewer_FL.MV_StringsToVector(PLStrings);
        } else
            return null;
    }

    public static void appendPreloadList(String sPath, Vector vPlayListTemp) {
        // An existing entry is removed and added again, which moves it to the end of both vectors.
        if (!MV_PL_Names.contains(sPath)) {
            MV_PL_Names.addElement(sPath);
            MV_PL_Lists.addElement(MediaViewer_FL.MV_VectorToStrings(vPlayListTemp));
        } else {
            removePreloadList(sPath);
			appendPreloadList(sPath, vPlayListTemp);
        }
	}

    public static void removePreloadList(String sPath) {
        if (MV_PL_Names.contains(sPath)) {
            // The list goes first, using the name's index, so both vectors shrink at the same
            // position and stay aligned.
            MV_PL_Lists.removeElementAt(MV_PL_Names.indexOf(sPath));
            MV_PL_Names.removeElementAt(MV_PL_Names.indexOf(sPath));
        }
    }

	//Returns a shuffled Playlist
	public static Vector shufflePlaylist(Vector playList) {
		// Draws random elements without replacement and removes each one from the vector passed
		// in, so the caller's vector is emptied down to its last element; an empty input gives an
		// empty result.
		Random rand = new Random(new Date().getTime());
		Vector vNewList = new Vector();
		int iPlayListSize = playList.size();
		for(int i=0; i<iPlayListSize; i++)
			if(playList.size() <= 1)
				vNewList.addElement(playList.elementAt(0));
			else {
				int iElement = rand.nextInt(playList.size());
				vNewList.addElement(playList.elementAt(iElement));
				playList.removeElementAt(iElement);
			}
		playList = null;
		rand = null;
		return vNewList;
	}

    //Plays the given songs, shuffled if the shuffle setting is on
    public static void playSelected(Vector songs) {
        // startNewPlayer starts from the first element of the list it gets.
        if (MediaViewer_ST.getSetting(6))
            songs = shufflePlaylist(songs);
        startNewPlayer((String) songs.elementAt(0), songs, true, false);
    }

    public static void startNewPlayer(String mediaPath, Vector playList, boolean bRespectSettings, boolean bForced) {
		// A running instance is stopped in forced mode, which destroys it before the new one is
		// made.
		if(isAlive())
			getInstance().MV_PL_StopPlay(true);
		if(playList != null && playList.size() > 0) {
			if (MediaViewer_ST.getSetting(6) && !bForced)
					playList = shufflePlaylist(playList);
			// With a non-empty playlist, mediaPath is replaced by its first entry; bForced keeps
			// the given order even when shuffle is on.
			mediaPath = (String) playList.elementAt(0);
		}			
        InitPLAY(mediaPath, MediaViewer_ST.getSettingIntValue(4), playList);
        // Passing bRespectSettings as the check flag lets setting 27 put the ring question before
        // playback.
        StartPLAY(false,bRespectSettings);
    }	

    public static void startLastPlayed() {
		// The cached copy is used first; the file is read only when nothing is cached.
		if(!(new MediaViewer_FS(MediaViewer_ST.sLastPlaylist)).exists()) return;
		Vector vPlaylist = getPreloadList(MediaViewer_ST.sLastPlaylist);
		if(vPlaylist == null || vPlaylist.size() < 1)
			vPlaylist = MediaViewer_FL.MV_StringsToVector(MediaViewer_FL.MV_BytesToStrings((new MediaViewer_FS(MediaViewer_ST.sLastPlaylist)).read()));
		if(vPlaylist != null){	
			startNewPlayer((String) vPlaylist.elementAt(0), vPlaylist, true, false);
			vPlaylist = null;
		}
    }

    private static void InitPLAY(String MV_MediaPath, int MV_Volume, Vector MV_PlayList) {
        mvPlayer = new MediaViewer_PR(MV_MediaPath, MV_Volume, MV_PlayList);
		// Call events are registered here and unregistered in PlayerStopped, matching the
		// instance's lifetime.
		EventManager.registerEventHandler("apps.call.Calling.CALL_ACCEPTED", mvPlayer);
		EventManager.registerEventHandler("apps.call.Calling.CALL_ORIGINATED", mvPlayer);
		MV_Volume = 0;
		MV_MediaPath = null;
		MV_PlayList = null;
    }

    private static MediaViewer_PR mvPlayer;

    public static MediaViewer_PR getInstance() {
        return mvPlayer;
    }

    public static void StartPLAY(boolean ShowVolume, boolean MV_CheckRing) {
        // The flag is inverted: a caller's true means the ring check should run.
        mvPlayer.MV_PL_StartPlay(ShowVolume,!MV_CheckRing);
		ShowVolume = false;
    }

    public static void StopPLAY(boolean MV_Forced) {
        mvPlayer.MV_PL_StopPlay(MV_Forced);
		MV_Forced = false;
    }

    public static boolean isAlive() {
        return mvPlayer != null;
    }

    public static boolean isPlaylistAvaible() {
        // Like most static accessors, this dereferences mvPlayer, so it needs a live instance
        // (isAlive true).
        return mvPlayer.MV_PlayList != null;
    }

    public static int getPlaylistSize(){
		if(!isPlaylistAvaible()) return 0;
		return mvPlayer.MV_PlayList.size();
	}

    public static int getCounter() {
        return mvPlayer.MV_PlayCounter;
    }

    public static Vector getPlaylist() {
        return mvPlayer.MV_PlayList;
    }

	public static Vector getNextSongs() {
		return mvPlayer.MV_NextSongs;
	}

    public static String getArtist() {
        return mvPlayer.MV_PL_Artist;
    }

    public static String getSong() {
        return mvPlayer.MV_PL_Song;
    }

    //Gets the Timer (00/00)
    public static String getTimer(int iTYPE) {
        // Type 0 gives "current/total", 1 the current time, 2 the remaining time, 3 the total, and
        // any other value "00".
        if (iTYPE == 0)
            return mvPlayer.MV_PL_GetTimer();
        else if (iTYPE == 1)
            return mvPlayer.MV_PL_GetCurTime();
        else if (iTYPE == 2)
            return mvPlayer.MV_PL_GetElapTime();
        else if (iTYPE == 3)
            return mvPlayer.MV_PL_GetMaxTime();
        else
            return "00";
    }

    public static int getVolume() {
        return mvPlayer.MV_PL_Volume;
    }

    public static void changeVolume(int MV_volume) {
        mvPlayer.MV_PL_VolumeChange(MV_volume);
		MV_volume = 0;
    }

    public static void startFastFR(int movingSecs, PrimaryView PVforPaint) {
        mvPlayer.MV_PL_startFastFR(movingSecs,PVforPaint);
		movingSecs=0;
		PVforPaint = null;
    }

    public static void stopFastFR() {
        mvPlayer.MV_PL_stopFastFR();
    }

	public static boolean isFR() {
		return mvPlayer.MV_FastFRStarted;
	}

    public static void seekFB(boolean seekBack) {
		if(seekBack)
			mvPlayer.MV_PL_SeekBack();
		else
	        mvPlayer.MV_PL_SeekForward();
	}		

    //Returns true if the player is paused
    public static boolean isPaused() {
        return mvPlayer.MV_PL_Pause;
    }

    public static void changePauseState(boolean bNewState) {
        if (bNewState)
            mvPlayer.MV_PL_Pause();
        else
            mvPlayer.MV_PL_Resume();
		bNewState = false;
    }
    //Returns true if the player is stopped
    public static boolean isStopped() {
        return mvPlayer.MV_PL_Stopped;
    }

    public static void playSelectedSong(int iSelected) {
		mvPlayer.MV_PlaySelectedSong(iSelected);
	}		

    //Moves to the next or previous track; returns false if there is no playlist
    public static boolean playNextPrev(boolean bNext) {
        if (bNext)
            return mvPlayer.MV_PL_NextTrack();
        else
            return mvPlayer.MV_PL_PrevTrack();
    }

    public static void selectedUpDown(boolean bUpDown){
		if(bUpDown)
			mvPlayer.MV_PR_UpSelectedSongs();
		else
			mvPlayer.MV_PR_DownSelectedSongs();        
	}

    public static void goToTime(int iMin, int iSec) {
        mvPlayer.MV_PL_GoToTime(iMin, iSec);
    }

	public static void shufflePlaylist() {
		// setPlaylist moves the counter to wherever the current song ends up in the reordered
		// list.
		mvPlayer.setPlaylist(shufflePlaylist(getPlaylist()));
	}

	public static void sortPlaylist(){
		mvPlayer.setPlaylist(MediaViewer_FL.sortList(getPlaylist()));
	}	

	public static void setPlaylistName(String sPLname){
		mvPlayer.setPLName(sPLname);
	}
	
	public static String getPlaylistName(){
		// With no name set, the playlist file suffix is returned in its place.
		if(mvPlayer.getPLName() != null) 
			return mvPlayer.getPLName();
		else
			return MediaViewer_ST.sPLpost;
	}

    private static void PlayerStopped() {
		EventManager.unregisterEventHandler("apps.call.Calling.CALL_ACCEPTED", mvPlayer);
		EventManager.unregisterEventHandler("apps.call.Calling.CALL_ORIGINATED", mvPlayer);
		// The current playlist is copied into the cache under the last playlist path before the
		// instance is cleared.
		if(isPlaylistAvaible())
			appendPreloadList(MediaViewer_ST.sLastPlaylist, MediaViewer_FL.MV_VectorToVector(getPlaylist()));//Save the last playist
		// After this mvPlayer is null, so static calls other than isAlive and the preload helpers
		// need a new startNewPlayer first.
		mvPlayer.MV_PL_Destroy();
        mvPlayer = null;
		MediaViewer_IT.VIEW.MV_ShowVolume = false;
		// The idle UI is told to hide unless MV_RBPR is set.
		if(MediaViewer_IT.IDLE.MV_IsShow && !MediaViewer_IT.IDLE.MV_RBPR)
			EventManager.sendEvent("HIDE_IDLE_UI", 0);
		System.gc();
    }
}
