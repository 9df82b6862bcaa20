/* Stand-in for the M3G renderer (JSR 184), which no registry serves: only the members the game calls. */
package javax.microedition.m3g;

public class Texture2D extends Object3D {
	public static final int FUNC_REPLACE = 228;
	private Image2D image;
	private int blending = FUNC_REPLACE;

	public Texture2D(Image2D image) {
		this.image = image;
	}

	public void setImage(Image2D image) {
		this.image = image;
	}

	public Image2D getImage() {
		return image;
	}

	public void setBlending(int func) {
		blending = func;
	}
}
