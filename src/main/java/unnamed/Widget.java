package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 
 * A rectangle of the screen with an optional image strip and a line of text.
 */
public class Widget {

	// the folder of the widget images
	private static final String IMAGE_PATH = "/Data/UI/";

	private String name;
	private short x, y, width, height;
	private Image image;
	// offset of the shown part into the image strip
	private int frameX, frameY;
	private String text;
	private int color;
	protected boolean visible;

	/** 
	 * Takes its fields from a script row: kind, name, x, y, width, height, image, color,
	 * visible (1 or 0).
	 */
	public final void load(Object[] row) {
		name = (String) row[1];
		x = (short) ((Integer) row[2]).intValue();
		y = (short) ((Integer) row[3]).intValue();
		width = (short) ((Integer) row[4]).intValue();
		height = (short) ((Integer) row[5]).intValue();
		setImage(row[6].toString());
		color = ((Integer) row[7]).intValue();
		visible = ((Integer) row[8]).intValue() != 0;
	}

	public Widget find(String name) {
		return name.equals(this.name) ? this : null;
	}

	public final void setVisible(boolean b) {
		visible = b;
	}

	public final void setFrame(int x, int y) {
		frameX = x;
		frameY = y;
	}

	/** A name with no image behind it leaves the widget without one. */
	public final void setImage(String name) {
		try {
			image = Image.createImage(IMAGE_PATH + name + ".png");
		} catch (IOException e) {
			image = null;
		}
	}

	public void setText(String s) {
		text = s;
	}

	public final String getText() {
		return text;
	}

	public final void setColor(int color) {
		this.color = color;
	}

	public final int getColor() {
		return color;
	}

	public final Font getFont() {
		return Font.getDefaultFont();
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final short getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	protected void paint(Graphics g) {
		if (image != null) {
			int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
			g.clipRect(x, y, width, height);
			g.drawImage(image, x - frameX, y - frameY, Graphics.TOP | Graphics.LEFT);
			g.setClip(cx, cy, cw, ch);
		}
		if (text != null) {
			g.setFont(getFont());
			g.setColor(color);
			g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}
}
