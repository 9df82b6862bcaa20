/* Stand-in for the M3G renderer (JSR 184), which no registry serves: only the members the game calls. */
package javax.microedition.m3g;

public class CompositingMode extends Object3D {
	public static final int ALPHA = 64;
	public static final int REPLACE = 68;
	private int blending = REPLACE;

	public void setBlending(int mode) {
		blending = mode;
	}

	public int getBlending() {
		return blending;
	}

	/** The writes and the depth test only matter to a renderer that draws. */
	public void setColorWriteEnable(boolean enable) {
	}

	public void setAlphaWriteEnable(boolean enable) {
	}

	public void setDepthTestEnable(boolean enable) {
	}

	public void setDepthWriteEnable(boolean enable) {
	}
}
