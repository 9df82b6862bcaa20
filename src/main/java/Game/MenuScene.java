package Game;

import unnamed.PagedText;
import unnamed.Panel;

/**
 * The main menu over its map. Items i0 to i5 of the "menu" panel: start, help, more games, the
 * QQ game centre, the QQ arena, exit.
 */
public final class MenuScene extends Scene {

	private static final int ITEMS = 6;
	private static final int COLOR = 0xFFFFFF, SELECTED = 0xFFB400;

	private int selected;
	private boolean helpShown;

	public MenuScene(Object[] config) {
		super(config);
	}

	protected void build() {
		select(0);
	}

	private void select(int item) {
		Panel menu = getWidget("menu");
		menu.find("i" + selected).setColor(COLOR);
		selected = (item + ITEMS) % ITEMS;
		menu.find("i" + selected).setColor(SELECTED);
	}

	public void tick(int delta) {
		super.tick(delta);
		if (helpShown) {
			page();
			return;
		}
		if (wasPressed(KEY_UP)) {
			select(selected - 1);
		}
		if (wasPressed(KEY_DOWN)) {
			select(selected + 1);
		}
		if (wasPressed(KEY_FIRE)) {
			choose();
		}
	}

	/** The help pages with up and down; the right soft key closes it. */
	private void page() {
		Panel help = getWidget("help");
		PagedText text = (PagedText) help.find("txt");
		if (wasPressed(KEY_UP) && text.getCurrentPage() > 1) {
			text.setFirstLine(text.getFirstLine() - text.getLinesPerPage());
		}
		if (wasPressed(KEY_DOWN) && text.getCurrentPage() < text.getPageCount()) {
			text.setFirstLine(text.getFirstLine() + text.getLinesPerPage());
		}
		if (wasPressed(KEY_RIGHT_SOFT)) {
			help.setVisible(false);
			getWidget("menu").setVisible(true);
			helpShown = false;
		}
	}

	private void choose() {
		GameCanvas canvas = GameCanvas.getInstance();
		switch (selected) {
			case 0:
				canvas.setState((byte) 3);
				break;
			case 1:
				((PagedText) getWidget("help").find("txt")).setFirstLine(0);
				getWidget("help").setVisible(true);
				getWidget("menu").setVisible(false);
				helpShown = true;
				break;
			case 2:
				canvas.midlet.wap();
				break;
			case 3:
				canvas.midlet.QQcenterWap();
				break;
			case 4:
				canvas.midlet.QQpkWap();
				break;
			default:
				canvas.midlet.destroyApp(true);
				break;
		}
	}
}
