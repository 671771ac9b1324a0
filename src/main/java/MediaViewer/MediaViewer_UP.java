/*
 * Runs an online version check on its own thread and, if the user agrees, downloads two files,
 * reporting each stage through the shared Message dialog with this object as the listener. run
 * posts a first notice and calls goCheck, which picks a check URL from the version file inside the
 * JAR, fetches a three-line reply and keeps it in sarrMessage. A yes to the resulting question
 * arrives in answerMessage, which schedules MediaViewerUPDownloadTask on a Timer. goDownload reads
 * its two URLs from sarrMessage, so it needs a reply already stored by goCheck. Only one updater
 * is held in upUpdater at a time.
 */
package MediaViewer;

import Modules.Message.Message;
import Modules.Message.MessageListener;

import com.motorola.synerj.svc.net.SessionManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class MediaViewer_UP extends Thread implements MessageListener {

	private String[] sarrMessage;

	/**
	 * Message type codes handed to Message and echoed back as iType in answerMessage.
	 */
	private int				Message_Only = 0;
	private int				Message_Question = 1;
	
	private static MediaViewer_UP	upUpdater = null;
	private Timer					tmrAlert;
	
	//CALLBACKS
	public void answerMessage(int iType, boolean bPositive) {
		// Only a yes to the update question starts a download, and its progress message uses
		// msNoQuestion so keys are ignored while it runs. Every other answer, including back on
		// informational notices of type Message_Only, closes the dialog and the network session
		// and ignores any failure.
		if (iType == Message_Question && bPositive) {
			Message.update(MediaViewer_LG.LS[132], MediaViewer_LG.LS[166], Message_Only, Message.msNoQuestion);
			tmrAlert = new Timer();
			
			// The task runs after a 500 ms delay; goDownload later cancels tmrAlert.
			tmrAlert.schedule(new MediaViewerUPDownloadTask(this), 500);
		} else {
			Message.destroy();
			try {
				SessionManager.getInstance().closeSession();
			} catch (Exception e) {
			}
		}	
	}
		
	public void run() {
		Message.append(this, MediaViewer_LG.LS[132], MediaViewer_LG.LS[159], null,  Message_Only, Message.msNoQuestion);
		goCheck();
	}

	/**
	 * Returns the whole body, or null when the response is not HTTP 200, the length is unknown or
	 * zero, the stream ends early, or an IOException occurs. With bProgressBar the dialog shows
	 * the file name after the last '/' and a percentage, so 512 of 2048 bytes read shows 25%.
	 */
	private byte[] readBytes(String sURL, boolean bProgressBar) {
	    HttpConnection c = null;
	    InputStream is = null;
	    byte[] b = null;

	    try {
	        c = (HttpConnection)Connector.open(sURL, Connector.READ);
	        c.setRequestMethod(HttpConnection.GET);
	        if (c.getResponseCode() == HttpConnection.HTTP_OK && c.getLength() > 0) {
	        	is = c.openInputStream();
		        int len = (int) c.getLength();
		        b = new byte[len];
		        int ch = 0;
		        int iCurrent = 0;
		        if (bProgressBar) {
		        	Message.update(MediaViewer_LG.LS[166], sURL.substring(sURL.lastIndexOf('/') + 1) + "|" + MediaViewer_LG.LS[171] + ": " + iCurrent * 100 / len + "%", Message_Only, Message.msNoQuestion );
		        }
		        // read may return fewer bytes than requested, so the loop continues from iCurrent
		        // until len bytes arrive; a -1 discards the buffer.
		        while (iCurrent != len && ch != -1) {
		        	ch = is.read(b, iCurrent , len - iCurrent );
		        	if (ch == -1) b = null; else iCurrent += ch;
		        	if (bProgressBar) {
		        		Message.update(MediaViewer_LG.LS[166], sURL.substring(sURL.lastIndexOf('/') + 1) + "|" + MediaViewer_LG.LS[171] + ": " + iCurrent * 100 / len + "%", Message_Only, Message.msNoQuestion );
		        	}
		        	
		        }
		        if (bProgressBar) {
		        	Message.update(MediaViewer_LG.LS[166], sURL.substring(sURL.lastIndexOf('/') + 1) + "|" + MediaViewer_LG.LS[171] + ": " + iCurrent * 100 / len + "%", Message_Only, Message.msNoQuestion );
		        }
	        }
	    } catch (IOException ioe) {
	        b = null;
	    } finally {
	        // The stream and the connection are closed on every path, and errors from closing are
	        // ignored.
	        try {
	            if (is != null) { 
	                is.close();
	                is = null;
	            }
	            if (c != null) {
	                c.close();
	                c = null;
	            }
	        } catch (IOException ioe) {
	        }
	    }
	    return b;
	}
	
	private void goCheck() {
		String sUrlToCheck = "";  
		String sUrlToDownload = "";  
		String sVersionRead = new String((new MediaViewer_FS(MediaViewer_ST.sVersionFile)).readFromJAR()).trim();
		// Any version text other than the two known values ends with the error notice before any
		// network access.
		if (sVersionRead.equals(MediaViewer_ST.sVersion_R)) {
			sUrlToCheck = MediaViewer_ST.sCheckForVersion_R;
		} else if (sVersionRead.equals(MediaViewer_ST.sVersion_E)) {
			sUrlToCheck = MediaViewer_ST.sCheckForVersion_E;
		} else {
			Message.update(MediaViewer_LG.LS[37], MediaViewer_LG.LS[165], Message_Only, Message.msOnlyBack);
			return;
		}

		byte[] bRead = readBytes(sUrlToCheck, false);
		if (bRead != null) {
			sarrMessage = MediaViewer_FL.MV_BytesToStrings(bRead);
			// The reply must split into exactly three strings: a version, then the two download
			// URLs used by goDownload.
			if (sarrMessage.length == 3) {
				// An equal version only informs the user; a different one asks whether to
				// download.
				if (sarrMessage[0].equals(MediaViewer_ST.sMVVER)) {
					Message.update(MediaViewer_LG.LS[137], MediaViewer_LG.LS[160] + ": "  + sarrMessage[0], Message_Only, Message.msOnlyBack);
				} else {
					Message.update(MediaViewer_LG.LS[137], MediaViewer_LG.LS[160] + ": "  + sarrMessage[0], 
							MediaViewer_LG.LS[161] + "?" ,Message_Question, Message.msQuestion);
				}
			} else {
				Message.update(MediaViewer_LG.LS[37], MediaViewer_LG.LS[165], Message_Only, Message.msOnlyBack);
			}
		} else {
			Message.update(MediaViewer_LG.LS[37], MediaViewer_LG.LS[165], Message_Only, Message.msOnlyBack);
		}		
	}
	
	final void goDownload() {
		// The target name keeps the slash, so "x/y/a.jar" gives sMediaViewer + "/a.jar".
		MediaViewer_FS fsToWrite = new MediaViewer_FS(MediaViewer_ST.sMediaViewer + sarrMessage[1].substring(sarrMessage[1].lastIndexOf('/')));
		byte[] bRead = readBytes(sarrMessage[1], true);
		boolean bDone = bRead != null && fsToWrite.write(bRead);
		
		fsToWrite = new MediaViewer_FS(MediaViewer_ST.sMediaViewer + sarrMessage[2].substring(sarrMessage[2].lastIndexOf('/')));
		// The second file is fetched only if the first was both read and written.
		bRead = bDone ? readBytes(sarrMessage[2], true) : null;
		bDone = bRead != null && fsToWrite.write(bRead);
		
		if (bDone) Message.update(MediaViewer_LG.LS[137], MediaViewer_LG.LS[164], Message_Only, Message.msOnlyBack);
		else Message.update(MediaViewer_LG.LS[37], MediaViewer_LG.LS[165], Message_Only, Message.msOnlyBack);
		// tmrAlert is created only in answerMessage, so this call depends on that path having run
		// first.
		tmrAlert.cancel();
	}
	 
	public static void initUpdater() {
		// Any previous updater is interrupted and dropped before a new thread starts.
		deInitUpdater();
		upUpdater = new MediaViewer_UP();
		upUpdater.start();
	}
	
	public static void deInitUpdater() {
		if (upUpdater != null) {
			upUpdater.interrupt();
			upUpdater = null;
		}
	}
	
	
	
}
