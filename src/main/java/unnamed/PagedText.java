package unnamed;

import javax.microedition.lcdui.Graphics;

/** 
 * PagedText accepts long strings as input and splits them across lines
 * based upon the specified width.
 */
public final class PagedText extends Widget {

	private static byte MODE_STATIC=0, MODE_SCROLL=1;
	
	private static byte MODE_MARQUEE=2;
	
	// constants
	private short lineSpacing = 1;

	// the wrapped lines
	private String[] lines;

	private short lineCount;

	// index of the first displayed line
	private short firstLine;
	
	private byte mode = MODE_STATIC;
	
	private long lastTick;
	
	private int scrollY, marqueeX;
	
	private static final String[] punctuation = {"，", "。", "？", "！", "：", "；", "’", "”", "、"};

	/** 
	 * Splits the text by width.
	 * 
	 * @param s 
	 */
	public final void setText(String s) {
		
		this.firstLine = 0;
		// Scrolling starts with the first line at the widget's vertical middle.
		this.scrollY = getY() + (getHeight() >> 1);
		
		// Unchanged text keeps its lines and mode and only rewinds scrolling, which is how the
		// scroll loop restarts itself.
		if (s.equals(getText())) 
			return;
		
		// Calls the super method to set s another instance of the string
		// before wrapping it.
		super.setText(s);
		
		// Build up the display lines.
		this.lines = new String[10];
		this.lineCount = this.wrapLines(s, 0);
		
		// New text always starts static. setScrollingText and setMarqueeText switch the mode after
		// this call.
		this.mode = MODE_STATIC;
	}
	
	public final void setScrollingText(String s) {
		setText(s);
		if (this.lineCount > getLinesPerPage()) 
			this.mode = MODE_SCROLL;
	}
	
	public final void setMarqueeText(String s) {
		this.setText(s);
		if (textWidth() > getWidth()) 
			this.mode = MODE_MARQUEE;
		this.marqueeX = getX();
	}
	
	private int textWidth() {
		return getFont().stringWidth(this.getText());
	}

	/** 
	 * Sets the index for the first displayed line.
	 * 
	 * @param index 
	 */
	public final void setFirstLine(int index) {
		this.firstLine = (short) index;
	}

	public final int getFirstLine() {
		return this.firstLine;
	}

	public final int getLineCount() {
		return this.lineCount;
	}
	/** 
	 * Gets the number of lines that fit on a page.
	 * 
	 * @return 
	 */
	public final int getLinesPerPage() {
		return getHeight()/(getFont().getHeight()+lineSpacing);
	}

	/** 
	 * Returns the page count.
	 * 
	 * @return 
	 */
	public final int getPageCount() {
		// Example: 25 lines at 10 per page gives 24/10+1 = 3. Zero lines gives 1. Throws
		// ArithmeticException if a single line is taller than the widget, since lines per page is
		// then 0.
		return ((this.lineCount-1)/getLinesPerPage())+1;
	}

	public final int getCurrentPage() {
		return (this.firstLine/getLinesPerPage())+1;
	}

	protected final void paint(Graphics g) {
		g.setFont(getFont());
		g.setColor(getColor());
		
		if (this.mode == MODE_STATIC) {
			if (this.getText() == null || this.lines == null) return;
			// Draws the lines between the index and the end of the page.
			int x, y;
			y = 0;
			x = 0;
			for (short i = this.firstLine; i < lines.length; i++) {
				// Calculates the x, y coordinates for the line from i.
				y = getY() + (i-(this.firstLine)) * ((getFont().getHeight() + lineSpacing));
				x = getX();
				
				// Only runs if the next line will not go off the end of the paged container.
				if (((y - getY()) +( getFont().getHeight() + lineSpacing)) > getHeight())
					break;

				// Stops at the end of the text.
				if (this.lines[i] == null)
					break;
				g.drawString(this.lines[i], x, y, Graphics.TOP | Graphics.LEFT);
			} // End of for(){}
		} else if (this.mode == MODE_SCROLL) {
			if (this.getText() == null || this.lines == null) 
				return;
			long elapsed = System.currentTimeMillis() - this.lastTick;
			// Scrolls up 1 pixel every 500 ms.
			if (elapsed > 500) {
				this.scrollY--;
				this.lastTick = System.currentTimeMillis();
			}
			for (short i = 0; i < this.lines.length; i++) {
				// Calculates the x, y coordinates for the line from i.
				// y coordinate of the first line will be y offset.
				int y = this.scrollY + (i-(this.firstLine)) * ((getFont().getHeight() + lineSpacing));
				
				int lineY = y + getFont().getHeight() + lineSpacing;
				if (y < getY()) continue;
				
				// Only runs if the next line will not go off the end of the paged container.
				if ((lineY - getY()) > getHeight())
					return;

				if (this.lines[i] != null)
					g.drawString(this.lines[i], getX(), y, Graphics.TOP | Graphics.LEFT);
				// Restarts the scrolling once the last line reaches the top.
				if ((i+1 >= this.lines.length || this.lines[i+1] == null) && y <= getY() + getFont().getHeight()) {
					// Restarts once the last line is within one font height of the top.
					setText(getText());
					return;
				} // End of if(){}
			} // End of for(){}
		} else if (this.mode == MODE_MARQUEE) {
			if (this.getText() == null) return;
			long elapsed = System.currentTimeMillis() - this.lastTick;
			if (elapsed > 200) {
				this.marqueeX-=2;
				this.lastTick = System.currentTimeMillis();
			}
			// The marquee moves 2 pixels left every 200 ms. Once the text has fully left on the
			// left, it reenters at the right edge.
			if (textWidth() + this.marqueeX < 0) marqueeX = getX() + getWidth();
			g.drawString(this.getText(), marqueeX, getY(), Graphics.TOP | Graphics.LEFT);
		}
	}
	
