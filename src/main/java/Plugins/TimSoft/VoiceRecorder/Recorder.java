package Plugins.TimSoft.VoiceRecorder;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;
import com.telecom.FileSystemAccessor;

import java.io.IOException;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VolumeControl;

public class Recorder extends UIBase_2 implements PlayerListener, Runnable{
	
	//путь к каталогу с записанными звуками
	private String path = "/b/";
	//плеер
	private Player player;
	//контроль записи
	private RecordControl rc;
	//имя последней записи
	private String lastName = "";
	private VolumeControl vc;
	/**
	 * Volume percentage; volume keys keep it within 0..100 in steps of 10, and stopPlayer carries
	 * it over to the next player.
	 */
	private int level = 100;
	//состояние проигрывалки
	private String state = "closed";
	//картинка с панелью внизу
	private Image imageCP;
	//картинка состояния проигрывалки
	private Image imageState;
	//поток периодически перерисовывает экран во время проигрывания или записи
	private Thread thread = null;
	/**
	 * Stop flag for the repaint thread; stopPlayer sets it and then joins the thread.
	 */
	private boolean terminated = true;
	//время начала записи
	private long startRec = -1;
	private Vector list = new Vector(); //list of files in path
	/**
	 * first is the top visible row; the highlight is only drawn while current lies within the rows
	 * that fit below first.
	 */
	private int current=0, first=0; //currently selected file and first visible file
	private Image sb, sbUp, sbDown, sbSeek; //image scroll bar
	public Recorder(PrimaryDisplay pd)
	{
		try {
			//загружаются картинки
			imageCP = Image.createImage("/Plugins/TimSoft/VoiceRecorder/reccp.png");
			imageState = Image.createImage("/Plugins/TimSoft/VoiceRecorder/recstate.png");
			//scrollbar image
			sb = Image.createImage("/Plugins/TimSoft/VoiceRecorder/sb.png");
			sbUp = Image.createImage("/Plugins/TimSoft/VoiceRecorder/sbup.png");
			sbDown = Image.createImage("/Plugins/TimSoft/VoiceRecorder/sbdown.png");
			sbSeek = Image.createImage("/Plugins/TimSoft/VoiceRecorder/sbseek.png");
		} catch (IOException e) {

		}
		createList();
	}

	public void paint(UIGraphics g) { //and paint interface
		int size = DrawString.height+2;
		//background
		g.setColor(0x3c6ea5);
		g.fillRect(0,0,getWidth(),getHeight());
		//draw frame for list
		drawBox(g, 0, 0, getWidth(), getHeight()-imageCP.getHeight());
		DrawString.drawString(g, "Закрыть", 4, getHeight()-size-4);
		//рисуется базовое состояние проигрывателя
		g.drawImage(imageCP, 0, getHeight()-imageCP.getHeight(), 0);
		//изображается состояние проигрывателя (воспроизведение, запись, остановка и т.п.)
		int y = 41, x = 78;
		// The state picks the vertical offset of the state image within the control panel:
		// recording 2, playing 15, stopped 28, anything else 41.
		if(state.equals("started"))
			y = 15;
		else if(state.equals("recordStarted"))
			y = 2;
		else if(state.equals("stopped"))
			y = 28;
		y += getHeight()-imageCP.getHeight();
		g.drawImage(imageState, x, y, 0);
		//изображается текущее время
		if(player!=null){
			if(state.equals("started"))
			{
				long t = player.getMediaTime();
				if(t!=-1)
				{
					// Media time is in microseconds; for example 83,000,000 becomes 83 s, shown as
					// 01:23.
					t/=1000000;
					int minutes = (int)(t/60);
					int seconds = (int)(t%60);
					String res = parseDigit(minutes)+":"+parseDigit(seconds);
					int l = DrawString.stringWidth(res);
					// Times are centred in a 52-pixel field starting at x 124.
					DrawString.drawString(g, res, 124+(52-l)/2, getHeight()-imageCP.getHeight()+30-DrawString.height/2);
				}
				//изображается полная продолжительность
				t = player.getDuration();
				if(t!=-1)
				{
					t/=1000000;
					int minutes = (int)(t/60);
					int seconds = (int)(t%60);
					String res = parseDigit(minutes)+":"+parseDigit(seconds);
					int l = DrawString.stringWidth(res);
					DrawString.drawString(g, res, 124+(52-l)/2, getHeight()-imageCP.getHeight()+17-DrawString.height/2);
				}
			}
			else
			if(state.equals("recordStarted")){
					//изображается продолжительность записи
					long t = (System.currentTimeMillis()-startRec)/1000;
					// Recording time comes from the wall clock since startRec, not from the
					// player.
					int minutes = (int)(t/60);
					int seconds = (int)(t%60);
					String res = parseDigit(minutes)+":"+parseDigit(seconds);
					int l = DrawString.stringWidth(res);
					DrawString.drawString(g, res, 124+(52-l)/2, 172);				
			}
			else
			if(state.equals("volumeChanged")){
				if(vc!=null)
				{
					long t = vc.getLevel();
					String res = t+"%";
					int l = DrawString.stringWidth(res);
					DrawString.drawString(g, res, 124+(52-l)/2, 172);
				}
				// volumeChanged is shown once: state goes back to started, so the next repaint
				// shows playback times again.
				state = "started";
			}
			else
			{
				String res = "--:--";
				int l = DrawString.stringWidth(res);
				DrawString.drawString(g, res, 124+(52-l)/2, 172);
			}
		}
		paintList(g);//draw list
	}
	public void loseFocus(PrimaryDisplay pd) { //stop player
		stopPlayer();
	}
	public void gainFocus(PrimaryDisplay pd) { //do nothing
	}
	public void destroyed(PrimaryDisplay pd) { //stop player
		stopPlayer();
	}
	public void destroySelf() { //stop player or recording
		stopPlayer();
	}
	public void onKeyDown(int key) {
		
	}
	public void onKeyLongPress(int key) { //long press on key 7 removes current file
	if(key== 55){
		// stopPlayer commits any recording and closes the player before the file is deleted.
		stopPlayer();
		if(list==null||list.size()==0)
			return;
		FileSystemAccessor f = new FileSystemAccessor(""+list.elementAt(current));
		f.delete(); //delete current file
		f = null;
		list.removeElementAt(current);
		if(current>=list.size()){ //current file is last in list
			int sizeu = (getHeight()-imageCP.getHeight()-12)/DrawString.height; //size of visualisation part
			current = list.size()-1; //move selection to last
			first = Math.max(current-sizeu,0); //set first visible file accordingly
		}
		repaint(); //repaint
	}		
	}
	public void onKeyReleased(int key) { //do nothing

		
	}
	
