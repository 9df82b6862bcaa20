/* Stand-in for the M3G renderer (JSR 184), which no registry serves: only the members the game calls. */
package javax.microedition.m3g;

/** Holds a texture in unit 0 and a compositing mode, as the models' appearances do. */
public class Appearance extends Object3D {
	private final Texture2D[] textures = {new Texture2D(null)};
	private CompositingMode compositingMode = new CompositingMode();

	public Texture2D getTexture(int index) {
		return textures[index];
	}

	public void setTexture(int index, Texture2D texture) {
		textures[index] = texture;
	}

	public CompositingMode getCompositingMode() {
		return compositingMode;
	}

	public void setCompositingMode(CompositingMode mode) {
		compositingMode = mode;
	}
}
