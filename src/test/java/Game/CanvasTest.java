package Game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** An incoming call over the menu, then the error state. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CanvasTest {

	/** A call freezes the scene and shows the "call" panel; the right soft key gives the menu back. */
	@Test
	public void callHoldsTheMenuUntilTheRightSoftKey() throws InterruptedException {
		GameCanvas canvas = Host.toMenu();
		Scene menu = canvas.currentScene;
		canvas.midlet.pauseApp();
		Host.waitFor(11);
		assertNull(menu.map);
		Host.key(Host.LEFT_SOFT);
		Host.waitFor(11);
		Host.key(Host.RIGHT_SOFT);
		Host.waitFor(2);
		assertSame(menu, canvas.currentScene);
		assertNotNull(menu.map);
	}

	/** Global rows that can't be read fail; the error state stops the loop. */
	@Test
	public void errorStopsTheLoop() throws InterruptedException {
		assertFalse(Scene.initGlobal(new Object[][] {{"missing", new Integer(64)}}));
		GameCanvas canvas = GameCanvas.getInstance();
		canvas.setState((byte) 10);
		for (int i = 0; i < 50 && canvas.isReady(); i++) {
			Thread.sleep(20);
		}
		assertFalse(canvas.isReady());
		assertNull(canvas.currentScene);
	}
}
