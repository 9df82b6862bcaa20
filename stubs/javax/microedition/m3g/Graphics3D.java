/* Stand-in for the M3G renderer (JSR 184), which no registry serves: only the members the game calls. */
package javax.microedition.m3g;

/** Binds and renders as the game asks, and draws nothing. */
public class Graphics3D {
	private static final Graphics3D instance = new Graphics3D();

	public static Graphics3D getInstance() {
		return instance;
	}

	public void bindTarget(Object target) {
	}

	public void setCamera(Camera camera, Transform transform) {
	}

	public void render(Node node, Transform transform) {
	}

	public void releaseTarget() {
	}
}
