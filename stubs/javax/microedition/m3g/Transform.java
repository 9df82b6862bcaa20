/* Stand-in for the M3G renderer (JSR 184), which no registry serves: only the members the game calls. */
package javax.microedition.m3g;

/** A 4x4 matrix, row by row. */
public class Transform {
	private final float[] matrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

	public Transform() {
	}

	public Transform(Transform t) {
		set(t);
	}

	public void set(Transform t) {
		System.arraycopy(t.matrix, 0, matrix, 0, 16);
	}

	public void set(float[] m) {
		System.arraycopy(m, 0, matrix, 0, 16);
	}

	public void get(float[] m) {
		System.arraycopy(matrix, 0, m, 0, 16);
	}
}
