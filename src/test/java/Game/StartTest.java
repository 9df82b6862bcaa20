/*
 * Walks a fresh start through states 14 and 17, the sound prompt in 12, the opening in 16 and the
 * menu in 2. Along the way it checks the loaded texts, the opening's single actor, the menu map
 * and the loading screen.
 */
package Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.PagedText;

public class StartTest {

	/** Logos, cwa logo, warning page, sound prompt, opening, main menu. */
	@Test
	public void startsThroughTheOpeningToTheMenu() throws InterruptedException {
		GameCanvas canvas = Host.start();
		Host.waitFor(14);
		Host.waitFor(17);
		Host.key(Host.RIGHT_SOFT);
		Host.waitFor(12);
		assertNotNull(Scene.getText(181));
		assertNotNull(Scene.getText(26));
		assertNotNull(Scene.getText(27));
		// Left soft answers the sound prompt, and the next assertion expects it to be stored as
		// choice 2.
		Host.key(Host.LEFT_SOFT);
		Host.waitFor(16);
		assertEquals(2, Scene.promptChoice);

		OpeningScene opening = (OpeningScene) canvas.currentScene;
		assertEquals(1, opening.actors.size());
		PagedText story = (PagedText) Scene.getWidget("story").find("txt");
		assertTrue(story.getLineCount() > story.getLinesPerPage());

		Host.key(Host.FIRE);
		Host.waitFor(2);
		assertTrue(canvas.currentScene instanceof MenuScene);
		assertEquals("map1", canvas.currentScene.mapName);
		assertNotNull(canvas.currentScene.map);

		// the loading text, mid-screen
		Image screen = Image.createImage(240, 320);
		Graphics g = screen.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		canvas.currentScene.paintLoading(g);
		int[] row = new int[240];
		int ink = 0;
		// Rows 160 to 174 of a black 240x320 screen are scanned. Any non-black pixel there counts
		// as the loading text drawn near the middle.
		for (int y = 160; y < 175; y++) {
			screen.getRGB(row, 0, 240, 0, y, 240, 1);
			for (int x = 0; x < 240; x++)
				ink |= row[x] & 0xFFFFFF;
		}
		assertTrue(ink != 0);
	}
}
