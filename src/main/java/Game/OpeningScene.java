package Game;

import unnamed.PagedText;

/**
 * The opening: the "op" model and the story scrolling over it. A key, or its end, goes to the
 * main menu.
 */
public final class OpeningScene extends Scene {

	// how long the opening runs, in ms
	private static final int LENGTH = 30000;

	private int elapsed;

	public OpeningScene(Object[] config) {
		super(config);
	}

	protected void build() {
		addActor(indexOf(1, "op"), 0, 0);
		PagedText story = (PagedText) getWidget("story").find("txt");
		story.setScrollingText(story.getText());
	}

	public void tick(int delta) {
		super.tick(delta);
		elapsed += delta;
		if (wasPressed(KEY_ANY) || elapsed >= LENGTH) {
			GameCanvas.getInstance().setState((byte) 1);
		}
	}
}
