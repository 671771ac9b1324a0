// Stand-in for JSR-135 (microemu's media package is partial): what hands out controls.
package javax.microedition.media;

public interface Controllable {
	Control getControl(String sType);
}