	/** 
	 * Measures the text width without the backslash characters.
	 * 
	 * @param s 
	 * @return 
	 */
	private short measureWidth(String s) {
		// Variable for recording the number of backslashes.
		int count = 0;
		// A backslash marks a forced line break and is never drawn, so its width is not counted.
		// Example: "a\b\" counts 2 and measures as "ab".
		for (int i = -1; (i = s.indexOf('\\', i) + 1) != 0; count++) {}
		// Subtracts the number of backslash characters from the text width.
		count = getFont().stringWidth(s) - getFont().stringWidth("\\") * count;
		return (short) count;
	}
	
	/** 
	 * 查找跟换行
	 * Split text into lines by width.
	 * 
	 * @param s 
	 * @param index 
	 * @return 
	 */
	private short wrapLines(String s, int index) {
		int breakPos;
		
		boolean forbidden = false;
		// A line must not begin with one of these marks. If the remainder starts with one and this
		// is not the first line, the mark is appended to the previous line.
		for (int i = 0; i < punctuation.length; i++) {
			if (s.startsWith(punctuation[i])) {
				forbidden = true;
				break;
			}
		}
		if (forbidden && index != 0) {
			this.lines[index-1] = new StringBuffer().append(this.lines[index-1]).append(s.substring(0, 1)).toString();
			s = s.substring(1, s.length());
		}
		
		short offset = measureWidth(s);

		// Grows the line array when it is full.
		if (index >= this.lines.length) {
			
			// Grows by 10 entries at a time.
			String[] temp;
			temp = new String[this.lines.length + 10];
			System.arraycopy(this.lines, 0, temp, 0, this.lines.length);
			this.lines = temp; 
		}
		
		// if the text is too long to fit into the page bounds
		if (offset > getWidth()) {
			
			// finds the break location in the string
			breakPos = findBreak(s, getWidth());
			
			// If the cut ends on a backslash, the backslash is dropped from the line and from the
			// rest.
			if ('\\' == s.charAt(breakPos-1)) {
				this.lines[index] = s.substring(0, breakPos-1);
			} // End of if(){}
			else {
				this.lines[index] = s.substring(0, breakPos);
			} 
			
			return wrapLines(s.substring(breakPos), index+1);
		
		} else if (offset > 0) {
			
			// Text that fits can still hold a forced break, so it is split at the first backslash.
			if ((breakPos = findBreak(s, getWidth())) > 0 && '\\' == s.charAt(breakPos-1)) {
				this.lines[index] = s.substring(0, breakPos-1);
				return wrapLines(s.substring(breakPos), index+1);
			} else {
				this.lines[index] = s;
				return (short)(index+1);
			}
			
		} else return (short) index;
	}
	
	/** 
	 * Finds the break position in a string.
	 * 
	 * @param text 
	 * @param maxWidth maximum available width.
	 * @return 
	 */
	private int findBreak(String text, short maxWidth) {

		// Returns the length up to and including the first backslash, or the number of characters
		// that fit.
		for (int len = 1; len <= text.length(); len++) {
			String s = text.substring(0, len);
			if ('\\' == s.charAt(len-1))
				return len;
			if (measureWidth(s) > maxWidth)
				return len -1;
		} // End of for(){}

		// With no backslash and nothing too wide, the whole text fits.
		return text.length() - 1;
	}
}
