/* Stand-in for the M3G renderer (JSR 184), which no registry serves: only the members the game calls. */
package javax.microedition.m3g;

public abstract class Object3D {
	/** The stand-in holds no user ids of its own; World answers them. */
	public Object3D find(int userID) {
		return null;
	}

	/** No animation tracks are loaded, so nothing changes. */
	public int animate(int time) {
		return 0;
	}
}
