/*
 * Tests WorldModel's movement and orientation maths on a model loaded from the "hero" resources.
 * Each test checks the position and direction fields and what reaches node 0's transform.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.m3g.Transform;

import org.junit.Test;

public class SceneActorTest {

	private static WorldModel actor(float x, float z) {
		WorldModel actor = new WorldModel();
		actor.loadWorld("hero");
		actor.loadSkinnedMeshes(new short[] {1}, new String[][] {{"hero"}});
		actor.position.set(x, 0, z);
		return actor;
	}

	@Test
	public void movesForwardAlongItsDirection() {
		WorldModel actor = actor(0, 0);
		actor.moveForward(2.0f);
		// The default direction is -z, so moving forward 2 from the origin gives z = -2. That
		// value is also copied to node 0's translation.
		assertEquals(-2.0f, actor.position.z, 0.0f);
		float[] xyz = new float[3];
		actor.getNode(0).getTranslation(xyz);
		assertEquals(-2.0f, xyz[2], 0.0f);
	}

	/** Facing -z, left turns toward -x and right toward +x, keeping unit length. */
	@Test
	public void turnsLeftAndRight() {
		WorldModel actor = actor(0, 0);
		actor.turn((byte) 0, 15.0f);
		assertTrue(actor.direction.x < 0);
		assertEquals(1.0f, actor.direction.length(), 0.001f);
		actor.turn((byte) 1, 15.0f);
		actor.turn((byte) 1, 15.0f);
		assertTrue(actor.direction.x > 0);
	}

	@Test
	public void facesMeasuresAndHeads() {
		WorldModel actor = actor(0, 0);
		WorldModel other = actor(3, 4);
		assertEquals(5.0f, actor.distanceTo(other), 0.0f);
		actor.faceTarget(other);
		// From (0, 0, 0) to (3, 0, 4) the distance is 5, and the normalized heading is (0.6, 0,
		// 0.8).
		assertEquals(0.6f, actor.direction.x, 0.001f);
		assertEquals(0.8f, actor.direction.z, 0.001f);
		actor.setHeading(90);
		assertEquals(1.0f, actor.direction.x, 0.001f);
		assertEquals(0.0f, actor.direction.z, 0.001f);
	}

	/** In the cone, out of it, and the folded angle of a negative cone. */
	@Test
	public void facesWithinTheCone() {
		WorldModel actor = actor(0, 0);
		// A target at (1, -5) lies about 11 degrees off the -z facing, inside 30. One at (5, -1)
		// lies about 79 degrees off, outside it.
		assertTrue(actor.isFacing(actor(1, -5), 30));
		assertFalse(actor.isFacing(actor(5, -1), 30));
		assertTrue(actor.isFacing(actor(5, -1), -270));
	}

	/** The yaw matrix turns the model's +z onto the direction; the scale reaches the nodes. */
	@Test
	public void rotatesAndScalesItsNodes() {
		WorldModel actor = actor(0, 0);
		actor.direction = new Vec3(-1, 0, 0);
		actor.updateRotation();
		Transform t = new Transform();
		actor.getNode(0).getTransform(t);
		float[] m = new float[16];
		t.get(m);
		// Facing -x, m[2] is -1 and m[8] is 1, so the rotation maps model +z onto -x. m[5] stays 1
		// for a pure yaw.
		assertEquals(-1.0f, m[2], 0.001f);
		assertEquals(1.0f, m[8], 0.001f);
		assertEquals(1.0f, m[5], 0.0f);

		actor.scale = new Vec3(2, 3, 4);
		actor.updateScale();
		float[] xyz = new float[3];
		actor.getNode(0).getScale(xyz);
		assertEquals(3.0f, xyz[1], 0.0f);
	}
}
