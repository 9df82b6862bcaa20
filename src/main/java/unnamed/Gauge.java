/*
 * Paints an outlined bar in the widget's color and fills a share of its width set by value over
 * max.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** 
 * A bar filled in proportion to its value.
 */
public final class Gauge extends Widget {

	private int max = 1;
	private int value;

	public final void setMax(int max) {
		this.max = max;
	}

	public final void setValue(int value) {
		this.value = value;
	}

	protected final void paint(Graphics g) {
		g.setColor(getColor());
		g.drawRect(getX(), getY(), getWidth() - 1, getHeight() - 1);
		// Multiplies before dividing so integer division keeps precision: width 100, value 50 and
		// max 200 fill 25 px. Max must not be zero.
		g.fillRect(getX(), getY(), getWidth() * value / max, getHeight());
	}
}
