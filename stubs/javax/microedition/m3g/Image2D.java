/* Stand-in for the M3G renderer (JSR 184), which no registry serves: only the members the game calls. */
package javax.microedition.m3g;

/** The stand-in keeps no pixels. */
public class Image2D extends Object3D {
	Image2D() {
	}
}
