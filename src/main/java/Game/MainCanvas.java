package Game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas the MIDlet shows. Its thread runs the game loop while the game is ready,
 * and hands the keys and the painting to GameCanvas.
 */
public final class MainCanvas extends Canvas implements Runnable {

	// one frame, in ms
	private static final int FRAME = 50;

	static MainCanvas instance = null;

	public static MainCanvas getInstance(_3DMIDlet midlet) {
		if (instance == null) {
			instance = new MainCanvas(midlet);
		}
		return instance;
	}

	private MainCanvas(_3DMIDlet midlet) {
		setFullScreenMode(true);
		GameCanvas game = GameCanvas.getInstance();
		game.midlet = midlet;
		game.setSize(getWidth(), getHeight());
		game.activate();
		new Thread(this).start();
	}

	public void run() {
		GameCanvas game = GameCanvas.getInstance();
		long last = System.currentTimeMillis();
		while (game.isReady()) {
			long now = System.currentTimeMillis();
			game.update((int) (now - last));
			last = now;
			repaint();
			serviceRepaints();
			try {
				Thread.sleep(FRAME);
			} catch (InterruptedException e) {
			}
		}
		// the last paint shows the error text
		repaint();
	}

	protected void paint(Graphics g) {
		GameCanvas.getInstance().paint(g);
	}

	protected void keyPressed(int keyCode) {
		GameCanvas.getInstance().press(keyCode);
	}

	protected void keyReleased(int keyCode) {
		GameCanvas.getInstance().release(keyCode);
	}

	public void hideNotify() {
		GameCanvas.getInstance().enterCall();
	}
}
