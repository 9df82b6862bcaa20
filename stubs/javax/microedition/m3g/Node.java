/* Stand-in for the M3G renderer (JSR 184), which no registry serves: only the members the game calls. */
package javax.microedition.m3g;

public abstract class Node extends Object3D {
	private final Transform transform = new Transform();
	private final float[] translation = {0, 0, 0};
	private final float[] scale = {1, 1, 1};

	public void setTransform(Transform t) {
		transform.set(t == null ? new Transform() : t);
	}

	public void getTransform(Transform t) {
		t.set(transform);
	}

	public void setTranslation(float x, float y, float z) {
		translation[0] = x;
		translation[1] = y;
		translation[2] = z;
	}

	public void getTranslation(float[] xyz) {
		System.arraycopy(translation, 0, xyz, 0, 3);
	}

	public void setScale(float x, float y, float z) {
		scale[0] = x;
		scale[1] = y;
		scale[2] = z;
	}

	public void getScale(float[] xyz) {
		System.arraycopy(scale, 0, xyz, 0, 3);
	}

	/** Nothing is drawn either way. */
	public void setRenderingEnable(boolean enable) {
	}
}
