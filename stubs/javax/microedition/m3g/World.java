/* Stand-in for the M3G renderer (JSR 184), which no registry serves: only the members the game calls. */
package javax.microedition.m3g;

import java.util.Hashtable;

/**
 * The stand-in reads no scene graph from the file: any user id is answered with a skinned mesh of
 * one textured submesh, the same object for the same id.
 */
public class World extends Group {
	private final Hashtable objects = new Hashtable();

	public Object3D find(int userID) {
		Integer key = new Integer(userID);
		Object3D found = (Object3D) objects.get(key);
		if (found == null) {
			found = new SkinnedMesh();
			objects.put(key, found);
		}
		return found;
	}
}