	public void onKeyRepeated(int key) { //repeate scroll up and down
		// Only the scroll keys auto-repeat; other held keys act once.
		if(key == -1){ //scroll up
			onKeyShortPress(key); //repeat
		}
		else if(key == -6){ //scroll down
			onKeyShortPress(key); //repeat
		 }
	}
	public void onKeyShortPress(int key) { //handles player control and list navigation keys
		// Rows that fit: list area height minus 12 px of frame and padding, divided by font
		// height; for example (200-12)/12 gives 15 rows.
		int sizeu = (getHeight()-imageCP.getHeight()-12)/DrawString.height;
		// Volume keys act only while a VolumeControl exists, which play sets up.
		if(vc!=null)
		{
			switch(key){
				case -101: //volume down
					level-=10;
					level = level>=0?level:0;
					vc.setLevel(level);
					break;
				case -100: //volume up
					level+=10;
					level = level>100?100:level;
					vc.setLevel(level);
					break;				}
		}
		//завершение работы производится посредством нажатия на цифровую клавишу 0
		if(key==48)
			stop();
		else
		//запись производится посредством нажатия на цифровую клавишу 1
		if(key==49)
		{
			// The name is built from the clock to the second, so two recordings started within the
			// same second get the same name.
			startRecord((lastName=path+getName()));		
		}
		else
		//остановка проигрывания производится посредством нажатия на цифровую клавишу 2
		if(key==50)
			stopPlayer();
		else
		//если производится нажатие на цифровую клавишу 3, то проигрывается последняя записанная запись
		if(key==51)
		{
			play(lastName);
		}
		else
		//проимрывание/пауза производится посредством нажатия на цифровую клавишу 5
		if(key==53)
			pause();
		else if(key==-1){ //scroll up
			if(list!=null){
				current--;
				if(current<0){ //after first file we select last
					current = list.size()-1;
					//scroll window to show last
					first = Math.max(current-sizeu+1,0);
				}else if(current<first){ //current is out of window
					//откорректируем view
					first--;
				}
			}
			
		}else if(key==-6){ //scroll down
			if(list!=null){
			current++;
			if(current>=list.size()){ //we pass the end of list
				current = 0; //go to beginning
				first = 0;
			}else if(current>first+sizeu-1){ //current is to low .. need scroll
					first++;
			}
			}
		}else if(key == -20){ //select
			if(list!=null && list.size()>0){
				play(""+list.elementAt(current));
			}
		}else if(key==-2){ //page up
			// Page up and down are ten single steps, so wrap-around can happen part way through a
			// page.
			for(int k =0; k<10; k++){
				onKeyShortPress(-1);
			}
		}else if(key==-5){ //page down
			for(int k =0; k<10; k++){
				onKeyShortPress(-6);
			}
		}else if(key==52){ //key 4
			moveBack();
		}else if(key==54){ //key 6
			moveForward();
		}
		repaint();
	}
	//перемотать назад
	private void moveBack(){
		try {
			// Seeking applies only to playback (rc is null) while the player is started; a paused
			// player is not moved.
			if(player!=null&&rc==null)
			{
				if(player.getState()==Player.STARTED){
					long pos = player.getMediaTime();
					long duration = player.getDuration();
					if(pos != -1 && duration != -1){
						// Steps are a tenth of the duration: for a 60 s file, 6 s back, clamped at
						// 0.
						pos-=(duration)/10;
						pos = (pos>=0)?pos:0;
						player.setMediaTime(pos);
					}
				}
			}
		}catch(Exception e){}
	}
	//перемотать вперед
	private void moveForward(){
		try {
			if(player!=null&&rc==null)
			{
				if(player.getState()==Player.STARTED){
					long pos = player.getMediaTime();
					long duration = player.getDuration();
					if(pos != -1 && duration != -1){
						pos+=(duration)/10;
						// Forward seeks stop at 90% of the duration, so a skip never lands at or
						// past the end; for 60 s, at most 54 s.
						pos = (pos>duration-duration/10)?duration-duration/10:pos;
						player.setMediaTime(pos);
					}
				}
			}
		}catch(Exception e){}
	}
	//старт записи
	private void startRecord(String name){
		stopPlayer();
		try {
			FileSystemAccessor dir = new FileSystemAccessor(path);
			// The free space in the recording directory becomes the recording size limit.
			long size = dir.availableSize();
			dir = null;
		
			player = Manager.createPlayer("capture://audio");
		   	player.realize();
		   	player.addPlayerListener(this); //receive info from player about operation
			// The player must be realized before getControl can return the RecordControl.
			rc = (RecordControl)player.getControl("RecordControl");
			//set location
			rc.setRecordLocation("file:/"+name);
		   	rc.setRecordSizeLimit((int)size);
			rc.startRecord();
			player.start();		
			startRec = System.currentTimeMillis(); //starting time
			terminated = false;
			thread = new Thread(this); //periodic repaint
			thread.setPriority(Thread.MIN_PRIORITY);
		   	thread.start();
		   	// The new recording is appended and selected, and the window is scrolled so it is the
		   	// bottom visible row.
		   	list.addElement(name);
		   	current = list.size()-1;
			int sizeu = (getHeight()-imageCP.getHeight()-12)/DrawString.height;
			first = Math.max(current-sizeu+1,0);
		}catch(Exception e) {
			// On any failure the partly built player is closed and both fields are cleared, so a
			// null rc still means no recording is running.
			if(player!=null) player.close();
			player = null;
			rc = null;
		}
	}
	//проиграть
	private void play(String name){
		stopPlayer();
		// An empty name, as before any recording this session, plays nothing, but the previous
		// player is still stopped.
		if(!name.equals("")){
			try{
				player = Manager.createPlayer("file:/"+name);
			   	player.realize();
			   	player.prefetch();
			    player.addPlayerListener(this);
			    vc = (VolumeControl)player.getControl("VolumeControl");
				vc.setLevel(level);
				player.start();
				terminated = false;
				thread = new Thread(this);
				thread.setPriority(Thread.MIN_PRIORITY);
			   	thread.start();
			}catch(Exception e){
				if(player!=null) player.close();
				player = null;
			}
		}
	}
	//пауза
	private void pause()
	{

		try {
			if(player!=null&&rc==null)
			{
				// Toggles: stop() returns a started player to PREFETCHED, so the next press
				// resumes from the same position.
				if(player.getState()==Player.STARTED)
				{
					player.stop();
				}
				else
				if(player.getState()==Player.PREFETCHED)
				{
					player.start();
				}
			}
		} catch (MediaException e) {
		}	
	}
	//коммитация изменений записи
	private void commit(){
		// Commit errors are ignored; rc is cleared anyway, so the recorder counts as idle.
		if(rc!=null){
			try{
				rc.commit();
			}catch(Exception e){
			}
			rc = null;
		}
		startRec = -1;
	}
	//остановка проигрывания
	private synchronized void stopPlayer(){
		// Commit runs before the player is closed, while its RecordControl is still live.
		commit();
		if(vc!=null)
		{
			level = vc.getLevel();
			// A negative reading falls back to full volume.
			level = level>=0?level:100;
			vc = null;
		}
		if(player!=null){
			try{
				player.stop();
			}catch(Exception e){
			}
			player.close();
			player = null;
		}
		terminated=true;
		Thread repainter = thread;
		if(repainter!=null)
			try {
				// Waits until the repaint thread sees terminated and exits.
				repainter.join();
			} catch (InterruptedException e) {
				
			}

	}
	//вычисление имени записываемого файла
	private String getName()
	{
		String res = "rec_";
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence +1; the name is rec_MMDDhhmmss.amr with no year.
		res+=parseDigit(c.get(Calendar.MONTH)+1);
		res+=parseDigit(c.get(Calendar.DAY_OF_MONTH));
		res+=parseDigit(c.get(Calendar.HOUR_OF_DAY));
		res+=parseDigit(c.get(Calendar.MINUTE));
		res+=parseDigit(c.get(Calendar.SECOND));
		res+=".amr";
		c = null;
		return res;
	}
	//добвление символа 0, если число не двузначное
	private String parseDigit(int d)
	{
		// Pads only single digits: 7 gives 07, 123 stays 123, -1 gives 0-1.
		return d>=10?(""+d):("0"+d);
	}
	//функция, вызываемая при возникновении какого-либо события проигрывателя
	public void playerUpdate(Player player, String s, Object obj) 
	{
		// paint compares this event name with started, recordStarted, stopped and volumeChanged.
		state=s;
		// Events from a player that was already replaced update only the display state.
		if(player==this.player){
	    	if(s.equals(PlayerListener.END_OF_MEDIA)){
	    		stopPlayer();
	    	}
	    	if(s.equals(PlayerListener.RECORD_ERROR)||s.equals(PlayerListener.ERROR)){
	    		stopPlayer();
	    	}	
		}
		repaint();
	}
	//нить, запущенная при начале проигрывания или записи
	public void run() 
	{
		
		while(!terminated){
			try {
				thread.sleep(250);
			} catch (InterruptedException e) {
				
			}
			repaint();
		}
		thread = null;
	}
	
