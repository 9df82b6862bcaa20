package unnamed;

import javax.microedition.lcdui.Canvas;

/** 
 * InputState keeps the key states of the current frame and the
 * previous frame.
 */
public abstract class InputState {

	// key press, key release, key hold states.
	// current key states
	private int heldKeys = 0;
	// newly pressed keys
	private int pressedKeys = 0;
	// newly released keys
	private int releasedKeys = 0;
	// previous key states
	private int heldKeysPrev = 0;
	private int pressedKeysPrev = 0;
	private int releasedKeysPrev = 0;
	protected boolean active;
	
	/**
	 * Reads the snapshot taken by the last endFrame, not the keys changed since then.
	 */
	protected final boolean wasPressed(int mask) {
		if ((pressedKeysPrev & mask) != 0)
			return true;
		return false;
	}
	
	protected final boolean wasReleased(int mask) {
		if ((releasedKeysPrev & mask) != 0)
			return true;
		return false;
	}
	
	protected final boolean wasHeld(int mask) {
		if ((heldKeysPrev & mask) != 0)
			return true;
		return false;
	}
	
	public void reset() {
		heldKeys = 0;
		pressedKeys = 0;
		releasedKeys = 0;
		heldKeysPrev = 0;
		pressedKeysPrev = 0;
		releasedKeysPrev = 0;
	}
	
	/**
	 * Call once per frame, after the was* checks. Held keys carry over, while the press and
	 * release edges are cleared for the next frame.
	 */
	protected final void endFrame() {
		heldKeysPrev = heldKeys;
		pressedKeysPrev = pressedKeys;
		releasedKeysPrev = releasedKeys;
		pressedKeys = 0;
		releasedKeys = 0;
	}
	
	/** 
	 * Updates the input system when a key is first pressed.
	 * 
	 * @param keyCode key code
	 */
	public void press(int keyCode) {
		int mask = keyToMask(keyCode);
		// sets the press mask and refreshes the held mask.
		pressedKeys |= mask;
		heldKeys |= mask;
	}
	
	/** 
	 * Updates the input system when a key is released.
	 * 
	 * @param keyCode key code
	 */
	public void release(int keyCode) {
		int mask = keyToMask(keyCode);
		// sets the release mask and removes the mask from held.
		releasedKeys |= mask;
		// Clearing the held bit leaves pressedKeys as is, so a press and release in the same frame
		// both show after endFrame.
		heldKeys &= ~mask;
	}
	
	public final void setActive(boolean b) {
		this.active = b;
	}
	
	// converts a key code into a mask we can later test for.
	private static int keyToMask(int keyCode) {
		// Unlisted codes map to 0, so press and release ignore them. -6 and -21 share one bit, as
		// do -7 and -22.
		switch(keyCode) {
		case Canvas.KEY_NUM0: return 0x0001;
		case Canvas.KEY_NUM1: return 0x0002;
		case Canvas.KEY_NUM2: return 0x0004;
		case Canvas.KEY_NUM3: return 0x0008;
		case Canvas.KEY_NUM4: return 0x0010;
		case Canvas.KEY_NUM5: return 0x0020;
		case Canvas.KEY_NUM6: return 0x0040;
		case Canvas.KEY_NUM7: return 0x0080;
		case Canvas.KEY_NUM8: return 0x0100;
		case Canvas.KEY_NUM9: return 0x0200;
		case Canvas.KEY_STAR: return 0x0400;
		case Canvas.KEY_POUND: return 0x0800;
		// device-specific navigation and soft keys
		case -1: return 0x1000;
		case -2: return 0x2000;
		case -3: return 0x4000;
		case -4: return 0x8000;
		case -5: return 0x10000;
		case -6:
		case -21: return 0x20000;
		case -7:
		case -22: return 0x40000;
		default: return 0;
		}
	}

}
