/*
 * Plays a short sound when the flip state changes: one file for closing and one for opening. The
 * constructor registers for flip and ring-mode events, prepares both players up front, and sets
 * iVolume from the current ring mode; ring-mode events then keep iVolume current. PlayOC skips
 * playback in some cases, and otherwise saves the player's current level, sets its own level and
 * starts the sound. playerUpdate puts the saved level back and stops the player at end of media or
 * on error. destroySelf unregisters the handlers and closes both players.
 */
package Plugins.CaseOpenClose;

import MediaViewer.MediaViewer_PR;
import MediaViewer.MediaViewer_ST;

import UIBase.UINullBase;

import com.motorola.synerj.fw.EventManager;
import com.motorola.synerj.svc.device.Case;
import com.motorola.synerj.svc.user.Ring;

import javax.microedition.media.PlayerListener;

////////////////////////////////////////////////////////Exposes class CaseOpenClose to the system
public class CaseOpenClose extends UINullBase implements PlayerListener, com.motorola.synerj.fw.EventHandler
{
//////////////////////////////Variables
         private javax.microedition.media.Player OpenPlayer, ClosePlayer;
         /**
          * One volume control per player, fetched once in PreparePlayers and reused on every play.
          */
         private javax.microedition.media.control.VolumeControl OVolumeControl, CVolumeControl;
         private String sOpenPath, sClosePath;
         /**
          * bPlayersPrepared records whether PreparePlayers finished without an exception; bPaused,
          * when true, makes PlayOC return without playing.
          */
         private boolean bPlayersPrepared, bPaused;
         /**
          * iVolume is the step used for playback, 0 or 3, taken from ring mode; iVolumeToReturn
          * keeps the level the control had before playback so playerUpdate can restore it.
          */
         private int iVolume, iVolumeToReturn;

///////////////////////////Constructor
       public CaseOpenClose()
        {      
                sOpenPath = "/c/mobile/audio/CaseOpen.mp3"; 
                sClosePath = "/c/mobile/audio/CaseClose.mp3"; 
               
                EventManager.registerEventHandler("svc.device.Case.FLIP_STATE_EVENT", this);
                EventManager.registerEventHandler("svc.user.Ring.RING_MODE_CHANGED_EVENT", this);
                // The result is kept so checkSelf can report a failed setup.
                bPlayersPrepared = PreparePlayers();
                // Ring modes 0 and 1 set iVolume to 0, which makes PlayOC return early; any other
                // mode gives 3, which becomes level 42 in PlayOC.
                if ((Ring.getMode() == 0) || (Ring.getMode() == 1)) iVolume = 0;
                else iVolume = 3;
        }

/////////////////////////Sets up players
    private boolean PreparePlayers()
    {
      try 
      {            
            OpenPlayer = javax.microedition.media.Manager.createPlayer("file:/"+sOpenPath);
            // Realizing and prefetching here means start() in PlayOC works on an already loaded
            // player.
            OpenPlayer.realize(); 
            OpenPlayer.prefetch();
            // The listener lets playerUpdate restore the volume when this sound ends.
            OpenPlayer.addPlayerListener(this);
            OVolumeControl = (javax.microedition.media.control.VolumeControl)OpenPlayer.getControl("VolumeControl");
            
            ClosePlayer = javax.microedition.media.Manager.createPlayer("file:/"+sClosePath);
            ClosePlayer.realize(); 
            ClosePlayer.prefetch();
            ClosePlayer.addPlayerListener(this);
            CVolumeControl = (javax.microedition.media.control.VolumeControl)ClosePlayer.getControl("VolumeControl");
            return true;
         }
         catch (javax.microedition.media.MediaException e) 
         {System.out.println(e.getMessage());}
         catch (java.io.IOException e) 
         {System.out.println(e.getMessage());}
         // Reached only after a caught exception; OpenPlayer may already exist while ClosePlayer
         // does not, which the null checks in destroySelf allow for.
         return false; 
        }

    private void PlayOC(boolean bClose)
    {
             // No sound while the media viewer is alive and neither paused nor stopped.
             if((MediaViewer_PR.isAlive() == true) && (MediaViewer_PR.isPaused() == false) && 
               (MediaViewer_PR.isStopped() == false)) return;
             if(iVolume <= 0) return;
             if(bPaused == true) return;

             try
             {
                  javax.microedition.media.control.VolumeControl VolumeControl = bClose ? CVolumeControl : OVolumeControl;
                  // The current level is saved before it is changed; playerUpdate writes it back.
                  iVolumeToReturn = VolumeControl.getLevel();
                  // Step 3 times 14 gives level 42.
                  VolumeControl.setLevel(iVolume*14);
                  if(bClose) ClosePlayer.start();
                  else OpenPlayer.start();
              }
              catch(javax.microedition.media.MediaException e)
             {
               System.out.println(e.getMessage());
             }
    }

//////////////////////////Events
public final void handleEvent(Object type, int flags, Object data) 
{
	if(type == "svc.device.Case.FLIP_STATE_EVENT")
        {
             // Flip state 2 plays the close sound and 1 the open sound; any other state plays
             // nothing.
             if( Case.getFlipState() == 2) PlayOC(true);
            else if( Case.getFlipState() == 1) PlayOC(false);
        }
        if(type == "svc.user.Ring.RING_MODE_CHANGED_EVENT")
        {
             // Same mapping as in the constructor: modes 0 and 1 give 0, all others give 3.
             if((Ring.getMode() == 0) || (Ring.getMode() == 1)) iVolume = 0;
             else iVolume = 3;
        }
}
        
public void playerUpdate(javax.microedition.media.Player player, String event, Object eventData) 
{
                // Only the two sounds owned here are handled.
                if((player == OpenPlayer) || (player == ClosePlayer))
                {
	            // The end and the error events both restore the saved level and stop the player.
	            if (event.equals(javax.microedition.media.PlayerListener.END_OF_MEDIA) || event.equals(javax.microedition.media.PlayerListener.ERROR))
                    {
                     try
                      {
                         (player == OpenPlayer ? OVolumeControl : CVolumeControl).setLevel(iVolumeToReturn);
                         player.stop();
                         }
                        catch(javax.microedition.media.MediaException e)
                        {System.out.println(e.getMessage());}  
                     }
                }
}

         public void destroySelf()
         {
               // Handlers are removed first, so no flip event can reach a player while it is being
               // closed.
               EventManager.unregisterEventHandler("svc.device.Case.FLIP_STATE_EVENT", this);
               EventManager.unregisterEventHandler("svc.user.Ring.RING_MODE_CHANGED_EVENT", this);
               if(OpenPlayer != null )
               {
                 	OpenPlayer.removePlayerListener(this);
                      try{OpenPlayer.stop();}
                      catch(Exception e)
                      {System.out.println(e.getMessage());}
                      OpenPlayer.close();
                      OpenPlayer = null;
                      OVolumeControl = null;
               }
               if(ClosePlayer != null )
               {
                 	ClosePlayer.removePlayerListener(this);
                      try{ClosePlayer.stop();}
                      catch(Exception e)
                      {System.out.println(e.getMessage());}
                      ClosePlayer.close();
                      ClosePlayer = null;
                      CVolumeControl = null;
               }
               
          }
          
          /**
           * False when player setup failed; otherwise the result depends on
           * MediaViewer_ST.bFlipExists.
           */
          public boolean checkSelf()
          {
            if(bPlayersPrepared == false) return false;
            else return MediaViewer_ST.bFlipExists;
          }
}
