// Stand-in for JSR-135 (microemu's media package is partial): a media failure.
package javax.microedition.media;

/**
 * JSR-135 also gives MediaException a constructor without a message; this stub has only this one.
 */
public class MediaException extends Exception {
	public MediaException(String sMessage) {
		super(sMessage);
	}
}
