package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** 
 * A widget that holds others. It paints itself and its visible children while it is visible.
 */
public final class Panel extends Widget {

	private Vector children = new Vector();

	public final void add(Widget child) {
		children.addElement(child);
	}

	public final Widget find(String name) {
		for (int i = 0; i < children.size(); i++) {
			Widget found = ((Widget) children.elementAt(i)).find(name);
			if (found != null)
				return found;
		}
		return super.find(name);
	}

	public final void paint(Graphics g) {
		if (!visible)
			return;
		super.paint(g);
		for (int i = 0; i < children.size(); i++) {
			Widget child = (Widget) children.elementAt(i);
			if (child.visible)
				child.paint(g);
		}
	}
}
