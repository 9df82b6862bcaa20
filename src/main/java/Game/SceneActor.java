package Game;

import java.util.Vector;

import unnamed.Entity;

/**
 * The game's actor: stats and model from a script row, and the actions that update runs.
 * Actions: 0 idle, 1 walk, 7 potion, 10 special 1, 11 special 2, 12 attack, 13 aim, 14 time
 * item. An actor whose HP reaches 0 is down. Team 1 are the characters the player talks to.
 */
public class SceneActor extends Entity {

	/** How far an attack or a talk reaches. */
	static final float REACH = 2.5f;
	/** A one-shot action ends after this many ms; an attack hits after HIT_TIME. */
	static final int ACTION_TIME = 600, HIT_TIME = 300;
	/** MP the specials spend. */
	static final short SPECIAL1_MP = 10, SPECIAL2_MP = 20;

	public byte controlMode;
	public byte action;
	public short level;
	public short hp, maxHp, mp, maxMp;
	public short attack, defense, speed, attackBonus;
	public byte weapon;
	public int money;
	public byte keys;
	public byte comboCount = 1;
	public byte skillCount;
	public byte[] skills;
	public int cooldown;
	public boolean potionEnabled, potionUsed, timeItemEnabled;
	public byte team, type;
	public SceneActor target, nearbyObject;
	/** the scene's actors, this one among them */
	public Vector actors;
	/** the scene this actor stands in */
	public Scene world;

	protected short exp;
	// the text a character shows when the player talks to it
	private short textId;
	private boolean once, hit;
	// attacks chained so far
	private byte combo;
	private int actionTime;
	private byte status;
	private int statusTime;

	/**
	 * Row fields: kind, model, mesh id, texture, hp, mp, attack, defense, speed, money, exp,
	 * type, text id.
	 */
	public final void init(Object[] rows, byte row, byte team) {
		Object[] r = (Object[]) rows[row];
		this.team = team;
		loadWorld((String) r[1]);
		loadSkinnedMeshes(new short[] {(short) Scene.value(r, 2)}, new String[][] {{(String) r[3]}});
		hp = maxHp = (short) Scene.value(r, 4);
		mp = maxMp = (short) Scene.value(r, 5);
		attack = (short) Scene.value(r, 6);
		defense = (short) Scene.value(r, 7);
		speed = (short) Scene.value(r, 8);
		money = Scene.value(r, 9);
		exp = (short) Scene.value(r, 10);
		type = (byte) Scene.value(r, 11);
		textId = (short) Scene.value(r, 12);
		updateTranslation();
		updateRotation();
	}

	public void update(int delta) {
		if (effect != null) {
			effect.tick(delta);
		}
		if (hp <= 0 || (world.effect != null && world.effect.holds(this))) {
			return;
		}
		if (cooldown > 0) {
			cooldown -= delta;
		}
		if (statusTime > 0 && (statusTime -= delta) <= 0) {
			status = 0;
		}
		findNeighbours();
		act();
		actionTime += delta;
		if (action == 1) {
			moveForward(speed * delta / 1000.0f);
		} else if (action == 13) {
			faceTarget(target);
		} else if (action >= 10 && action <= 12 && !hit && actionTime >= HIT_TIME) {
			strike();
		}
		if (once && actionTime >= ACTION_TIME) {
			setAction((byte) 0, (byte) 0, (byte) 0, true);
		}
		animate(currentAnim * ANIMATION_SPAN + actionTime % ANIMATION_SPAN);
	}

	/** What the actor decides on its own each update; the player's keys decide for it. */
	protected void act() {
	}

	/** The nearest standing foe is the target; a character within reach is the nearby object. */
	private void findNeighbours() {
		target = null;
		nearbyObject = null;
		float nearest = Float.MAX_VALUE, nearestTalk = REACH;
		for (int i = 0; i < actors.size(); i++) {
			SceneActor a = (SceneActor) actors.elementAt(i);
			if (a == this || a.hp <= 0) {
				continue;
			}
			float d = distanceTo(a);
			if (a.team == 1) {
				if (d <= nearestTalk) {
					nearestTalk = d;
					nearbyObject = a;
				}
			} else if (a.team != team && d < nearest) {
				nearest = d;
				target = a;
			}
		}
	}

	/** The specials hit two and three times as hard as the attack. */
	private void strike() {
		hit = true;
		if (target == null || distanceTo(target) > REACH || !isFacing(target, 60)) {
			return;
		}
		int damage = (attack + attackBonus) * (action == 12 ? 1 : action - 8) - target.defense;
		target.hp -= damage < 1 ? 1 : damage;
	}

	/**
	 * A loop (idle, walk) set again goes on. A new action starts from frame, unless it follows a
	 * one-shot and restart is false: then it goes on with that one's time.
	 */
	public final void setAction(byte action, byte once, byte frame, boolean restart) {
		if (action >= 10 && action <= 12) {
			combo = (byte) (this.action >= 10 && this.action <= 12 ? combo + 1 : 1);
			if (action == 10) {
				mp -= SPECIAL1_MP;
			} else if (action == 11) {
				mp -= SPECIAL2_MP;
			}
		}
		if (action != this.action || this.once) {
			if (restart || !this.once) {
				actionTime = frame * 100;
			}
			hit = false;
		}
		this.action = action;
		this.once = once != 0;
		currentAnim = action;
	}

	private boolean isFree() {
		return hp > 0 && action <= 1;
	}

	public final boolean canMove() {
		return isFree();
	}

	public final boolean canTurn() {
		return isFree();
	}

	/** From idle or walk, or chained into a landed attack while the combo lasts. */
	public final boolean canAttack() {
		return isFree() || (hp > 0 && action >= 10 && action <= 12 && hit && combo < comboCount);
	}

	public final boolean canSpecial1() {
		return isFree() && skillCount >= 1 && mp >= SPECIAL1_MP;
	}

	/** Special 2 follows a landed special 1. */
	public final boolean canSpecial2() {
		return hp > 0 && action == 10 && hit && skillCount >= 2 && mp >= SPECIAL2_MP;
	}

	public final boolean canAim() {
		return isFree() && cooldown <= 0;
	}

	public final boolean canUsePotion() {
		return isFree() && potionEnabled && !potionUsed;
	}

	public final boolean canUseTimeItem() {
		return isFree() && timeItemEnabled && GameCanvas.getInstance().playerData.getItem(17) != null
				&& (world.effect == null || !world.effect.isRunning());
	}

	public final boolean canInteract(SceneActor o) {
		return o != null && o.team == 1 && distanceTo(o) <= REACH;
	}

	/** Shows the character's text in the "msg" panel. */
	public final void interact(SceneActor o) {
		unnamed.Widget msg = Scene.getWidget("msg");
		((unnamed.PagedText) msg.find("txt")).setMarqueeText(Scene.getText(o.textId));
		msg.setVisible(true);
	}

	/** Adds n to the count of the item the current action spends: the potion or the time item. */
	public final void useItem(int n) {
		GameCanvas.getInstance().playerData.addItem(action == 7 ? 14 : 17, n);
	}

	/** A status for ms; type 0 clears it. */
	public final void setEffect(byte type, int ms) {
		status = type;
		statusTime = ms;
	}
}
