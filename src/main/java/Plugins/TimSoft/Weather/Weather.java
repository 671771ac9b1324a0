/*
 * Shows an editable city code, fetches a weather image for it over HTTP, and saves the code to a
 * file when the screen closes. The constructor loads the code from the file (or a default) into
 * textItems[0], which every later step reads and writes. paint draws that single row and centres
 * the fetched image. Releasing the right soft key calls loadWeatherImage synchronously. The left
 * soft key or key 48 writes textItems[0] back to the file and calls stop(). Key -20 opens
 * TextEditor, whose textEdited callback stores the new text.
 */
package Plugins.TimSoft.Weather;

import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import Modules.TextEditor.TextEditor;
import Modules.TextEditor.TextEditorListener;

import UIBase.UIBase_2;

import com.motorola.extensions.ScalableJPGImage;
import com.motorola.synerj.svc.net.SessionManager;
import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;
import com.telecom.FileSystemAccessor;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public class Weather extends UIBase_2 implements Runnable, TextEditorListener
{
	/**
	 * The whole file content becomes the code, with no trimming, decoded with the platform's
	 * default charset. cityCode is not updated after this, so later edits live only in
	 * textItems[0].
	 */
	public Weather()
	{
		listX = 5;
		listY = 20;
		
		leftSoftKeyDown = false;
		rightSoftKeyDown = false;
		menuKeyDown = false;
		
		FileSystemAccessor mvFile = new FileSystemAccessor("/b/MediaViewer/Gismeteo.txt");
		if (mvFile.canRead())
		{
			byte[] bytes_read = mvFile.read();
			cityCode = new String(bytes_read);
		}
		else cityCode = "28411"; // default city code
		
		textItems[0] = cityCode;
	}
	
	/**
	 * Only index 0 builds a message, so the one-element textItems gives one row "Код города:
	 * <code>" at (5,20). The image is centred on the whole view: on a 240-pixel-wide view, a
	 * 100-pixel-wide image lands at x=70.
	 */
	public void paint(UIGraphics g)
	{
		paintGround(g);
		
		int x = listX;
		int y = listY;
		String message = "";
		
		g.setClip(listX, listY, UI_W, UI_H);
		for (int i = 0; i < textItems.length; i++)
		{
			if (i == 0)
				message = "Код города: " + textItems[i];
			
		    if (selectedIndex == i)
		    {
		    	// The selector is drawn from x=0, left of listX, so the clip is widened for it and
		    	// then narrowed to the content area before the text is drawn.
		    	g.setClip(0, 0, getWidth(), getHeight());
		    	g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, y, 0);
		    	g.setClip(UI_X, UI_Y, UI_W, UI_H);
		    	MediaViewer_UI.paintString(g, message, x, y, true);
		    }
		    else
		    	MediaViewer_UI.paintString(g, message, x, y, false);
		    
		    // Rows are stacked 18 pixels apart.
		    y += 18;
		}
		
		if (weatherImage != null)
		    g.drawImage(weatherImage, (getWidth()-weatherImage.getWidth())/2, (getHeight()-weatherImage.getHeight())/2, 0);
	}
	
	/**
	 * The softbar labels match onKeyReleased: the left key ("Назад") saves and closes, the right
	 * key ("Получить") fetches the image.
	 */
	private void paintGround(UIGraphics g)
	{
		MediaViewer_UI.paintBackground(g, 0, 0, getWidth(), getHeight(), MediaViewer_SK.MV_BGImage,
				true);
		MediaViewer_UI.paintSoftbar(g, getWidth(), getHeight(), leftSoftKeyDown, rightSoftKeyDown,
				menuKeyDown, true, "Назад", "Получить");
		MediaViewer_UI.paintTitle(g, "Alex1999's Weather", MediaViewer_SK.iTopTextPlus,
				getWidth(), false);
	}
	
	public void run()
	{
		
	}
	
	public void loseFocus(PrimaryDisplay display)
	{
		
	}
	
	public void gainFocus(PrimaryDisplay display)
	{
		
	}
	
	public void destroyed(PrimaryDisplay display)
	{
		stop();
	}
	
	/**
	 * Only sets the pressed flags so the softbar draws the key as held; the actions happen on
	 * release.
	 */
	public void onKeyDown(int key)
	{
		if(key == -21)
		{
			leftSoftKeyDown = true;
			repaint();
		}
		else if(key == -22)
		{
			rightSoftKeyDown = true;
			repaint();
		}
		else if(key == -23)
		{
			menuKeyDown = true;
			repaint();
		}
	}
	
	public void onKeyLongPress(int key)
	{
		
	}
	
	public void onKeyReleased(int key)
	{
		if(key == -21)
		{
			leftSoftKeyDown = false;
			
			// A readable file is deleted and recreated so the write replaces its contents rather
			// than adding to them; otherwise the file is just created. The key 48 branch repeats
			// the same steps.
			FileSystemAccessor mvFile = new FileSystemAccessor("/b/MediaViewer/Gismeteo.txt");
			if (mvFile.canRead())
			{
				mvFile.delete();
				mvFile.create();
				mvFile.write(textItems[0].getBytes());
			}
			else
			{
				mvFile.create();
				mvFile.write(textItems[0].getBytes());
			}
			
			stop();
		}
		else if(key == -22)
		{
			rightSoftKeyDown = false;
			// The HTTP fetch runs on the key-event thread, so the screen does not respond until it
			// finishes or fails.
			loadWeatherImage();
			repaint();
		}
		else if(key == -23)
		{
			menuKeyDown = false;
			repaint();
		}
	}
	
	/**
	 * whichOption is ignored; the text goes to the current selectedIndex with surrounding spaces
	 * removed, so " 123 " is stored as "123".
	 */
	public void textEdited(String newText, int whichOption)
	{
		textItems[selectedIndex] = newText.trim();
		repaint();
	}
	
	/**
	 * A title and the 256-character limit are set only when the city row is selected.
	 * TEXT_EDIT_CITY is always passed as the option id, with no input constraints and no password
	 * masking.
	 */
	private void startTextEdit() 
	{
		String editTitle = "";
		String editText = textItems[selectedIndex];
		int maxLength = 0;
		byte constraints = 0;
		boolean isPassword = false;
		
		if( selectedIndex == TEXT_EDIT_CITY )
		{
			editTitle = "Код города";
			maxLength = 256;
		}
		
		TextEditor.startEdit(	this,
								TEXT_EDIT_CITY, 
								editText,
								editTitle,
								constraints,
								maxLength,
								isPassword);
	}
	
	/**
	 * Holding key -1 or -6 repeats the one-step move of onKeyShortPress.
	 */
	public void onKeyRepeated(int key)
	{
		if(key == -6 || key == -1)
			onKeyShortPress(key);
	}
	
	public void onKeyShortPress(int key)
	{
		// Selection wraps at both ends; with the single row it always stays at 0.
		if(key == -1)
		{
            selectedIndex--;
            if(selectedIndex < 0)
                selectedIndex = textItems.length - 1;
            repaint();
		}
		else if(key == -6)
		{
            selectedIndex++;
            if(selectedIndex >= textItems.length)
                selectedIndex = 0;
            repaint();
		}
		else if(key == -20)
			startTextEdit();
		else if(key == 48)
		{
			FileSystemAccessor mvFile = new FileSystemAccessor("/b/MediaViewer/Gismeteo.txt");
			if (mvFile.canRead())
			{
				mvFile.delete();
				mvFile.create();
				mvFile.write(textItems[0].getBytes());
			}
			else
			{
				mvFile.create();
				mvFile.write(textItems[0].getBytes());
			}
				
			stop();
		}
		else if(key == 35)
		{
			try
			{
				// Closes the network session; any exception is ignored.
				SessionManager.getInstance().closeSession();
			}
			catch (Exception e)
			{
				
			}
		}
	}
	
	public void destroySelf()
	{
		stop();
	}
	
	/**
	 * The URL is built by inserting textItems[0] unchanged before ".GIF". A non-200 status, a
	 * length that is not positive, or a decode failure each end up as an IOException. That catch
	 * prints the message, closes whatever was opened, and shows the bundled "/Weather/error.png",
	 * or no image if that also fails.
	 */
	private void loadWeatherImage()
	{
		String imageFile = textItems[0];
		String URL = "http://informer.gismeteo.ru/" + imageFile + ".GIF";
		HttpConnection httpConn = null;
		InputStream inStream = null;
		
		try
		{
			httpConn = (HttpConnection) Connector.open(URL);
			int responseCode = httpConn.getResponseCode();
			
			if(responseCode == HttpConnection.HTTP_OK)
			{
				inStream = httpConn.openInputStream();
				httpConn.getType();
				// getLength gives -1 when the server sends no length, which falls into the "length
				// is 0" branch.
				int length = (int) httpConn.getLength();
				
				if(length > 0)
				{
					int actual = 0;
					int bytesread = 0;
					byte[] data = new byte[length];
					
					// The loop is needed because read may return fewer bytes than requested.
					while((bytesread != length) && (actual != -1))
					{
						actual = inStream.read(data, bytesread,
								length - bytesread);
						bytesread += actual;
					}
					try
					{
						// The downloaded bytes are decoded and scaled to 100×100 before display.
						ScalableJPGImage scaledImage = ScalableJPGImage.createImage(data, 0, data.length, 100,100);
						weatherImage = scaledImage.getImage();
						scaledImage.getOrigWidth();
						scaledImage.getOrigHeight();
					}
					catch(Exception e)
					{
						weatherImage = null;
						// Rethrown as an IOException so the outer catch shows the error image.
						throw new IOException("ScalableJPGImage fail: " + e.getMessage());
					}
				}
				else 
				{
					throw new IOException("Response length is 0");
				}
			}
			else
				throw new IOException("HTTP response code: " +
						responseCode);
			
			inStream.close();
			httpConn.close();
			repaint();			
		}
		catch (IOException ioe)
		{
			System.out.println("Exception: " + ioe.getMessage());
			try
			{
				if(inStream != null) inStream.close();
				if(httpConn != null) httpConn.close();
			}
			catch (IOException e) {}
			
			try
			{
				weatherImage = Image.createImage("/Weather/error.png");
			}
			catch (Exception e)
			{
				weatherImage = null;
			}
		}
	}
	
	/**
	 * One row only; index 0 holds the city code, and the initial " " is replaced in the
	 * constructor.
	 */
	private String[] textItems =
		new String[]{
			" "
	};
	
	/**
	 * Equals the row index of the city code in textItems.
	 */
	private static final int TEXT_EDIT_CITY = 0;
	private static final int TEXT_EDIT_SIGN = 2;
	private static final int TEXT_EDIT_TO = 3;
	private int selectedIndex = 0;	
	
	private String messageToPaint;
	private boolean leftSoftKeyDown;
	private boolean rightSoftKeyDown;
	private boolean menuKeyDown;
	private int listX;
	private int listY;
	
	/**
	 * Null until the first fetch; paint draws it only when set.
	 */
	private Image weatherImage;
	private String cityCode;
	
	private int listWidth;
	private int listHeight;
}
