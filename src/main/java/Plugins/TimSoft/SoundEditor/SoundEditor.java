/*
 * Main tool screen: a nine-row menu that opens a GT, PT or EQ sub-screen, copies the gain and
 * param table files between /a and /b, or dumps a fixed span of device memory into a table file.
 * Each file action reports its result through the shared Message singleton. Navigation, soft-key
 * highlighting and painting follow the same pattern as PT, where key handlers change selectedIndex
 * and the soft-key flags and call repaint. As a MessageListener it receives the answer to each
 * posted message and closes it.
 */
package Plugins.TimSoft.SoundEditor;

import Plugins.TimSoft.Senergy.Lib_synerj;
import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import Modules.Message.Message;
import Modules.Message.MessageListener;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

public class SoundEditor extends UIBase_2 implements MessageListener
{
    /** Creates a new instance of SoundEditor */
    public SoundEditor()
    {
        menuX = 5;
        menuY = 20;
        leftSoftDown = false;
        rightSoftDown = false;
        middleSoftDown = false;
    }
	
    /**
     * Labels are chosen by index, and menuItems supplies only the count of nine. The last row is
     * drawn at y = 20 + 8 * 18 = 164.
     */
    public void paint(final UIGraphics g)
    {
        paintGround(g);
        //Рисуем менюшку
        int y = menuY;
		String s = "";
        g.setClip(menuX, menuY, UI_W, UI_H);
        for (int i = 0; i < menuItems.length; i++)
        {
			
			if (i == 0)
			{
				s = "Редакт. GainTable";
			}
			else if (i == 1)
			{
				s = "Редакт. ParamTable";
			}
			else if (i == 2)
			{
				s = "Бекап GainTable";
			}
			else if (i == 3)
			{
				s = "Бекап ParamTable";
			}
			else if (i == 4)
			{
				s = "Восстановить GainTable";
			}
			else if (i == 5)
			{
				s = "Восстановить ParamTable";
			}
			else if (i == 6)
			{
				s = "Из RAM в файл (GT)";
			}
			else if (i == 7)
			{
				s = "Из RAM в файл (PT)";
			}
			else if (i == 8)
			{
				s = "Режим Эквалайзера";
			}
            if (selectedIndex == i)
            {
                // Widening the clip lets the selector image start at x = 0, outside the menu clip,
                // before the clip is narrowed again for the text.
                g.setClip(0, 0, getWidth(), getHeight());
                g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, y, 0);
                g.setClip(UI_X, UI_Y, UI_W, UI_H);
                MediaViewer_UI.paintString(g, s, menuX, y, false);
            }
            else
            {
                MediaViewer_UI.paintString(g, s, menuX, y, false);
            }
            y += 18;
        }
    }
	
    private void paintGround(final UIGraphics g)
    {
        MediaViewer_UI.paintBackground(g, 0, 0, getWidth(), getHeight(), MediaViewer_SK.MV_BGImage, true);
        MediaViewer_UI.paintSoftbar(g, getWidth(), getHeight(), leftSoftDown, rightSoftDown, middleSoftDown, true, "Выход", "Выбор");
        MediaViewer_UI.paintTitle(g, "Alex1999's SoundEditor", MediaViewer_SK.iTopTextPlus, getWidth(), false);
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
     * Sets the flag for the held soft key so the soft bar is drawn pressed until onKeyReleased
     * clears it.
     */
    public void onKeyDown(int keyCode)
    {
        if (keyCode == -21) // левый
        {
            leftSoftDown = true;
            repaint();
        }
        else if (keyCode == -22) // правый
        {
            rightSoftDown = true;
            repaint();
        }
        else if (keyCode == -23)
        {
            middleSoftDown = true;
            repaint();
        }
    }
    public void onKeyLongPress(int keyCode)
    {
		
    }
    public void onKeyReleased(int keyCode)
    {
        if (keyCode == -21)
        {
            leftSoftDown = false;
            repaint();
        }
        else if (keyCode == -22)
        {
            rightSoftDown = false;
            repaint();
        }
        else if (keyCode == -23)
        {
            middleSoftDown = false;
            repaint();
        }
    }
    /**
     * Only up and down repeat, so holding either key keeps stepping the selection.
     */
    public void onKeyRepeated(int keyCode)
    {
        if (keyCode == -6 || keyCode == -1)
		{
			onKeyShortPress(keyCode);
		}
    }
    /**
     * Both directions wrap: down from index 8 gives 0, and up from 0 gives 8.
     */
    public void onKeyShortPress(int keyCode)
    {
        if (keyCode == -1) // вверх
        {
            selectedIndex--;
            if (selectedIndex < 0)
            {
                selectedIndex = menuItems.length - 1;
            }
            repaint();
        }
        else if (keyCode == -6) // вниз
        {
            selectedIndex++;
            if (selectedIndex >= menuItems.length)
            {
                selectedIndex = 0;
            }
            repaint();
        }
        else if (keyCode == -20 || keyCode == -22) // правый
        {
            // Sub-screens get this screen as their parent. Each press makes a new instance and
            // replaces the stored reference.
            if (selectedIndex == 0)
            {
				gainTableScreen = new GT(this);
				gainTableScreen.start();
				
			}else if (selectedIndex == 1)
            {
				paramTableScreen = new PT(this);
				paramTableScreen.start();
				
			}else if (selectedIndex == 2)
            {
				// Backup reads the whole /a file into a String, deletes the /b copy and writes the
				// text there. Indexes 3 to 5 do the same for param_table and in the restore
				// direction, /b to /a.
				dataText = new String(Lib_jsr75i.read_file_a("/a/gain_table.bin"));
				
				Lib_jsr75i.delete_file("/b/gain_table.bin");
				Lib_jsr75i.write_file_a("/b/gain_table.bin", dataText);
				
				// Posted with message id 0 and msOnlyBack. answerMessage ignores both the id and
				// the answer and only closes the message.
				Message.getInstance().appendMessage(this, "Бекап", "Gain_table", "Успешно сохранен",
									 0, Message.msOnlyBack);
				
				
			}else if (selectedIndex == 3)
            {
				dataText = new String(Lib_jsr75i.read_file_a("/a/param_table.bin"));
				
				Lib_jsr75i.delete_file("/b/param_table.bin");
				Lib_jsr75i.write_file_a("/b/param_table.bin", dataText);
				
				Message.getInstance().appendMessage(this, "Бекап", "Param_table", "Успешно сохранен",
									 0, Message.msOnlyBack);
				
				
			}else if (selectedIndex == 4)
            {
				dataText = new String(Lib_jsr75i.read_file_a("/b/gain_table.bin"));
				
				Lib_jsr75i.delete_file("/a/gain_table.bin");
				Lib_jsr75i.write_file_a("/a/gain_table.bin", dataText);
				
				Message.getInstance().appendMessage(this, "Восстановление", "Gain_table", "Успешно восстановлен",
									 0, Message.msOnlyBack);
				
			}else if (selectedIndex == 5)
            {
				dataText = new String(Lib_jsr75i.read_file_a("/b/param_table.bin"));
				
				Lib_jsr75i.delete_file("/a/param_table.bin");
				Lib_jsr75i.write_file_a("/a/param_table.bin", dataText);
				
				Message.getInstance().appendMessage(this, "Восстановление", "Param_table", "Успешно восстановлен",
									 0, Message.msOnlyBack);
				
			}else if (selectedIndex == 6)
            {
				// Reads 1000 consecutive bytes from 0x121F54F0 one at a time, storing each as one
				// char. The 1000-char String then replaces /a/gain_table.bin.
				StringBuffer buf = new StringBuffer();
				for(int i = 0; i < 1000; i++)
				{
					int tmp = Lib_synerj.readbyte(0x121F54F0 + i);
					buf.append((char)tmp);
				}
				ramDump = buf.toString();
				
				Lib_jsr75i.delete_file("/a/gain_table.bin");
				Lib_jsr75i.write_file_a("/a/gain_table.bin", ramDump);
				
				Message.getInstance().appendMessage(this, "Сохранение из RAM", "Gain_table", "Успешно сохранен",
									 0, Message.msOnlyBack);
				
			}else if (selectedIndex == 7)
            {
				StringBuffer buf = new StringBuffer();
				for(int i = 0; i < 1396; i++)
				{
					// Offsets 1227 and 1228 are skipped, so 1396 reads give 1394 chars, and every
					// byte after them sits two places earlier in the file than in memory.
					if (i != 1227 && i != 1228)
					{
						int tmp = Lib_synerj.readbyte(0x121F58D8 + i);
						buf.append((char)tmp);
					}
				}
				ramDump = buf.toString();
				
				Lib_jsr75i.delete_file("/a/param_table.bin");
				Lib_jsr75i.write_file_a("/a/param_table.bin", ramDump);
				
				Message.getInstance().appendMessage(this, "Сохранение из RAM", "Param_table", "Успешно сохранен",
									 0, Message.msOnlyBack);
				
			}
			else if (selectedIndex == 8)
            {
				// Opens the EQ sub-screen with this screen as parent, like GT and PT above.
				equalizerScreen = new EQ(this);
				equalizerScreen.start();
			}
			
        }
        else if (keyCode == -21) // левый
        {
			// All three sub-screen references are cleared before stop(), so this screen holds none
			// of them after it closes.
			gainTableScreen = null;
			paramTableScreen = null;
			equalizerScreen = null;
            stop();
        }
    }
	
	/**
	 * Any answer to any message only removes the current message from the Message singleton.
	 */
	public void answerMessage(int messageId, boolean answer)
    {
        Message.getInstance().destroyMessage();
    }
	
    public void destroySelf()
    {
        stop();
    }
	
	
	
    /**
     * Nine entries set the number of rows painted and the wrap bounds in onKeyShortPress; the
     * strings themselves are not read.
     */
    private String[] menuItems = {"", "", "", "", "", "", "", "", ""};
    private int selectedIndex = 0;
    private GT gainTableScreen;
    private PT paramTableScreen;
	private EQ equalizerScreen;
    private int menuX;
    private int menuY;
    private int menuWidth;
    private int menuHeight;
    private String messageToPaint;
    private boolean leftSoftDown;
    private boolean rightSoftDown;
    private boolean middleSoftDown;
    private String statusText;
    private String titleText;
    private String detailText;
	/**
	 * Both are reassigned by every copy or dump, so only the latest file text or memory dump is
	 * kept.
	 */
	private String dataText;
	private String ramDump;
	
	private static final int menuTagTo = 3;
	private static final int menuTagSign = 2;
	private static final int menuTagMessage = 0;
}
