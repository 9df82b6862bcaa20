package Game;

import java.util.Hashtable;

/**
 * The player's record between battles. A fresh one starts at level 1 with one potion (item 14)
 * and one time item (item 17). Money is static, so it outlives a PlayerData.
 */
public final class PlayerData {

	/** Text shown when an unlocked reward is found again. */
	static final short TEXT_OWNED = 99;
	/** Experience a level needs per level reached. */
	private static final int EXP_STEP = 100;

	private static int money = 0;

	private short level = 1;
	private int exp;
	private short hp = 100;
	private short maxHp = 100;
	private short maxMp = 30;
	private short attack = 10;
	private short defense = 5;
	private short speed = 4;
	private byte weapon;
	private byte keys;
	private byte status;
	// bit n is set once reward n (0-5) is unlocked: 0 combo, 1 luck, 2 time upgrade, 3-5 skills
	private byte unlocked;
	// item id to its count
	private Hashtable items = new Hashtable();

	public PlayerData() {
		addItem(14);
		addItem(17);
	}

	/** @return the item's count, or null when none is held */
	public Object getItem(int id) {
		return items.get(new Integer(id));
	}

	public void addItem(int id) {
		addItem(id, 1);
	}

	/** Adds n, which may be negative, to the count; an item none is left of is dropped. */
	public void addItem(int id, int n) {
		Integer count = (Integer) getItem(id);
		n += count == null ? 0 : count.intValue();
		if (n > 0) {
			items.put(new Integer(id), new Integer(n));
		} else {
			items.remove(new Integer(id));
		}
	}

	public short getLevel() {
		return level;
	}

	public short getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = (short) hp;
	}

	public short getMaxHp() {
		return maxHp;
	}

	public short getMaxMp() {
		return maxMp;
	}

	public short getAttack() {
		return attack;
	}

	public short getDefense() {
		return defense;
	}

	public short getSpeed() {
		return speed;
	}

	public short getAttackBonus() {
		return (short) (weapon * 5);
	}

	public short getTotalAttack() {
		return (short) (attack + getAttackBonus());
	}

	public byte getWeapon() {
		return weapon;
	}

	public boolean hasCombo() {
		return (unlocked & 1) != 0;
	}

	public boolean isLucky() {
		return (unlocked & 2) != 0;
	}

	public boolean hasTimeUpgrade() {
		return (unlocked & 4) != 0;
	}

	/** One skill for each of the unlocks 3 to 5. */
	public byte getSkillCount() {
		return (byte) ((unlocked >> 3 & 1) + (unlocked >> 4 & 1) + (unlocked >> 5 & 1));
	}

	public byte getKeys() {
		return keys;
	}

	public void addKeys(int n) {
		keys += n;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public void addGold(int gold) {
		money += gold;
	}

	public static int getMoney() {
		return money;
	}

	public static void setMoney(int m) {
		money = m;
	}

	/**
	 * Each level takes level * 100 experience. A new level raises max HP and MP, attack and
	 * defense.
	 * 
	 * @return true when the player levelled up
	 */
	public boolean addExp(int n) {
		boolean levelled = false;
		for (exp += n; exp >= level * EXP_STEP; levelled = true) {
			exp -= level * EXP_STEP;
			level++;
			maxHp += 10;
			maxMp += 5;
			attack += 2;
			defense += 1;
		}
		return levelled;
	}

	/**
	 * @param id the reward, 0 to 5
	 * @return 0 when it was newly unlocked, else the text to show
	 */
	public int unlock(int id) {
		if ((unlocked & 1 << id) != 0) {
			return TEXT_OWNED;
		}
		unlocked |= 1 << id;
		return 0;
	}
}
