/* Stand-in for the M3G renderer (JSR 184), which no registry serves: only the members the game calls. */
package javax.microedition.m3g;

import java.io.IOException;
import java.io.InputStream;

public class Loader {
	/** A ".png" gives one Image2D, anything else one World; a missing resource throws. */
	public static Object3D[] load(String name) throws IOException {
		InputStream in = Loader.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("no resource " + name);
		}
		in.close();
		return new Object3D[] {name.endsWith(".png") ? (Object3D) new Image2D() : new World()};
	}
}
