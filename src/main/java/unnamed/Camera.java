package unnamed;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/** 
 * The camera that follows the player from behind and above.
 */
public final class Camera {

	private static Camera instance = null;

	public static Camera getInstance() {
		if (instance == null) {
			instance = new Camera();
		}
		return instance;
	}

	private static final float DISTANCE = 10.0f, HEIGHT = 4.0f;

	// the camera's backward axis: the view looks along -direction
	public Vec3 direction = new Vec3(0, 0, 1);

	private javax.microedition.m3g.Camera camera = new javax.microedition.m3g.Camera();

	private Transform transform = new Transform();

	private Camera() {
		camera.setPerspective(60.0f, 0.75f, 0.1f, 100.0f);
	}

	/** Places the camera behind the point and hands it to the renderer. */
	public final void follow(Vec3 point, Graphics3D g3d) {
		Vec3 eye = point.add(direction.scale(DISTANCE));
		transform.set(new float[] {1, 0, 0, eye.x, 0, 1, 0, eye.y + HEIGHT, 0, 0, 1, eye.z, 0, 0, 0, 1});
		g3d.setCamera(camera, transform);
	}
}
