package Game;

/**
 * The field of a level: its "f" row (level, map, enemy, boss) gives the map, and count enemies
 * stand in a row from the spawn point, the boss last. Won, a key goes back to level selection.
 */
public final class FieldScene extends Scene {

	private byte level;
	private byte spawnX;
	private short spawnY;
	private byte count;

	public FieldScene(Object[] config) {
		super(config);
	}

	public final void setLevel(byte level) {
		this.level = level;
	}

	public final void setSpawn(byte x, short y) {
		spawnX = x;
		spawnY = y;
	}

	public final void setCount(byte count) {
		this.count = count;
	}

	protected void build() {
		Object[] f = findRow("f", level, 0);
		mapName = (String) f[2];
		addActor(indexOf(0, "a"), 0, 0);
		for (int i = 0; i < count; i++) {
			addActor(indexOf(1, (String) f[i == count - 1 ? 4 : 3]), spawnX + i, spawnY);
		}
	}

	protected void finish() {
		GameCanvas.getInstance().setState((byte) 3);
	}
}
