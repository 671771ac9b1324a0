/*
 * Wraps one shared character-editor dialog. InitTextEditor must create the instance before any
 * startEdit call. startEdit stores the listener and transaction number, applies the dialog
 * settings, then runs the dialog. When the dialog reports a text change, the new text goes to the
 * stored listener along with that transaction number, and the listener reference is then cleared.
 */
package Modules.TextEditor;

import com.motorola.synerj.fw.EventHandler;
import com.motorola.synerj.ui.dialog.CharEditorDialog;

public class TextEditor extends CharEditorDialog implements
        EventHandler {
    private TextEditorListener telListener;
    /**
     * Caller-supplied number that is handed back unchanged with the edited text, so the listener
     * can tell which edit finished.
     */
    private int telTransaction;
    
    /**
     * Null until InitTextEditor runs; startEdit depends on it.
     */
    private static TextEditor teSingleton;
    
    
    public void handleEvent(Object type, int flags, Object data) {
        String cetType = (String) type;
        
        if (cetType.equals("CHAREDITOR_EVENT_TEXTCHANGED")) {
            // save and 'detach' the data
            String cetData = (String) data;
            
            telListener.textEdited(cetData, telTransaction);
            telListener = null;
        }
    }
    
    // start the editor
    private void start(TextEditorListener tel, int tranIn, String text,
            String title, int constraints, int maxSize, boolean isPassword) {
        telListener = tel;
        telTransaction = tranIn;
        
        // All settings are applied before run() shows the dialog.
        setConstraints(constraints);
        setIsPassword(isPassword);
        setMaxSize(maxSize);
        setTitle(title);
        setText(text);
        run();
    }
    
    
    public static void InitTextEditor() {
        teSingleton = new TextEditor();
    }
    
    public static void startEdit(TextEditorListener tel, int tranIn, String text,
            String title, int constraints, int maxSize, boolean isPassword) {
        teSingleton.start(tel, tranIn, text, title, constraints, maxSize, isPassword);
    }
}
