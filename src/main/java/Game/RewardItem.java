package Game;

/**
 * A reward of a won battle. Its text and icon follow from its id.
 */
final class RewardItem {

	/** Text id of reward 0; reward n has text 100 + n. */
	private static final int TEXT_BASE = 100;

	public final int id;
	public final short textId;
	public final String icon;

	RewardItem(int id) {
		this.id = id;
		this.textId = (short) (TEXT_BASE + id);
		this.icon = "i" + id;
	}
}
