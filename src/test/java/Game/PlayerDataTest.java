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
		PlayerData playerData = new PlayerData();
		assertFalse(playerData.addExp(99));
		assertTrue(playerData.addExp(1 + 200 + 300));
		assertEquals(4, playerData.getLevel());
		assertEquals(130, playerData.getMaxHp());
		assertEquals(16, playerData.getAttack());
		assertFalse(playerData.addExp(399));
	}

	/** A reward unlocks once; found again, it gives the text to show. Unlocks 3 to 5 are skills. */
	@Test
	public void unlocksOnceEach() {
		PlayerData playerData = new PlayerData();
		assertEquals(0, playerData.unlock(3));
		assertEquals(PlayerData.TEXT_OWNED, playerData.unlock(3));
		assertEquals(0, playerData.unlock(5));
		assertEquals(2, playerData.getSkillCount());
		assertFalse(playerData.hasCombo());
		assertEquals(0, playerData.unlock(0));
		assertTrue(playerData.hasCombo());
	}

	/** Counts add up; an item with none left is gone. */
	@Test
	public void itemsCountDownToNone() {
		PlayerData playerData = new PlayerData();
		playerData.addItem(14);
		playerData.addItem(14, -1);
		assertEquals(new Integer(1), playerData.getItem(14));
		playerData.addItem(17, -2);
		assertNull(playerData.getItem(17));
	}
}
