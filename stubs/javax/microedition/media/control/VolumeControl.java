// Stand-in for JSR-135 (microemu's media package is partial): a player's volume, 0..100.
package javax.microedition.media.control;

import javax.microedition.media.Control;

/**
 * Unlike JSR-135, has no setMute.
 */
public interface VolumeControl extends Control {
	int setLevel(int iLevel);

	int getLevel();
}
