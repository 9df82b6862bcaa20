package Game;

import static org.junit.Assert.assertEquals;

/** Starts the MIDlet headless in MicroEmulator, as the host does, and presses its keys. */
final class Host {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	static GameCanvas start() {
		org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "Game._3DMIDlet"});
		return GameCanvas.getInstance();
	}

	/** Waits up to 10 s for the canvas to reach the state. */
	static void waitFor(int state) throws InterruptedException {
		for (int i = 0; i < 500 && GameCanvas.getInstance().getState() != state; i++) {
			Thread.sleep(20);
		}
		assertEquals(state, GameCanvas.getInstance().getState());
	}

	/** Presses and releases a key, a few frames apart. */
	static void key(int code) throws InterruptedException {
		hold(code);
		MainCanvas.instance.keyReleased(code);
		Thread.sleep(150);
	}

	static void hold(int code) throws InterruptedException {
		MainCanvas.instance.keyPressed(code);
		Thread.sleep(150);
	}

	/** From the logos through the sound prompt (off) and the opening to the main menu. */
	static GameCanvas toMenu() throws InterruptedException {
		GameCanvas canvas = start();
		waitFor(17);
		key(RIGHT_SOFT);
		waitFor(12);
		key(RIGHT_SOFT);
		waitFor(16);
		key(FIRE);
		waitFor(2);
		return canvas;
	}

	/** On to stage 0 of level 0. */
	static LevelScene toLevel() throws InterruptedException {
		GameCanvas canvas = toMenu();
		key(FIRE);
		waitFor(4);
		key(FIRE);
		waitFor(6);
		return (LevelScene) canvas.currentScene;
	}
}
