package Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** In stage 0 of level 0: the player at (4, 0, 0), a character at (4, 0, 2), an enemy at (-4, 0, 0). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest {

	private static LevelScene scene;
	private static BattleScene player;
	private static SceneActor npc, enemy;

	@BeforeClass
	public static void enterLevel() throws InterruptedException {
		scene = Host.toLevel();
		player = scene.player;
		npc = (SceneActor) scene.actors.elementAt(1);
		enemy = (SceneActor) scene.actors.elementAt(2);
	}

	private static void waitUntilNear() throws InterruptedException {
		for (int i = 0; i < 500 && enemy.distanceTo(player) > SceneActor.REACH; i++) {
			Thread.sleep(20);
		}
	}

	/** The arrows turn the player to the camera's axes and walk while held; near a character, releasing talks. */
	@Test
	public void walksAlongTheCameraAxesAndTalks() throws InterruptedException {
		Host.hold(Host.LEFT);
		assertEquals(-1.0f, player.direction.x, 0.001f);
		assertEquals(1, player.action);
		Host.key(Host.LEFT);
		assertEquals(0, player.action);
		assertTrue(player.position.x < 4.0f);

		Host.key(Host.DOWN);
		assertEquals(1.0f, player.direction.z, 0.001f);
		assertTrue(player.position.z > 0.0f);
		assertEquals(Scene.getText(12), Scene.getWidget("msg").find("txt").getText());
	}

	/** Fire hits the enemy in reach; it hits back; the HUD follows the player's HP. */
	@Test
	public void fightsTheEnemyThatWalksUp() throws InterruptedException {
		waitUntilNear();
		short enemyHp = enemy.hp;
		Host.key(Host.FIRE);
		Thread.sleep(400);
		assertEquals(enemyHp - (player.attack - enemy.defense), enemy.hp);
		for (int i = 0; i < 200 && player.hp == player.maxHp; i++) {
			Thread.sleep(20);
		}
		assertTrue(player.hp < player.maxHp);

		// the HP gauge is red as far as the HP reaches
		Image hud = Image.createImage(240, 30);
		player.hp = (short) (player.maxHp / 2);
		Thread.sleep(150);
		Scene.getWidget("ui").paint(hud.getGraphics());
		int[] pixel = new int[1];
		hud.getRGB(pixel, 0, 1, 41, 6, 1, 1);
		assertEquals(0xFF0000, pixel[0] & 0xFFFFFF);
		hud.getRGB(pixel, 0, 1, 220, 6, 1, 1);
		assertTrue((pixel[0] & 0xFFFFFF) != 0xFF0000);
	}

	/** With two skills, fire starts special 1, and fire again once it landed special 2, each spending MP. */
	@Test
	public void fightsWithSpecialsWhileTheMpLasts() throws InterruptedException {
		Thread.sleep(700);
		// the enemy stands the blows, so the stage goes on
		enemy.hp = 1000;
		player.skillCount = 2;
		player.mp = 30;
		Host.key(Host.FIRE);
		assertEquals(10, player.action);
		assertEquals(20, player.mp);
		Thread.sleep(100);
		Host.key(Host.FIRE);
		// special 2 goes on with special 1's time, so only its MP is left to see
		assertEquals(0, player.mp);
		Thread.sleep(700);
		Host.key(Host.FIRE);
		assertEquals(12, player.action);
	}

	/** 7 drinks the potion once, 1 aims, 9 holds every other actor still. */
	@Test
	public void usesThePotionTheAimAndTheTimeItem() throws InterruptedException {
		Thread.sleep(700);
		player.mp = 0;
		Host.key('7');
		assertEquals(player.maxMp, player.mp);
		assertNull(GameCanvas.getInstance().playerData.getItem(14));
		player.mp = 0;
		Thread.sleep(700);
		Host.key('7');
		assertEquals(0, player.mp);

		Host.key('1');
		assertEquals(13, player.action);
		assertTrue(player.cooldown > 4000);

		Thread.sleep(700);
		Host.key('9');
		assertTrue(scene.effect.isRunning());
		assertNull(GameCanvas.getInstance().playerData.getItem(17));
		float x = enemy.position.x;
		enemy.setAction((byte) 1, (byte) 0, (byte) 0, true);
		Thread.sleep(300);
		assertEquals(x, enemy.position.x, 0.0f);
		assertTrue(scene.effect.holds(enemy));
		assertFalse(scene.effect.holds(player));
	}
}
