package Game;

import java.util.TimerTask;

/**
 * Repaints the canvas, when there is one, while the resources load.
 */
final class LoadingTask extends TimerTask {

	public void run() {
		if (MainCanvas.instance != null) {
			MainCanvas.instance.repaint();
		}
	}
}
