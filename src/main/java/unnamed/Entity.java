package unnamed;

/** 
 * An animated model. Each animation takes its own span of the model's timeline.
 */
public class Entity extends WorldModel {

	// length of one animation's span, in ms
	public static final int ANIMATION_SPAN = 1000;

	// the animation being played
	public byte currentAnim;

	/** Holds the model still at the start of an animation. */
	public final void setPose(byte pose) {
		currentAnim = pose;
		animate(pose * ANIMATION_SPAN);
	}
}
