package Game;

/**
 * A stage of a level: "s" rows (level, map, then each actor's name, x and z), one a stage in
 * order. After the last stage the level's "L" row (level, spawn x, spawn y, count) leads to its
 * field.
 */
public final class LevelScene extends Scene {

	private byte level;
	private byte stage;

	public LevelScene(Object[] config) {
		super(config);
	}

	public final void setLevel(byte level) {
		this.level = level;
	}

	public final void setStage(byte stage) {
		this.stage = stage;
	}

	public final boolean isStageLoaded() {
		return isLoaded();
	}

	protected void build() {
		Object[] s = findRow("s", level, stage);
		mapName = (String) s[2];
		addActor(indexOf(0, "a"), 0, 0);
		for (int i = 3; i < s.length; i += 3) {
			addActor(indexOf(1, (String) s[i]), value(s, i + 1), value(s, i + 2));
		}
	}

	protected void finish() {
		GameCanvas canvas = GameCanvas.getInstance();
		if (findRow("s", level, stage + 1) != null) {
			canvas.setStage((byte) (stage + 1));
			canvas.setState((byte) 9);
		} else {
			Object[] field = findRow("L", level, 0);
			canvas.setSpawn((byte) value(field, 2), (byte) value(field, 3));
			canvas.setCount((byte) value(field, 4));
			canvas.setState((byte) 7);
		}
	}
}
