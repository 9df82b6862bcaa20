package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** A text box of three lines, 60 px wide, on the host's font. */
public class PagedTextTest {

	private static final String LONG = "one two three four five six seven eight nine ten eleven twelve";
	private static int lineHeight;

	@BeforeClass
	public static void startHost() {
		org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "Game._3DMIDlet"});
		lineHeight = javax.microedition.lcdui.Font.getDefaultFont().getHeight() + 1;
	}

	private static PagedText box() {
		PagedText text = new PagedText();
		text.load(new Object[] {"t", "txt", new Integer(0), new Integer(0), new Integer(60), new Integer(3 * lineHeight),
				"", new Integer(0xFFFFFF), new Integer(1)});
		return text;
	}

	/** Does the painted text reach rows y0 to y1? */
	private static boolean ink(PagedText text, int y0, int y1) {
		Image image = Image.createImage(60, 3 * lineHeight);
		Graphics g = image.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 60, 3 * lineHeight);
		text.paint(g);
		int[] row = new int[60];
		for (int y = y0; y <= y1; y++) {
			image.getRGB(row, 0, 60, 0, y, 60, 1);
			for (int x = 0; x < 60; x++)
				if ((row[x] & 0xFFFFFF) != 0)
					return true;
		}
		return false;
	}

	/** Lines fit the width; a backslash breaks; no line starts with a closing mark. */
	@Test
	public void wrapsByWidthAndBreaks() {
		PagedText text = box();
		text.setText(LONG);
		assertTrue(text.getLineCount() > 3);
		text.setText("ab\\cd");
		assertEquals(2, text.getLineCount());
		text.setFirstLine(1);
		assertTrue(ink(text, 0, lineHeight - 1));
		assertFalse(ink(text, lineHeight, 3 * lineHeight - 1));

		// a full line: the mark joins it instead of opening a second one
		StringBuffer full = new StringBuffer("a");
		while (text.getFont().stringWidth(full.toString() + "a") <= 60)
			full.append('a');
		text.setText(full + "，");
		assertEquals(1, text.getLineCount());
	}

	@Test
	public void pagesByLinesPerPage() {
		PagedText text = box();
		text.setText(LONG);
		assertEquals(3, text.getLinesPerPage());
		assertEquals((text.getLineCount() - 1) / 3 + 1, text.getPageCount());
		assertEquals(1, text.getCurrentPage());
		text.setFirstLine(3);
		assertEquals(2, text.getCurrentPage());
	}

	/** Scrolling starts mid-box, and a marquee stays on one line, only for text that does not fit. */
	@Test
	public void scrollsAndMarqueesOnlyWhatDoesNotFit() {
		PagedText text = box();
		text.setScrollingText("ab");
		assertTrue(ink(text, 0, lineHeight - 1));
		text.setScrollingText(LONG);
		assertFalse(ink(text, 0, lineHeight - 1));

		text = box();
		text.setMarqueeText("ab");
		text.setText(LONG);
		assertTrue(ink(text, lineHeight, 2 * lineHeight - 1));
		text.setMarqueeText(LONG);
		assertTrue(ink(text, 0, lineHeight - 1));
		assertFalse(ink(text, lineHeight, 2 * lineHeight - 1));
	}
}
