// Stand-in for JSR-135 (microemu's media package is partial): a player's control.
package javax.microedition.media;

public interface Control {
}
