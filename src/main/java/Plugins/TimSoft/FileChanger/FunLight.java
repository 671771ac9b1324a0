/*
 * List screen of the files in /c/mobile/audio/ whose names start with "funlight". Selecting an
 * entry with key -20 or -22 copies that file over funlight.pat in the same folder. Before the
 * copy, any existing funlight.pat is renamed to funlight.pat.old, replacing an older backup. The
 * title then reads "Готово" on success or "Ошибка" on any IOException. The list is built once in
 * the constructor.
 */
package Plugins.TimSoft.FileChanger;

import UIBase.UIList;

import com.telecom.FileSystemAccessor;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

public class FunLight extends UIList{

  public FunLight(FileChanger owner) {
	    // Full-screen list with 18 px rows, filled at once from storage.
	    super(null, title0);
	    setBox(0, 0, getWidth(), getHeight());
	    setRowHeight(18);
	    createList();
	  }

	  private void createList() {
	    deleteAll();
	    setTitle(path);
	    // A null listing leaves the list empty; index 0 is still requested as the selection.
	    FileSystemAccessor fsa = new FileSystemAccessor(path);
	    String[] list = fsa.list();
	    if (list != null)
	      for (int i = 0; i < list.length; i++) {
	        addFile(list[i]);
	       }
	    setSelectedIndex(0, true);
	  }

	  private void addFile(String fn) {
	    try {
	    	// The icon is reloaded for every listed name; a failed load is ignored.
	    	imageFile = Image.createImage("/Plugins/TimSoft/FileChanger/Funlight.png");
	    } catch (IOException ex) {}
	    // Keeps the part after the last '/': "x/funlight1.pat" gives "funlight1.pat". A name with
	    // no '/' gives -1 + 1 = 0, so the whole name is kept.
	    String end = fn.substring(fn.lastIndexOf('/') + 1);
	    if (end.startsWith("funlight"))
	      append(end, imageFile);
	  }

	  public void onKeyShortPress(int key) {
	   int ind = getSelectedIndex();
	   String selected;
	    // getSelectedIndex returns -1 when nothing is selected, for example in an empty list; that
	    // case copies nothing.
	    if (ind == -1) selected = "";
	    else selected = getString(ind);

	     
	    if (key == -20 ||  key == -22) {
	 
	     if (ind != -1) 
	      { 
	    	
	    	 String folder = "c/mobile/audio/";
	    	 String target = "funlight.pat";
	   	 
	  	   ApplyFile(folder + selected, folder, target);
	      }
	    } else {
	     // All keys other than select are passed to the base list.
	     super.onKeyShortPress(key);
	    }
	  }

	  private static String title0 = "Menu FileChanger";
	  private String path = "/c/mobile/audio/";
	  private Image imageFile;

	  /**
	   * Reads the source fully into memory before touching the target. Selecting funlight.pat
	   * itself, or its .old backup, still works: the bytes are already held when the files are
	   * renamed and deleted.
	   */
	  void ApplyFile(String source,String folder,String target) {
		 String oldFile = ".old";
		 try{ 
	        FileConnection fconn = (FileConnection)Connector.open("file://localhost/" + source);
	    	InputStream input = fconn.openInputStream();
	    	long sizel = fconn.fileSize();
	    	// The long size is narrowed to int and the whole file is buffered in one array.
	    	int size = (int) sizel;
	    	byte[] b = new byte[size];
	    	int len = size;
	    	// Reads exactly len bytes; a short file throws EOFException, an IOException, which
	    	// ends in the "Ошибка" title.
	    	new DataInputStream(input).readFully(b, 0, len);
	    	// Close file
	    	input.close();
	    	fconn.close();
	    	
	    	// Open the backup of the target file
	         fconn = (FileConnection)Connector.open("file://localhost/" + folder + target + oldFile);
	    	// If the file exists, delete it
	    	if ((fconn.exists())) {
	    		// The old backup is cleared first so the rename below has a free name.
	    		fconn.delete();
	    	}
	    	// Close the connection
	    	fconn.close();
	    	
	    	// Open the target file
	         fconn = (FileConnection)Connector.open("file://localhost/" + folder + target);
	    	// If the file exists, keep it as the backup
	    	if ((fconn.exists())) {
	    		// rename takes a bare name, so the file stays in the same folder: funlight.pat
	    		// becomes funlight.pat.old.
	    		fconn.rename(target + oldFile);
	    	}
	    	// Close the connection
	    	fconn.close();
	    	    	
	    	// Open the file in write mode
	    	 fconn = (FileConnection)Connector.open("file://localhost/" + folder + target);
	    	// Create the file anew
	    	fconn.create();
	    	// The target is now absent because it was renamed, so create() starts an empty file
	    	// that receives the buffered bytes.
	    	OutputStream output = fconn.openOutputStream();
	    	output.write(b, 0, len);
	    	// Close the file
	    	output.close();
	    	fconn.close();
	    	setTitle("Готово");
		 }
	    	
		 catch (IOException e) {
			// Steps already finished are kept; for example, the target may already have been
			// renamed to the backup.
			setTitle("Ошибка");
		}
		 	
	    	
	  }

}
