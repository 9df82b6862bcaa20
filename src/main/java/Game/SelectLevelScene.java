package Game;

import java.util.Vector;

/**
 * Level selection: left and right go through the levels of its script ("v" rows: level, name
 * text), fire starts the chosen one with fresh player data, the right soft key goes back to the menu.
 */
public final class SelectLevelScene extends Scene {

	private Vector levels = new Vector();
	private int selected;

	public SelectLevelScene(Object[] config) {
		super(config);
	}

	protected void build() {
		for (int i = 0; i < rows.length; i++) {
			if ("v".equals(rows[i][0])) {
				levels.addElement(rows[i]);
			}
		}
		show();
	}

	private void show() {
		getWidget("sel").find("name").setText(getText(value((Object[]) levels.elementAt(selected), 2)));
	}

	public void tick(int delta) {
		super.tick(delta);
		GameCanvas canvas = GameCanvas.getInstance();
		if (wasPressed(KEY_LEFT)) {
			selected = (selected + levels.size() - 1) % levels.size();
			show();
		}
		if (wasPressed(KEY_RIGHT)) {
			selected = (selected + 1) % levels.size();
			show();
		}
		if (wasPressed(KEY_FIRE)) {
			canvas.playerData = new PlayerData();
			canvas.setLevel((byte) value((Object[]) levels.elementAt(selected), 1));
			canvas.setStage((byte) 0);
			canvas.setState((byte) 5);
		} else if (wasPressed(KEY_RIGHT_SOFT)) {
			canvas.setState((byte) 1);
		}
	}
}
