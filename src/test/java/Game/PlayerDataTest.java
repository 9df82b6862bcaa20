package Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayerDataTest {

	/** Each level takes level * 100 experience; several levels can come at once. */
	@Test
	public void experienceRaisesLevelsAndStats() {
		PlayerData hud = new PlayerData();
		assertFalse(hud.addExp(99));
		assertTrue(hud.addExp(1 + 200 + 300));
		assertEquals(4, hud.getLevel());
		assertEquals(130, hud.getMaxHp());
		assertEquals(16, hud.getAttack());
		assertFalse(hud.addExp(399));
	}

	/** A reward unlocks once; found again, it gives the text to show. Unlocks 3 to 5 are skills. */
	@Test
	public void unlocksOnceEach() {
		PlayerData hud = new PlayerData();
		assertEquals(0, hud.unlock(3));
		assertEquals(PlayerData.TEXT_OWNED, hud.unlock(3));
		assertEquals(0, hud.unlock(5));
		assertEquals(2, hud.getSkillCount());
		assertFalse(hud.hasCombo());
		assertEquals(0, hud.unlock(0));
		assertTrue(hud.hasCombo());
	}

	/** Counts add up; an item with none left is gone. */
	@Test
	public void itemsCountDownToNone() {
		PlayerData hud = new PlayerData();
		hud.addItem(14);
		hud.addItem(14, -1);
		assertEquals(new Integer(1), hud.getItem(14));
		hud.addItem(17, -2);
		assertNull(hud.getItem(17));
	}
}
