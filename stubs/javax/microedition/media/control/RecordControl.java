// Stand-in for JSR-135 (microemu's media package is partial): records what a capture player hears.
package javax.microedition.media.control;

import java.io.IOException;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * Unlike JSR-135, has no stopRecord or reset.
 */
public interface RecordControl extends Control {
	void setRecordLocation(String sLocator) throws IOException, MediaException;

	int setRecordSizeLimit(int iSize) throws MediaException;

	void startRecord();

	void commit() throws IOException;
}
