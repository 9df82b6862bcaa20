/*
 * Takes degrees, converts them to radians and returns floats, each through java.lang.Math's double
 * functions.
 */
package unnamed;

/** Angles in degrees, results as floats. */
public final class MathUtil {

	public static float toRadians(float degrees) {
		return (float) Math.toRadians(degrees);
	}

	public static float sin(int degrees) {
		return (float) Math.sin(Math.toRadians(degrees));
	}

	public static float cos(int degrees) {
		return (float) Math.cos(Math.toRadians(degrees));
	}
}
