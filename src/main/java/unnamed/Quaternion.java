package unnamed;

import javax.microedition.m3g.Transform;

/** 
 * The 4x4 rotation matrix that SceneActor fills row by row and stores in a node's transform.
 */
public final class Quaternion {

	private final float[] matrix = new float[16];

	public final void load(Transform t) {
		t.get(matrix);
	}

	public final void setRow(int row, float a, float b, float c, float d) {
		int i = row << 2;
		matrix[i] = a;
		matrix[i + 1] = b;
		matrix[i + 2] = c;
		matrix[i + 3] = d;
	}

	public final void store(Transform t) {
		t.set(matrix);
	}

	public final void clear() {
		for (int i = 0; i < 16; i++)
			matrix[i] = 0;
	}
}
