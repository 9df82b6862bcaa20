package unnamed;

/** 
 * A 3D vector. Every operation but set and normalize returns a new vector.
 */
public final class Vec3 {

	public float x, y, z;

	public Vec3(float x, float y, float z) {
		set(x, y, z);
	}

	public final void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final Vec3 add(Vec3 v) {
		return new Vec3(x + v.x, y + v.y, z + v.z);
	}

	public final Vec3 subtract(Vec3 v) {
		return new Vec3(x - v.x, y - v.y, z - v.z);
	}

	public final Vec3 scale(float s) {
		return new Vec3(x * s, y * s, z * s);
	}

	public final Vec3 multiply(float s) {
		return scale(s);
	}

	public final Vec3 cross(Vec3 v) {
		return new Vec3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	public final float dot(Vec3 v) {
		return x * v.x + y * v.y + z * v.z;
	}

	public final float length() {
		return (float) Math.sqrt(dot(this));
	}

	/** Scales this vector to unit length, in place. */
	public final void normalize() {
		float length = length();
		x /= length;
		y /= length;
		z /= length;
	}

	public final Vec3 copy() {
		return new Vec3(x, y, z);
	}
}
