/*
 * A callback that receives the edited text and an int transaction value.
 */
package Modules.TextEditor;

public interface TextEditorListener {
	public void textEdited(String sText, int iTransaction);
}
