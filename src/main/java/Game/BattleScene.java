/*
 * Runs the player's combatant for one battle. enter copies stats and item flags from the canvas's
 * PlayerData into this actor's fields. update turns key input into movement, attacks and item use
 * each frame, then calls SceneActor.update. reset and applyRewards write values back to
 * PlayerData. applyRewards also totals gold, experience, keys and drops from the opposing actors
 * in the inherited actors list, and fills the level-up popup, the HUD gauges and the win panel.
 */
package Game;

import java.util.Vector;

import unnamed.Vec3;

/**
 * The player's actor in battle. It copies the player's stats from the canvas's player data on
 * entry and writes them back afterwards.
 */
public final class BattleScene extends SceneActor {

	/**
	 * The player data must be set. The canvas clears it when loading level selection.
	 */
	public final void enter(Object[] params, byte pIndex) {
		// Starts four units along +x, facing back toward the origin (-x), in control mode 2, the
		// camera-relative scheme in update.
		position.set(4.0f, 0.0f, 0.0f);
		direction.set(-1.0f, 0.0f, 0.0f);
		controlMode = 2;
		// Stats are copied after init, so the PlayerData values below are what the battle starts
		// with, even if init also assigns these fields.
		init(params, pIndex,(byte) 0);
		
		currentAnim = 17;
		PlayerData playerData = GameCanvas.getInstance().playerData;
		// Owning item 14 or 17 turns on the potion or time-item flag. Here the flags are only ever
		// set to true, never to false.
		if (playerData.getItem(14) != null) {
			potionEnabled = true;
		}

		if (playerData.getItem(17) != null) {
			timeItemEnabled = true;
		}
		level = playerData.getLevel();
		hp = playerData.getHp();
		maxHp = playerData.getMaxHp();
		maxMp = playerData.getMaxMp();
		
		attack = playerData.getAttack();
		defense = playerData.getDefense();
		speed = playerData.getSpeed();
		if (playerData.hasCombo()) {
			comboCount = 3;
		}
		else {
			comboCount = 1;
		}
		skillCount = playerData.getSkillCount();
		keys = playerData.getKeys();
		attackBonus = playerData.getAttackBonus();
		weapon = playerData.getWeapon();
		// Money is read through a static accessor, and both reset and applyRewards write this same
		// field back.
		money = PlayerData.getMoney();
		// The battle opens with half of maxMp, rounded down by the shift: maxMp 25 gives mp 12.
		mp = (short)(maxMp >> 1);

		// Skill ids are numbered upward from 6: skillCount 3 yields {6, 7, 8}, and skillCount 0
		// gives an empty array.
		skills = new byte[skillCount];
		for (int i = 0; i < skills.length; i++) {
			skills[i] = (byte) (i + 6);
		}
	}
	public final void update(int deltaTime) {
		// Input is read only while the actor is active, as the canvas does. super.update runs
		// either way.
		if (active) {
			// endFrame runs before any wasPressed, wasHeld or wasReleased query in this frame.
			endFrame();
			
			// key handling depends on the control mode
			if (controlMode == 0) {
				// Mode 0: up and down both start the walk action (1) along the current facing.
				// Left and right turn by 15 on each frame the key is held, passing 0 for left and
				// 1 for right.
				if (wasHeld(Scene.KEY_UP)) {
					if (canMove()) {
						setAction((byte) 1, (byte) 0, (byte) 0, true);
					}
				}
				if (wasHeld(Scene.KEY_DOWN)) {
					if (canMove()) {
						setAction((byte) 1, (byte) 0, (byte) 0, true);
					}
				}
				if (wasHeld(Scene.KEY_LEFT)) {
					if (canTurn()) {
						turn((byte) 0, 15.0f);
					}
				}
				if (wasHeld(Scene.KEY_RIGHT)) {
					if (canTurn()) {
						turn((byte) 1, 15.0f);
					}
				}
				// Releasing either move key stops walking.
				if (wasReleased(Scene.KEY_UP | Scene.KEY_DOWN)) {
					if (action == 1) {
						setAction((byte) 0, (byte) 1, (byte) 0, true);
					}
				}
			} else if (controlMode == 1) {
				// Mode 1: a press snaps the heading to a fixed angle (up 180, down 0, left 270,
				// right 90), and holding any arrow keeps the walk going.
				if (wasPressed(Scene.KEY_UP)) {
					setHeading(180);
				}
				if (wasPressed(Scene.KEY_DOWN)) {
					setHeading(0);
				}
				if (wasPressed(Scene.KEY_LEFT)) {
					setHeading(270);
				}
				if (wasPressed(Scene.KEY_RIGHT)) {
					setHeading(90);
				}
				if (wasHeld(Scene.KEY_UP | Scene.KEY_DOWN | Scene.KEY_LEFT | Scene.KEY_RIGHT)) {
					if (canMove()) {
						setAction((byte) 1, (byte) 0, (byte) 0, true);
					}
				}
				if (wasReleased(Scene.KEY_UP | Scene.KEY_DOWN | Scene.KEY_LEFT | Scene.KEY_RIGHT)) {
					if (action == 1) {
						setAction((byte) 0, (byte) 1, (byte) 0, true);
					}
				}
			} else if (controlMode == 2) {
				// the heading follows the camera direction
				if (wasHeld(Scene.KEY_UP)) {
					if (canTurn()) {
						// Up faces along the negated camera direction and down faces along the
						// camera direction itself.
						direction = unnamed.Camera.getInstance().direction.scale(-1.0f);
						updateRotation();
					}
				}
				if (wasHeld(Scene.KEY_DOWN)) {
					if (canTurn()) {
						direction = unnamed.Camera.getInstance().direction.copy();
						updateRotation();
					}
				}
				if (wasHeld(Scene.KEY_LEFT)) {
					if (canTurn()) {
						// Crossing the camera direction with +Y and with -Y gives two opposite
						// vectors, both perpendicular to the vertical axis. These become the left
						// and right facings.
						direction = unnamed.Camera.getInstance().direction.cross(new Vec3(0.0f, 1.0f, 0.0f));
						updateRotation();
					}
				}
				if (wasHeld(Scene.KEY_RIGHT)) {
					if (canTurn()) {
						direction = unnamed.Camera.getInstance().direction.cross(new Vec3(0.0f, -1.0f, 0.0f));
						updateRotation();
					}
				}
				if (wasHeld(Scene.KEY_UP | Scene.KEY_DOWN | Scene.KEY_LEFT | Scene.KEY_RIGHT)) {
					if (canMove()) {
						setAction((byte) 1, (byte) 0, (byte) 0, true);
					}
				}
				if (wasReleased(Scene.KEY_UP | Scene.KEY_DOWN | Scene.KEY_LEFT | Scene.KEY_RIGHT)) {
					if (action == 1) {
						setAction((byte) 0, (byte) 1, (byte) 0, true);
						// Only in mode 2 does letting go of the arrows after walking also try to
						// interact with nearbyObject.
						if (canInteract(nearbyObject)) {
							interact(nearbyObject);
						}
					}
				}
			}
			
			// A fresh press takes the first available of special 1 (action 10), special 2 (action
			// 11) and a normal attack (action 12). Only action 10 passes true as the last
			// setAction argument.
			if (wasPressed(Scene.KEY_FIRE)) {
				if (canSpecial1()) {
					faceTarget(target);
					setAction((byte) 10, (byte) 1, (byte) 0, true);
				} else if (canSpecial2()) {
					faceTarget(target);
					setAction((byte) 11, (byte) 1, (byte) 0, false);
				} else if (canAttack()){
					faceTarget(target);
					setAction((byte) 12, (byte) 1, (byte) 0, false);
				}
			}
			else if (wasHeld(Scene.KEY_FIRE)) {
				if (canSpecial1() || canSpecial2() || canAttack()) {
					faceTarget(target);
					// While fire stays held the actor repeats action 12. Straight after action 10
					// or 11 it passes false as the last argument, and true otherwise.
					if (action >= 10 && action < 12) {
						setAction((byte) 12, (byte) 1, (byte) 0, false);
					} else {
						setAction((byte) 12, (byte) 1, (byte) 0, true);
					}
				}
			}
			if (wasPressed(128)) {
				// bug records how far the potion sequence got, so the printed line names the last
				// step reached. Any exception is caught there, and the later steps are left
				// undone.
				int bug = 0;
				try {
					bug = 1;
					if (canUsePotion()) {
						bug = 2;
						setAction((byte) 7, (byte) 1, (byte) 0, true);
						bug = 3;
						world.showEffect(this,(byte) 1);
						bug = 4;
						world.playSound((byte) 1);
						bug = 5;
						potionUsed = true;
						bug = 6;
						useItem(-1);
						bug = 7;
						// The potion sets mp to maxMp. hp is not assigned in this method.
						mp = maxMp;
						bug = 8;
						setEffect((byte) 0, 0);
					}
				} catch (Exception ex) {
					System.out.println(" e = " + ex + " bug = " + bug);
				}
			}
			if (wasPressed(2)) {
				if (canAim()) {
					setAction((byte) 13, (byte) 1, (byte) 0, true);
					// Aiming starts action 13 and sets cooldown to 5000.
					cooldown = 5000;
				}
			}
			if (wasPressed(512)) {
				if (canUseTimeItem()) {
					faceTarget(target);
					setAction((byte) 14, (byte) 1, (byte) 0, true);
					// useItem gets -1 with the time upgrade and -2 without it.
					if (GameCanvas.getInstance().playerData.hasTimeUpgrade()) {
						useItem(-1);
					}
					else {
						useItem(-2);
					}
					// The world effect is handed to this actor only when it is a SpecialEffect.
					// Otherwise the item is still spent and action 14 still plays.
					if (world.effect instanceof unnamed.SpecialEffect) {
						world.setEffectMode((byte) 0);
						world.effect.setMode((byte) 1);
						world.effect.setOwner(this);
					}
				}
			}
		}
		super.update(deltaTime);
	}
	/**
	 * Writes a fixed outcome to PlayerData: hp 1, status 0 and this actor's money field. No other
	 * stat is written back.
	 */
	public final void reset() {
		GameCanvas.getInstance().playerData.setHp(1);
		GameCanvas.getInstance().playerData.setStatus((byte) 0);
		PlayerData.setMoney(money);
	}
	/**
	 * Returns Scene.NO_TEXT unless a reward with an id below 6 is unlocked. It then returns
	 * unlock's result, or the item's textId when that result is 0. Later rewards overwrite earlier
	 * ones.
	 */
	public final short applyRewards(int totalScore) {
		// Money, remaining hp and status 0 are written back before tallying, so addGold and addExp
		// below build on the battle's final values.
		PlayerData.setMoney(money);
		GameCanvas.getInstance().playerData.setHp(hp);
		GameCanvas.getInstance().playerData.setStatus((byte) 0);
		setPose((byte) 0);
		
		/* rewards handling */
		int gold = 0;
		int exp = 0;
		int keysEarned = 0;
		int rewardId = -1;
		Vector rewards = new Vector();
		for (int i = 0; i < actors.size(); i++) {
			SceneActor actor = (SceneActor)actors.elementAt(i);
			// Counts each actor that is on neither this actor's team nor team 1. Each such actor
			// is cast to Enemy, so any other class there throws ClassCastException.
			if (actor.team != team && actor.team != 1) {
				gold   += actor.money;			
				if (((Enemy) actor).isBoss()) {
					// A boss adds one drop of random(3) + 3 (a roll of 1 gives 4) and always adds
					// item 11 as well.
					rewardId = Scene.random(3) + 3;	
					rewards.addElement(new RewardItem(rewardId));
					// Experience is collected only while the level read in enter is below 30.
					if (level < 30) {
						exp += ((Enemy) actor).getExp();
					}
					// keys is the count read in enter, so the cap is checked against the starting
					// total for every enemy: with keys 9, two bosses still add 6.
					if (keys < 10) {
						keysEarned += 3;
					} 
					rewards.addElement(new RewardItem(11));
				} else {
					int roll;
					// The roll sets the drop id, so type 7 with roll 2 gives 24. Rolls of 3 or
					// more pay 50 gold instead of a drop.
					if ((roll = Scene.random(6)) < 3) {
						switch (actor.type) {
							case 6:
								rewardId = roll + 19;
								break;
							case 7:
								rewardId = roll + 22;
								break;
							case 8:
								rewardId = roll + 25;
								break;
							// For other types rewardId keeps its previous value (-1, or an earlier
							// drop), and that id is still added.
							default:
								break;
						}
						rewards.addElement(new RewardItem(rewardId));
					} else {
						gold += 50;
					}
					if (level < 30) {
						exp += ((Enemy) actor).getExp();
					}
					if (keys < 10) {
						// Luck raises the key gain per normal enemy from 1 to 2. Each normal enemy
						// also gives a further item 11 when random(100) is below 10.
						if (GameCanvas.getInstance().playerData.isLucky()) {
							keysEarned += 2;
						} else {
							keysEarned += 1;
						}
					}
					if (GameCanvas.getInstance().playerData.isLucky() && Scene.random(100) < 10) {
						rewards.addElement(new RewardItem(11));
					}
				}
			}
		}
				
		// The gold total includes the 50-gold payouts from high drop rolls.
		GameCanvas.getInstance().playerData.addGold(gold);
		
		//handle rewards, upgrade, hud update and popup
		if (GameCanvas.getInstance().playerData.addExp(exp)) {
			//play levelup effect
			world.showEffect(this, (byte) 3);
			//player is level up
			hp = maxHp;
			// The hp refill just above changes only this actor's field. PlayerData took hp at the
			// top of this method, and the HUD reads PlayerData.
			world.showLevel();
				
			//popup here
			unnamed.Widget operation = Scene.getWidget("lvup");
			if (operation != null) {
				// The left-hand fields show this battle's stored values. The right-hand fields
				// show the player data after levelling.
				operation.find("bg13").setText("" + level);
				operation.find("bg16").setText("" + maxHp);
				operation.find("bg19").setText("" + (attack + attackBonus));
				operation.find("bg22").setText("" + defense);
				operation.find("bg15").setText("" + GameCanvas.getInstance().playerData.getLevel());
				operation.find("bg18").setText("" + GameCanvas.getInstance().playerData.getMaxHp());
				operation.find("bg21").setText("" + GameCanvas.getInstance().playerData.getTotalAttack());
				operation.find("bg24").setText("" + GameCanvas.getInstance().playerData.getDefense());
			}
			
		}
		// Keys are added before the HUD refresh. gu1 then shows PlayerData's hp and maxHp, while
		// gu2 shows this battle's mp against PlayerData's maxMp.
		GameCanvas.getInstance().playerData.addKeys(keysEarned);
		
		//show results to user and write back to hud
		((unnamed.Gauge) Scene.getWidget("ui").find("gu1")).setMax(GameCanvas.getInstance().playerData.getMaxHp());
		((unnamed.Gauge) Scene.getWidget("ui").find("gu1")).setValue(GameCanvas.getInstance().playerData.getHp());
		((unnamed.Gauge) Scene.getWidget("ui").find("gu2")).setMax(GameCanvas.getInstance().playerData.getMaxMp());
		((unnamed.Gauge) Scene.getWidget("ui").find("gu2")).setValue(mp);
		
		unnamed.Widget operation = Scene.getWidget("win");
		short messageId = Scene.NO_TEXT;
		// Without a win widget no reward is unlocked or added, and messageId stays Scene.NO_TEXT.
		if (operation != null) {
			operation.find("bg12").setText("" + gold);
			operation.find("bg13").setText("" + exp);
			if (rewards.size() > 0) {
				for (int i = 0; i < rewards.size(); i++) {
					RewardItem item = (RewardItem)rewards.elementAt(i);
					// Ids below 6 are unlocks and the rest go to the inventory: a boss drop of 4
					// is unlocked, while item 11 is added.
					if (item.id < 6) {
						if ((messageId = (short)GameCanvas.getInstance().playerData.unlock(item.id)) == 0) {
							messageId = item.textId;
						}
					} else {
						GameCanvas.getInstance().playerData.addItem(item.id);
					}
					// Only the first two rewards get slots (bg14/bg15, then bg16/bg17 in colour
					// 0xA000FF). Later rewards are applied but not shown.
					if (i == 0) {
						operation.find("bg14").setImage(item.icon);
						operation.find("bg15").setText(Scene.getText(item.textId));
					} else if (i == 1) {
						operation.find("bg16").setImage(item.icon);
						operation.find("bg17").setColor(0xA000FF);
						operation.find("bg17").setText(Scene.getText(item.textId));
					}
				}
			}
			else {
				// With no rewards, bg16 gets the image name "null" and bg17 gets empty text. bg14
				// and bg15 are left as they were.
				operation.find("bg16").setImage("null");
				operation.find("bg17").setText("");
			}
		}
		return messageId;
	}
}
