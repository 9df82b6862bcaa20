/*
 * Drives WorldModel through the M3G classes: loadWorld comes first, then one of the mesh loaders
 * with an id array and one name array per id, after which the tests inspect nodes, appearances and
 * the vertex total.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Mesh;

import org.junit.Test;

public class WorldModelTest {

	/**
	 * Every Mesh here has exactly one submesh, so appearance 0 is the whole mesh's look; the cast
	 * fails if node 0 is not a Mesh.
	 */
	private static Appearance appearance(WorldModel model) {
		return ((Mesh) model.getNode(0)).getAppearance(0);
	}

	@Test
	public void loadsAWorldThatExistsOnly() {
		assertTrue(new WorldModel().loadWorld("hero"));
		assertFalse(new WorldModel().loadWorld("missing"));
	}

	/** A second model of a name takes the cached meshes without the file; "op" is read each time. */
	@Test
	public void cachesMeshesButNotTheOpening() {
		WorldModel first = new WorldModel();
		first.loadWorld("e1");
		first.loadSkinnedMeshes(new short[] {1, 2}, new String[][] {{"e1"}, {"e1"}});
		WorldModel second = new WorldModel();
		assertTrue(second.loadWorld("e1"));
		assertNull(second.getWorld());
		second.loadSkinnedMeshes(new short[] {1, 2}, new String[][] {{"e1"}, {"e1"}});
		// assertSame checks identity: both models hold the very same mesh object, so a change made
		// through one shows in the other.
		assertSame(first.getNode(1), second.getNode(1));

		WorldModel op = new WorldModel();
		op.loadWorld("op");
		op.loadSkinnedMeshes(new short[] {1}, new String[][] {{"op"}});
		WorldModel again = new WorldModel();
		again.loadWorld("op");
		assertNotNull(again.getWorld());
	}

	/** Each load textures its meshes, REPLACE for plain meshes and ALPHA for the others, and counts their vertices. */
	@Test
	public void loadsTexturedMeshes() {
		WorldModel meshes = new WorldModel();
		meshes.loadWorld("map2");
		meshes.loadMeshes(new short[] {1}, new String[][] {{"map2"}});
		assertNotNull(appearance(meshes).getTexture(0).getImage());
		assertEquals(CompositingMode.REPLACE, appearance(meshes).getCompositingMode().getBlending());

		WorldModel group = new WorldModel();
		group.loadWorld("map3");
		group.loadMeshGroup(new short[] {1, 2}, new String[][] {{"map3"}, {"missing"}});
		assertEquals(CompositingMode.ALPHA, appearance(group).getCompositingMode().getBlending());
		// Node 1 was given the name of an absent resource; the load still completes and leaves
		// that texture with a null image.
		assertNull(((Mesh) group.getNode(1)).getAppearance(0).getTexture(0).getImage());
		// Two meshes, each a quad of four vertices: 2 × 4 = 8.
		assertEquals(8, group.getVertexCount());

		WorldModel skinned = new WorldModel();
		skinned.loadWorld("hero");
		skinned.loadSkinnedMeshes(new short[] {3}, new String[][] {{"hero"}});
		assertEquals(CompositingMode.ALPHA, appearance(skinned).getCompositingMode().getBlending());
		// One mesh of four vertices.
		assertEquals(4, skinned.getVertexCount());
	}
}
