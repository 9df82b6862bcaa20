package Game;

/**
 * A foe: it walks up to its target and attacks it within reach, once every ATTACK_DELAY ms.
 * Type 9 is the boss.
 */
public final class Enemy extends SceneActor {

	private static final byte BOSS = 9;
	private static final int ATTACK_DELAY = 1500;

	public final boolean isBoss() {
		return type == BOSS;
	}

	public final short getExp() {
		return exp;
	}

	protected final void act() {
		if (target == null) {
			return;
		}
		if (distanceTo(target) > REACH) {
			if (canMove()) {
				faceTarget(target);
				setAction((byte) 1, (byte) 0, (byte) 0, true);
			}
		} else if (action == 1) {
			setAction((byte) 0, (byte) 0, (byte) 0, true);
		} else if (canAttack() && cooldown <= 0) {
			faceTarget(target);
			setAction((byte) 12, (byte) 1, (byte) 0, true);
			cooldown = ATTACK_DELAY;
		}
	}
}
