// Stand-in for JSR-135 (microemu's media package is partial): a clip's tags.
package javax.microedition.media.control;

import javax.microedition.media.Control;

/**
 * Unlike JSR-135, which also offers getKeys, this stub only looks values up by key.
 */
public interface MetaDataControl extends Control {
	String KEY_TITLE = "title";
	String KEY_AUTHOR = "author";

	String getKeyValue(String sKey);
}
