package Game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.PagedText;

/** The main menu and its help, then level selection. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

	private static int color(String item) {
		return Scene.getWidget("menu").find(item).getColor();
	}

	/** Up and down move the cursor round the items; help pages and closes; start goes to level selection. */
	@Test
	public void menuMovesPagesHelpAndStarts() throws InterruptedException {
		Host.toMenu();
		Host.key(Host.UP);
		assertEquals(0xFFB400, color("i5"));
		assertEquals(0xFFFFFF, color("i0"));
		Host.key(Host.DOWN);
		Host.key(Host.DOWN);
		assertEquals(0xFFB400, color("i1"));

		Host.key(Host.FIRE);
		PagedText help = (PagedText) Scene.getWidget("help").find("txt");
		assertTrue(help.getPageCount() > 1);
		Host.key(Host.DOWN);
		assertEquals(2, help.getCurrentPage());
		assertEquals(help.getLinesPerPage(), help.getFirstLine());
		Host.key(Host.UP);
		assertEquals(1, help.getCurrentPage());
		Host.key(Host.RIGHT_SOFT);
		Host.key(Host.UP);
		assertEquals(0xFFB400, color("i0"));

		Host.key(Host.FIRE);
		Host.waitFor(4);
		assertNull(GameCanvas.getInstance().playerData);
	}

	/** Left and right choose the level, the right soft key goes back, fire starts the level with fresh player data. */
	@Test
	public void selectionChoosesTheLevel() throws InterruptedException {
		String first = Scene.getWidget("sel").find("name").getText();
		Host.key(Host.RIGHT);
		assertEquals(Scene.getText(11), Scene.getWidget("sel").find("name").getText());
		Host.key(Host.LEFT);
		assertEquals(first, Scene.getWidget("sel").find("name").getText());
		Host.key(Host.LEFT);
		assertEquals(Scene.getText(11), Scene.getWidget("sel").find("name").getText());

		Host.key(Host.RIGHT_SOFT);
		Host.waitFor(2);
		Host.key(Host.FIRE);
		Host.waitFor(4);
		Host.key(Host.RIGHT);
		Host.key(Host.FIRE);
		Host.waitFor(6);
		GameCanvas canvas = GameCanvas.getInstance();
		assertEquals(1, canvas.playerData.getLevel());
		assertNotNull(canvas.playerData.getItem(14));
		// level 1 opens with the type 7 enemies
		assertEquals(7, ((SceneActor) canvas.currentScene.actors.elementAt(1)).type);
	}
}
