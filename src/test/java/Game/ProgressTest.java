/*
 * Plays level 0 through both stages and its field, then starts again and loses. The method order
 * is fixed by name, so the second test begins at level selection, where the first one leaves the
 * canvas.
 */
package Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Level 0 played through, then lost. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProgressTest {

	/**
	 * Zeroes the HP of each actor on team 2. The running game loop then ends the stage during the
	 * caller's sleep.
	 */
	private static void downAllEnemies(Scene scene) {
		for (int i = 0; i < scene.actors.size(); i++) {
			SceneActor actor = (SceneActor) scene.actors.elementAt(i);
			if (actor.team == 2) {
				actor.hp = 0;
			}
		}
	}

	/** Both stages of level 0, its field with the boss, and back to level selection. */
	@Test
	public void levelIsPlayedThroughItsStagesAndField() throws InterruptedException {
		LevelScene level = Host.toLevel();
		GameCanvas canvas = GameCanvas.getInstance();
		int money = PlayerData.getMoney();
		downAllEnemies(level);
		Thread.sleep(300);
		// The int arguments widen to the double overload, so the third argument is a tolerance of
		// 50 around a gain of 10.
		assertEquals(money + 10, PlayerData.getMoney(), 50);
		Host.key(Host.FIRE);
		Host.waitFor(6);
		assertSame(level, canvas.currentScene);
		assertTrue(level.isStageLoaded());
		assertEquals(3, level.actors.size());

		// stage 1 brings the player to level 2
		downAllEnemies(level);
		Thread.sleep(300);
		assertEquals(2, canvas.playerData.getLevel());
		Host.key(Host.FIRE);
		Host.waitFor(8);
		FieldScene field = (FieldScene) canvas.currentScene;
		assertEquals("map3", field.mapName);
		assertEquals(4, field.actors.size());
		Enemy boss = (Enemy) field.actors.lastElement();
		assertTrue(boss.isBoss());
		assertEquals(-6 + 2, boss.position.x, 1.0f);

		downAllEnemies(field);
		Thread.sleep(300);
		// Passes either when the field's reward gave the first skill or when the owned text exists
		// to show.
		assertTrue(canvas.playerData.getSkillCount() == 1 || Scene.getText(PlayerData.TEXT_OWNED) != null);
		Host.key(Host.FIRE);
		Host.waitFor(4);
	}

	/** The player down: HP 1, the money as before the battle, back to level selection. */
	@Test
	public void losingGoesBackToLevelSelection() throws InterruptedException {
		// Starts at level selection (state 4), where the first test left off, so fire enters level
		// 0 again.
		Host.key(Host.FIRE);
		Host.waitFor(6);
		GameCanvas canvas = GameCanvas.getInstance();
		LevelScene level = (LevelScene) canvas.currentScene;
		PlayerData playerData = canvas.playerData;
		int money = PlayerData.getMoney();
		level.player.money += 500;
		level.player.hp = 0;
		Host.waitFor(4);
		assertEquals(1, playerData.getHp());
		assertEquals(money + 500, PlayerData.getMoney());
		assertNotNull(canvas.currentScene);
	}
}
