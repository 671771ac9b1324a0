/*
 * Shows a text file one screen at a time. It reads the file in byte chunks, maps each byte through
 * a single-byte Cyrillic table, and word-wraps the text to the display width. The first paint
 * stores the graphics context, computes how many rows fit, draws a loading text and triggers a
 * page read; gainFocus opens the file and also reads. Every read goes through MV_TV_ReadString,
 * which reopens the file and skips forward when the previous chunk held characters that did not
 * fit on screen. The byte count of each page is recorded in pages, so paging back can reread that
 * page's exact range.
 */
package Plugins.TimSoft.TimTXT;

import UIBase.UIBase_2;

import com.motorola.funlight.FunLight;
import com.motorola.funlight.Region;
import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public class TextViewer extends UIBase_2 {

    private FileConnection connection;
    private DataInputStream dataInputStream;
    private byte[] bytes;
    private String filePath;
    private String fileName;
    private String[] stringsToPaint;
    /**
     * Running position in the file: bytes consumed so far, minus any rewinds.
     */
    private int bytesRead;
    /**
     * Characters of the last chunk that were not placed in rows; the next read first moves
     * bytesRead back by this amount.
     */
    private int bytesToBeReturned;
    private int lengthToRead;
    /**
     * One-shot chunk size; readPage resets it to 0 after each read so the default lengthToRead
     * applies again.
     */
    private int currentLength;
    /**
     * One entry per page reached, holding the bytes that page consumed, which is lastBytesRead
     * minus the leftover.
     */
    private int[] pages;
    private int currentPage;
    private int lastBytesRead;
    private boolean started;
    private boolean error;
    private boolean connectionOpen;
    private int maxRows;
    private int rowX;
    private int rowY;
    private int rowWidth;
    private UIGraphics textUI;
    private boolean flashScreen;

    public TextViewer(String filePath, String fileName, int lengthToRead) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.lengthToRead = lengthToRead;
        rowX = 1;
        // rowX of 1 and a width 2 pixels narrower leave a 1-pixel margin on each side of the text.
        rowWidth = getWidth() - 2;
        bytesRead = 0;
        currentPage = 0;
    }

    public void run() {
        repaint();
    }

    /**
     * Stopping all actions
     * @param error - true if stopped because of an error
     */
    public void MV_TV_ShutDown(boolean error) {

        this.error = error;
        closeConnection();
        stop();
    }

    /**
     * Set first offset
     * 
     * @param length - number of bytes to start from
     * @return - true if stream is opened and offset set
     */
    public boolean MV_TV_StartFrom(int length) {
        return skipBytes(length);
    }

    /**
     * Takes strings of certain length from current offset
     * 
     * @param length - length to read in bytes
     * @return - strings of max thatLength length or null if error
     */
    public String[] MV_TV_ReadString(int length, boolean move) {
        // Returns null if reopening or skipping fails. A failed read also returns null and shuts
        // the viewer down with the error flag set.
        String[] result = null;

        if (bytesToBeReturned > 0) {
            // Example: 512 bytes read with 212 left over gives 300, and the file is reopened and
            // skipped to that offset so the next read starts at the first unshown character.
            bytesRead -= bytesToBeReturned;

            // On the first page the offset is forced back to the start of the file.
            if (currentPage < 1) {
                bytesRead = 0;
            }

            // The stream only moves forward, so rewinding means closing, reopening and skipping
            // from the beginning.
            if (!closeConnection()) {
                return result;
            }

            if (!openConnection()) {
                return result;
            }

            if (!skipBytes(bytesRead)) {
                return result;
            }

            bytesToBeReturned = 0;
        }
        int count = readBytes(length);

        // count is -1 at end of file and stays 0 if read throws; both cases end the viewer.
        if (count > 0) {
            bytesRead += count;
            lastBytesRead = count;
            count = 0;
            result = byteToString();
        } else {
            MV_TV_ShutDown(true);
        }
        return result;
    }

    private boolean openConnection() {
        boolean returned = false;

        try {
            connection = (FileConnection) Connector.open("file://" + filePath, Connector.READ);
            dataInputStream = connection.openDataInputStream();
            returned = true;
        } catch (Exception e) {
        }

        connectionOpen = returned;
        return returned;
    }

    private boolean closeConnection() {
        boolean returned = false;
        // Returns true when nothing is open; it returns false only when closing throws.
        if (connectionOpen == true) {
            try {
                dataInputStream.close();
                connection.close();

                returned = true;
            } catch (Exception e) {
            }
        } else {
            returned = true;
        }
        return returned;

    }

    private int readBytes(int length) {
        int count = 0;
        try {
            // A fresh buffer is allocated for each read. Unfilled trailing zero bytes later become
            // spaces in byte2char and are trimmed away.
            bytes = new byte[length];
            count = dataInputStream.read(bytes, 0, length); //возвращает реально считанное количество байтов или -1

        } catch (Exception e) {
        }
        return count;
    }

    private boolean skipBytes(int length) {
        boolean returned = false;
        try {
            // The count that skip returns is ignored; true only means no exception was thrown.
            dataInputStream.skip(length);
            returned = true;
        } catch (Exception e) {
        }
        return returned;
    }

    private String[] byteToString() {
        String[] result = null;

        if (bytes != null) {
            String text = new String(bytes);
            bytes = null;
            char[] chars;

            {
                // Carriage returns and tabs become spaces, so only '\n' ends a row early.
                text = text.replace('\r', ' ');
                text = text.replace('\t', ' ');

                {
                    text = ascii2utf(text);
                }

                { //start of simple word wrapping
                    chars = text.toCharArray();
                    text = "";

                    Vector rows = new Vector();
                    
                    for (int i = 0; i < chars.length; ++i) {
                        if (chars[i] != '\n') {
                            // A character is added only while the row stays narrower than
                            // rowWidth. After a space, further spaces are dropped, which collapses
                            // runs of blanks.
                            if (getTextWidth(textUI, text + chars[i]) < rowWidth) {
                                if ((text.length() > 0) && (text.substring(text.length() - 1, text.length()).equals(" "))) {
                                    if (chars[i] != ' ') {
                                        text += "" + chars[i];
                                    }
                                } else {
                                    text += "" + chars[i];
                                }
                            }
                        }
                        // The row is closed at a newline, at the last character, or when the
                        // current character would make it at least rowWidth wide. Rows that are
                        // empty after trimming are discarded.
                        if (chars[i] == '\n' || i == (chars.length - 1) || getTextWidth(textUI, text + chars[i]) >= rowWidth) {
                            text = text.trim();
                            if (!text.equals("") && !text.equals(" ")) {
                                rows.addElement(text);
                            }
                            text = "";
                        }
                        // Once the screen is full, the characters from i onward are counted as
                        // leftover. Example: 512 characters with a break at i=300 gives 212.
                        if (rows.size() >= maxRows) {
                            if (i < chars.length) {
                                bytesToBeReturned = chars.length - i;
                            }
                           
                            break;
                        }
                    }
                    text = null;

                    result = new String[rows.size()];

                    for (int j = 0; j < rows.size(); j++) {
                        result[j] = "" + rows.elementAt(j);
                    }
                    rows = null;
                } //end of word wrapping
                // A page size is appended only when currentPage is past the last recorded entry,
                // so rereading a known page adds nothing. Example: 512 read minus 212 leftover
                // records 300.
                if (pages != null && currentPage > pages.length - 1) {

                    int k;
                    int[] tempPages = new int[pages.length + 1];

                    for (k = 0; k < pages.length; k++) {
                        tempPages[k] = pages[k];
                    }
                    tempPages[k] = lastBytesRead - bytesToBeReturned;
                    pages = tempPages;
                    tempPages = null;
                } else if (pages == null) {
                    pages = new int[1];
                    pages[0] = lastBytesRead - bytesToBeReturned;

                }
            }

        }



        return result;
    }

    /**
     * move true reads forward, and false rereads the page that --currentPage has just selected.
     */
    private void readPage(boolean move) {
        if (!started) {
            repaint();
        } else {
            if (move) {
                stringsToPaint = null;
                if (currentLength > 0) {
                    stringsToPaint = MV_TV_ReadString(currentLength, move);
                    currentLength = 0;
                } else {
                    // A page already recorded is reread with exactly its stored byte count; an
                    // unseen page uses the default chunk size.
                    if (pages != null && pages.length - 1 >= currentPage) {
                        currentLength = pages[currentPage];

                        stringsToPaint = MV_TV_ReadString(currentLength, move);

                        currentLength = 0;
                    } else {
                        stringsToPaint = MV_TV_ReadString(lengthToRead, move);
                        currentLength = 0;
                    }
                }
                repaint();
            } else {
                if (!move) {
                    stringsToPaint = null;

                    if (pages != null && pages.length > currentPage) {

                        currentLength = pages[currentPage];
                        // Rewinds over both this page and the next one so that reading starts at
                        // this page. Example: with pages [300,280,250] and the view on page 2,
                        // bytesRead is 830; going back to page 1 subtracts 280+250, which lands on
                        // 280, the start of page 1.
                        bytesToBeReturned = currentLength + pages[currentPage + 1];

                        stringsToPaint = MV_TV_ReadString(currentLength, move);
                    }
                    repaint();
                }
            }
        }
    }

    @Override
    public void paint(UIGraphics ui) {

        // The first paint stores ui in textUI, because wrapping measures widths with it. maxRows
        // must be set before readPage fills the rows.
        if (!started) {
            ui.setColor(0xffffff);
            ui.fillRect(0, 0, getWidth(), getHeight());
            textUI = ui;
            started = true;
            findMaximumRows(ui);
            paintText(ui, "Загрузка...", 0, 2, 2);
            readPage(true);
            return;
        } else {

            ui.setColor(0xffffff);
            ui.fillRect(0, 0, getWidth(), getHeight());

            if (stringsToPaint == null) {
            paintText(ui, "Ошибка", 0, 2, 2); return;
            } else {
                for (int row = 0; row < maxRows && row < stringsToPaint.length; row++) { 
                    MV_TV_FindRowPlace(ui, row);
                    paintText(ui, stringsToPaint[row], 0, rowX, rowY);
                }
            }
        }

    }

    /**
     * Row n is placed at y = n × line height, starting from 0.
     */
    public void MV_TV_FindRowPlace(UIGraphics ui, int row) {
        int offset = 0;
        rowY = offset;
        if (row < maxRows && row > 0) {
            rowY += getTextHeight(ui) * row;
        }
    }

    private void paintText(UIGraphics ui, String text, int color, int posX, int posY) {
        ui.setColor(color);
        ui.drawString(text, posX, posY, 0);
    }

    private int getTextWidth(UIGraphics ui, String text) {
        return ui.getFont().stringWidth(text);
    }

    private int getTextHeight(UIGraphics ui) {
        // Rows are spaced 4 pixels closer than the font height. Example: a 20-pixel font gives
        // 16-pixel rows.
        return ui.getFont().getHeight() - 4;
    }

    private void findMaximumRows(UIGraphics ui) {
        // Example: a height of 320 with 16-pixel rows gives 20 rows per page.
        maxRows = Math.abs(getHeight() / getTextHeight(ui));
    }

    public void loseFocus(PrimaryDisplay display) {
    }

    /**
     * If the file cannot be opened, the viewer shuts down with the error flag set.
     */
    public void gainFocus(PrimaryDisplay display) {

        if (!openConnection()) {
            MV_TV_ShutDown(true);
        } else {
            readPage(true);
        }
    }
    
    @Override
    public void destroyed(PrimaryDisplay display) {
        flashScreenOff();
        closeConnection();
     if (error) {
            return;
        }
        if (bytesToBeReturned > 0) {
            bytesRead -= bytesToBeReturned;

        }
    }

    @Override
    public void destroySelf() {
        flashScreenOff();
        if (error) {
            return;
        }
        if (bytesToBeReturned > 0) {
            bytesRead -= bytesToBeReturned;

        }
    }

    /**
     * Clears every field and drops the stream references without closing them.
     */
    public void MV_TV_Destroy() {
        connection = null;
        dataInputStream = null;
        bytes = null;
        filePath = "";
        fileName = "";
        stringsToPaint = null;
        bytesRead = 0;
        bytesToBeReturned = 0;
        lengthToRead = 0;
        currentLength = 0;
        pages = null;
        currentPage = 0;
        lastBytesRead = 0;
        started = false;
        error = false;
        connectionOpen = false;
        maxRows = 0;
        rowX = 0;
        rowY = 0;
        rowWidth = 0;
        textUI = null;
    }

    @Override
    public void onKeyDown(int key) {
    }

    @Override
    public void onKeyLongPress(int key) {
    }

    @Override
    public void onKeyReleased(int key) {
    }

    @Override
    public void onKeyRepeated(int key) {
    }

    @Override
    public void onKeyShortPress(int key) {

        // Keys -5 and 54 go to the next page, and keys -2 and 52 go to the previous one. Key 48
        // closes without an error, and key 53 toggles the lit screen region.
        if (key == -5 || key == 54) {
            ++currentPage;
            readPage(true);
        } else if (key == -2 || key == 52) {
            --currentPage;
            // Already on the first page, so the decrement is undone and nothing is reread.
            if (currentPage < 0) {
                ++currentPage;
                return;
            } else {
                readPage(false);
            }
        } else if (key == 48) {
            MV_TV_ShutDown(false);
        } else if (key == 53) {
            if (flashScreen == true) {
                flashScreenOff();
            } else {
                flashScreenOn();
            }
        }
    }

    private void flashScreenOn() {
        // Region 1 is set to white and control is taken; flashScreenOff releases control, and
        // flashScreen records which state is active.
        Region display = FunLight.getRegion(1);
        display.setColor(0xffffff);
        display.getControl();
        flashScreen = true;
    }
    
     private void flashScreenOff() {

        FunLight.releaseControl();
        flashScreen = false;

    }
    
    /**
     * @param s - ascii string
     * @return unicode string
     */
    public static String ascii2utf(String s) {
        // The string is turned back into bytes with the platform default encoding and each byte is
        // remapped; any exception gives an empty string.
        String result = "";
        try {
            byte[] data = s.getBytes();
            for (int i = 0; i < data.length; i++) {
                result = result + byte2char(data[i]);
            }
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * Maps a cp1251 byte to a Unicode char.
     */
    public static char byte2char(int i) {
        // Java bytes are signed. Example: -64 + 256 = 192 (0xC0), which falls in the Cyrillic
        // range below and maps to 0x410.
        if (i < 0) {
            i += 256;
        }
        char c = (char) i;
        // Переноc cтpоки
        if (c == 0x0a) {
            return c;
        }
        // Возврат каретки
        if (c == 0x0d) {
            return c;
        }
        // Символ <TAB>
        if (c == 0x09) {
            return c;
        }
        // Прочие неотображаемые символы
        if (c < ' ') {
            return ' ';
        }
        // Нижняя 7-битная часть таблицы
        if (c < 0x80) {
            return c;
        }
        // ДВА спeциальных символа
        if (i == 168) {
            return 1025;
        }
        if (i == 184) {
            return 1105;
        }
        // Укpаинские cимволы
        if (i == 179) {
            return 1110;
        }
        if (i == 178) {
            return 1030;
        }
        if (i == 191) {
            return 1111;
        }
        if (i == 175) {
            return 1031;
        }
        if (i == 186) {
            return 1108;
        }
        if (i == 170) {
            return 1028;
        }
        // Кириллица А-я
        if (i >= 0xC0 && i <= 0xFF) {
            // 0xC0 to 0xFF map contiguously onto 0x410 to 0x44F.
            return (char) (0x410 + i - 0xC0);
        }
        // Все дpyгие символы
        return ' ';
    }

}
