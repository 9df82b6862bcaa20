package unnamed;

import javax.microedition.m3g.Node;
import javax.microedition.m3g.Transform;

/** 
 * SceneActor represents an actor or any object that exists in
 * three-dimensional space. It has position, direction vectors
 * and an array of nodes.
 */
public abstract class SceneActor extends InputState {

	// Attributes.
	// An array of nodes. Note: should not be public
	protected Node[] nodes = null;

	// Position vectors for the object's primary axes.
	public Vec3 position = new Vec3(0,0,0);
	public Vec3 direction = new Vec3(0, 0, -1);

	public Vec3 side;

	public Vec3 up = new Vec3(0, 1, 0);

	public Vec3 scale;
	
	public SceneActor() {
		side = direction.cross(up);
		scale = new Vec3(1, 1, 1);
	}
	
	/**
	 * After this call, any method that uses the vectors throws NullPointerException.
	 */
	public void dispose() {
		if (position != null) {
			position = null;
		}
		if (direction != null) {
			direction = null;
		}
		if (up != null) {
			up = null;
		}
		if (side != null) {
			side = null;
		}
		if (scale != null) {
			scale = null;
		}
	}
	/** 
	 * Returns the nodes in the scene.
	 * 
	 * @return the node array
	 */
	public final Node[] getNodes() {
		return nodes;
	}

	/** 
	 * Returns a node object by index.
	 * 
	 * @param index the index of the node.
	 * @return the node at the index
	 */
	public final Node getNode(int index) {
		return nodes[index];
	}

	/** 
	 * 前进
	 * Moves an actor forward along the direction vector,
	 * scaled by the given speed.
	 * 
	 * @param speed 
	 */
	public final void moveForward(float speed) {
		position = position.add(direction.scale(speed));
		updateTranslation();
	}

	/** 
	 * 转向
	 * Turn an actor by a specified value.
	 * 
	 * @param direction turn left, 0 or turn right, 1
	 * @param degrees 
	 */
	public final void turn(byte direction, float degrees) {
		Vec3 temp;
		// get a perpendicular vector to the direction vector
		float length=MathUtil.toRadians(degrees)*this.direction.length();
		if(direction==0)temp=this.direction.cross(new Vec3(0, -1, 0));
		else temp=this.direction.cross(new Vec3(0, 1, 0));
		// stores the differential in the temp vector.
		temp=temp.multiply(length);
		// rotates the local axes and normalizes the axes
		this.direction = this.direction.add(temp);
		// normalizes the direction.
		this.direction.normalize();
		updateRotation();
	}

	/** 
	 * 面朝目标
	 * Face a target.
	 * 
	 * @param target 
	 */
	public final void faceTarget(SceneActor target) {
		if (target == null)
			return;

		// sets the new direction
		direction=target.position.subtract(position);
		direction.normalize();

		// rotates the local axes for the actor to align toward the target.
		updateRotation();
	}
	
	public final void setHeading(int angle) {
		Vec3 temp = new Vec3(MathUtil.sin(angle), 0, MathUtil.cos(angle));
		temp.normalize();
		// An exact float match skips the rotation update.
		if (direction.x == temp.x && direction.y == temp.y && direction.z == temp.z)
			return;
		direction = temp;
		updateRotation();
	}
	
	/** 
	 * 获得所指的点与参照物点的距离
	 * Returns the length from one actor to another.
	 * 
	 * @param n secondary actor.
	 * @return the distance
	 */
	public final float distanceTo(SceneActor n) {
		return position.subtract(n.position).length();
	}

	/** 
	 * Is this actor facing another actor?
	 * 
	 * @param n another actor.
	 * @param degree range of angle.
	 * @return true of false
	 */
	public final boolean isFacing(SceneActor n, int degree) {
		
		// Folds the cone angle into 0..180 for inputs in -360..360: -30 becomes 330 and then 30,
		// and 200 becomes 160.
		if (degree < 0)
			degree = 360 + degree;
		if (degree > 180) 
			degree =  360 - degree;
		
		Vec3 temp;
		float dot;
		// get the vector from the two actors.
		temp = n.position.subtract(position);

		// Cosine of the angle to the other actor, when direction has unit length. If both
		// positions match, this is 0/0 = NaN, every comparison is false, and the method returns
		// false.
		dot = direction.dot(temp)/temp.length();

		if (MathUtil.cos(degree)  < dot) 
			return true;
		return false;
	}
	
	/** Applies a transform to the nodes. */
	private void applyTransform(Transform t) {
		if (nodes != null) {
			int len = nodes.length;
			for (int i= 0; i < len; i++) 
				nodes[i].setTransform(t);
		}
	}

	/** Apply the position vector to the nodes. */
	public final void updateTranslation() {
		if (nodes != null) {
			int len = nodes.length;
			for (int i = 0; i < len; i++) 
				nodes[i].setTranslation(position.x, position.y, position.z);
		}
	}

	/** Applies the direction vector as a rotation to the nodes. */
	public final void updateRotation() {
		// Generates a side vector perpendicular to the direction and up vectors.
		this.side = this.direction.cross(this.up);

		// Generates the rotation matrix for the transform
		// applied to the world model.
		float c, s;
		Vec3 temp = new Vec3(0, 0, 1);
		c = temp.dot(direction);
		// Sine magnitude of the yaw. Rounding can push c just past 1, and then sqrt gives NaN.
		s= (float)Math.sqrt(1 - c * c);

		// The sign comes from the x side, so yaw covers the full circle rather than only 0..180.
		if (direction.x<0)
			s = -s;

		// Generates a rotation matrix to apply to the world.
		Transform rotation = new Transform();
		Quaternion quat = new Quaternion();

		// Needs nodes[0]; unlike the other update methods, there is no null check here.
		nodes[0].getTransform(rotation);
		quat.load(rotation);
		// Rotation about Y only; the y part of direction is ignored except through c. Example:
		// direction (1,0,0) gives c=0, s=1.
		quat.setRow(0, c, 0, s, 0);
		quat.setRow(1, 0, 1, 0, 0);
		quat.setRow(2, -s, 0, c, 0);
		quat.setRow(3, 0, 0, 0, 1);
		quat.store(rotation);
		// The matrix goes into each node's generic transform, which in M3G is separate from the
		// translation and scale set by the other update methods.
		applyTransform(rotation);
		quat.clear();
	}
	
	public final void updateScale() {
		if (nodes != null) {
			int len = nodes.length;
			for (int i = 0; i < len; i++) 
				nodes[i].setScale(scale.x, scale.y, scale.z);
		}
	}
	
	/** 
	 * 播放动画
	 * Animates all nodes to the given time.
	 * 
	 * @param time animation time.
	 */
	public final void animate(int time) {
		if (nodes != null) {
			int len = nodes.length;
			for (int i = 0; i < len; i++) 
				nodes[i].animate(time);
		}
	}
	
}
