package unnamed;

/** 
 * A timed effect played on its owner. Mode 0 is off; any other mode runs for the duration.
 */
public class Effect {

	private byte mode;
	protected SceneActor owner;
	private int duration;
	private int timeLeft;

	public Effect(int duration) {
		this.duration = duration;
	}

	public final void setMode(byte mode) {
		this.mode = mode;
		timeLeft = duration;
	}

	public final void setOwner(SceneActor owner) {
		this.owner = owner;
	}

	public final boolean isRunning() {
		return mode != 0;
	}

	public final void tick(int delta) {
		if (mode != 0 && (timeLeft -= delta) <= 0)
			mode = 0;
	}

	/** Does this effect hold the actor still? */
	public boolean holds(SceneActor actor) {
		return false;
	}

	public final void release() {
		mode = 0;
		owner = null;
	}
}