	private void createList(){
		list.removeAllElements();
		current=0;
		first=0;
		FileSystemAccessor fs = new FileSystemAccessor(path);
		String files[] = fs.list();
	    fs = null;
	    if(files!=null)
	    for(int i = 0; i<files.length; i++){
	    	// Matches .amr case-insensitively; bare file names are stored here, while startRecord
	    	// adds full paths.
	    	if(files[i].toUpperCase().endsWith(".AMR")){
	    		list.addElement(files[i]);
	    	}
	    }
	}

	
	public void paintList(UIGraphics g){ //draw scrollable list
		//draw field
		int x, y, w, h;
		x=4; y =4; w=getWidth()-8; h=getHeight()-imageCP.getHeight()-8;
		g.setColor(255, 255,255);
		g.fillRect(x, y, w, h);
		g.setColor(128, 128,128); //draw right and bottom
		g.drawLine(x+w, y+h, x+w, y);
		g.drawLine(x+w, y+h, x, y+h);
		g.setColor(0, 0,0); //draw left and top
		g.drawLine(x, y, x+w, y);
		g.drawLine(x, y, x, y+h);
		
		if(list==null||list.size()==0) return;
		//draw list (just text items)
		int sbw = sb.getWidth();
		int sbh = sb.getHeight();
		x+=2; y+=2; w-=4; h-=4;
		int ye = y+h-DrawString.height;
		// Rows are drawn from first for as long as a full font-height row fits above ye.
		for(int i = first, j = y; i<list.size() && j <= ye; j+=DrawString.height, i++){
			if(i == current){
				g.setColor(128,128,255);
				g.fillRect(x,j,w,DrawString.height);
			}
			g.setClip(x,j,w,DrawString.height);
			String name = ""+list.elementAt(i);
			// Only the part after the last slash is shown, so full paths and bare names look
			// alike.
			name = name.substring(name.lastIndexOf('/')+1);
			DrawString.drawString(g, name,x,j);
			g.setClip(0,0,getWidth(), getHeight());
			name = null;
		}
		//draw scrollbar
		g.setClip(x+w-sbw+1, y, sbw, getHeight()-imageCP.getHeight()-12);
		for(int j = y; j<y+h; j+=sbh){
			g.drawImage(sb,x+w-sbw+1,j,0);
		}
		g.setClip(0,0,getWidth(), getHeight());
		g.drawImage(sbUp,x+w-sbw+1,y, 0);
		g.drawImage(sbDown,x+w-sbw+1,y+h-sbh, 0);
		// The guard avoids dividing by zero; current 0 puts the thumb just below the up arrow, and
		// the last entry puts it at the bottom of the track.
		if(list.size()>1){
		g.drawImage(sbSeek,x+w-sbw+1,y+sbh+(current*(getHeight()-imageCP.getHeight()-12
				-sbh-sbh-sbSeek.getHeight())/(list.size()-1)), 0);
		}
	
	}
	
	
	
	
}
