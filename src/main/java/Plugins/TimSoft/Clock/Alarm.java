/*
 * Edits the alarm time kept in Volume.txt. The whole settings line, or a default, is held in
 * memory. Key -20 opens TextEditor on its HH-MM field, textEdited puts a valid value back and
 * repaints, and -22 writes the line to the file before closing. Key -21 closes without writing.
 */
package Plugins.TimSoft.Clock;

import MediaViewer.MediaViewer_SK;
import MediaViewer.MediaViewer_UI;

import Modules.TextEditor.TextEditor;
import Modules.TextEditor.TextEditorListener;

import UIBase.UIBase_2;

import com.motorola.synerj.ui.PrimaryDisplay;
import com.motorola.synerj.ui.UIGraphics;
import com.telecom.FileSystemAccessor;

// The alarm time (HH-MM), the fifth field of Volume.txt
public class Alarm extends UIBase_2 implements TextEditorListener {
    /**
     * Layout "d;HH-MM;HH-MM;d;HH-MM", with the alarm at characters 16–20, as in the default's
     * "10-00"; a line shorter than 21 characters makes paint and key -20 throw.
     */
    private String settings;

    public Alarm(Menu p) {
        FileSystemAccessor f = new FileSystemAccessor("/a/mobile/wvim/Volume.txt");
        settings = f.canRead() ? new String(f.read()) : "7;22-00;08-00;0;10-00";
    }

    public void paint(UIGraphics g) {
        MediaViewer_UI.paintBackground(g, 0, 0, getWidth(), getHeight(), MediaViewer_SK.MV_BGImage, true);
        MediaViewer_UI.paintSoftbar(g, getWidth(), getHeight(), false, false, false, true, "Назад", "Сохранить");
        MediaViewer_UI.paintTitle(g, "Будильник", MediaViewer_SK.iTopTextPlus, getWidth(), false);
        g.setClip(0, 0, getWidth(), getHeight());
        g.drawImage(MediaViewer_SK.MV_SELECTOR, 0, 20, 0);
        MediaViewer_UI.paintString(g, "Время: " + settings.substring(16, 21), 5, 20, false);
    }

    public void textEdited(String text, int transaction) {
        text = text.trim();
        // Accepts five characters with '-' at index 2, e.g. "06-45"; digits are not checked, and
        // any other input is ignored.
        if (text.length() == 5 && text.charAt(2) == '-') {
            // The value replaces everything from index 16, so any text after the alarm field is
            // dropped.
            settings = settings.substring(0, 16) + text;
            repaint();
        }
    }

    public void loseFocus(PrimaryDisplay display) {
    }

    public void gainFocus(PrimaryDisplay display) {
    }

    public void destroyed(PrimaryDisplay display) {
        stop();
    }

    public void onKeyDown(int key) {
    }

    public void onKeyLongPress(int key) {
    }

    public void onKeyReleased(int key) {
    }

    public void onKeyRepeated(int key) {
    }

    public void onKeyShortPress(int key) {
        if (key == -20) {
            TextEditor.startEdit(this, 0, settings.substring(16, 21), "ЧЧ-ММ", 0, 5, false);
        } else if (key == -22) {
            FileSystemAccessor f = new FileSystemAccessor("/a/mobile/wvim/Volume.txt");
            if (f.canRead()) f.delete();
            f.create();
            f.write(settings.getBytes());
            stop();
        } else if (key == -21) {
            stop();
        }
    }

    public void destroySelf() {
        stop();
    }
}
