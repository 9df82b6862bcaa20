/*
 * Starts the MIDlet with the config script renamed away, expects state 10, then checks that the
 * loop stops and the canvas still paints.
 */
package Game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** A start of its own, as the config script is hidden for it. */
public class MissingConfigTest {

	@Test
	public void stopsInTheErrorStateWithoutTheConfig() throws Exception {
		File config = new File(GameCanvas.class.getResource("/Data/script/c").toURI());
		File hidden = new File(config.getPath() + ".hidden");
		assertTrue(config.renameTo(hidden));
		try {
			Host.start();
			Host.waitFor(10);
		} finally {
			// Runs in finally so the script is back for later starts even when waitFor fails its
			// assertion.
			hidden.renameTo(config);
		}
		for (int i = 0; i < 50 && GameCanvas.getInstance().isReady(); i++) {
			Thread.sleep(20);
		}
		assertFalse(GameCanvas.getInstance().isReady());
		GameCanvas.getInstance().paint(Image.createImage(240, 320).getGraphics());
	}
}
