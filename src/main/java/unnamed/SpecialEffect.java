package unnamed;

/** 
 * The time item's effect: while it runs, every actor but its owner holds still.
 */
public final class SpecialEffect extends Effect {

	public SpecialEffect(int duration) {
		super(duration);
	}

	public final boolean holds(SceneActor actor) {
		return isRunning() && actor != owner;
	}
}
