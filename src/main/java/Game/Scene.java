package Game;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Node;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import unnamed.Camera;
import unnamed.Effect;
import unnamed.Gauge;
import unnamed.InputState;
import unnamed.PagedText;
import unnamed.Panel;
import unnamed.ScriptLoader;
import unnamed.SpecialEffect;
import unnamed.Vec3;
import unnamed.Widget;
import unnamed.WorldModel;

/**
 * Base of the scenes. A scene's script holds its panel names ("n"), panels ("p", and their
 * widgets "w", "t", "g"), map ("m"), special effect ("x", its duration) and actors ("a" the
 * player, "c" a character, "e" an enemy). The statics hold what every scene shares: the texts,
 * the font, the sounds and the registered panels.
 */
public abstract class Scene extends InputState {

	// key masks of InputState
	static final int KEY_UP = 4100, KEY_DOWN = 8448, KEY_LEFT = 16400, KEY_RIGHT = 32832,
			KEY_FIRE = 65568, KEY_LEFT_SOFT = 131072, KEY_RIGHT_SOFT = 262144, KEY_ANY = 0x7FFFF;
	private static final int TEXT_LOADING = 28;
	// applyRewards' result when there is no text to show
	static final short NO_TEXT = 32767;
	private static final int EFFECT_TIME = 1000;
	private static final String SOUND_PATH = "/Data/sound/";
	// a map is mesh 1 of its model, with the texture of its name
	private static final short[] MAP_MESHES = {1};
	private static final Vec3 ORIGIN = new Vec3(0, 0, 0);

	/** the folder of the scripts */
	public static String dataPath = "/Data/script/";
	/** the answer to the sound prompt: 2 on, 0 off */
	public static int promptChoice = 0;

	private static int screenWidth, screenHeight;
	private static Hashtable texts;
	private static Font font;
	// the sound files of config rows 2 to 8
	private static String[] sounds = new String[7];
	private static Player sound;
	private static Hashtable panels = new Hashtable();
	// the panels the current scene registered
	private static String[] scenePanels;
	private static Random random = new Random();

	// the scene's config row: script name and buffer size
	private Object[] config;
	protected Object[][] rows;
	private boolean loaded;
	private boolean won;
	public String mapName;
	WorldModel map;
	protected Vector actors = new Vector();
	protected BattleScene player;
	/** the scene's special effect, if its script has one */
	public Effect effect;

	protected Scene(Object[] config) {
		this.config = config;
	}

	public static void setScreenSize(int w, int h) {
		screenWidth = w;
		screenHeight = h;
	}

	/** Rows 0-8 of the config: the text table {name, size}, the font {face, style, size}, the sounds. */
	public static boolean initGlobal(Object[][] config) {
		Object[][] table = read(config[0]);
		if (table == null) {
			return false;
		}
		// text rows: id, text
		texts = new Hashtable();
		for (int i = 0; i < table.length; i++) {
			texts.put(table[i][0], table[i][1].toString());
		}
		font = Font.getFont(value(config[1], 0), value(config[1], 1), value(config[1], 2));
		for (int i = 0; i < sounds.length; i++) {
			sounds[i] = (String) config[i + 2][0];
		}
		return true;
	}

	/** The rows of the script a config row names with its buffer size, or null when it is missing. */
	private static Object[][] read(Object[] script) {
		ScriptLoader loader = ScriptLoader.getInstance();
		if (!loader.load(dataPath + script[0], (Integer) script[1])) {
			return null;
		}
		Object[][] rows = loader.getData();
		loader.release();
		return rows;
	}

	static int value(Object[] row, int i) {
		return ((Integer) row[i]).intValue();
	}

	/** The config's font, or the default one while no config was read, as in the error state. */
	public static Font getFont() {
		return font != null ? font : Font.getDefaultFont();
	}

	public static String getText(int id) {
		return (String) texts.get(new Integer(id));
	}

	/**
	 * Builds the named panels from the rows. A panel row starts a panel; the widget rows after it
	 * join it, or are skipped with it when it is not named. Widget rows may end with a text id.
	 * 
	 * @return false on bad rows
	 */
	public static boolean addResources(Object[][] rows, String[] names) {
		if (rows == null) {
			return false;
		}
		try {
			Panel panel = null;
			for (int i = 0; i < rows.length; i++) {
				Object[] row = rows[i];
				Widget widget;
				if ("p".equals(row[0])) {
					widget = panel = isNamed((String) row[1], names) ? new Panel() : null;
				} else if ("w".equals(row[0])) {
					widget = new Widget();
				} else if ("t".equals(row[0])) {
					widget = new PagedText();
				} else if ("g".equals(row[0])) {
					widget = new Gauge();
				} else {
					continue;
				}
				if (panel == null) {
					continue;
				}
				widget.load(row);
				if (row.length > 9) {
					widget.setText(getText(value(row, 9)));
				}
				if (widget == panel) {
					panels.put(row[1], panel);
				} else {
					panel.add(widget);
				}
			}
			return true;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		}
	}

	private static boolean isNamed(String name, String[] names) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name)) {
				return true;
			}
		}
		return false;
	}

	public static Panel getWidget(String name) {
		return (Panel) panels.get(name);
	}

	/** Drops the panels of the current scene; the global ones stay. */
	public static void releaseResources() {
		for (int i = 0; scenePanels != null && i < scenePanels.length; i++) {
			panels.remove(scenePanels[i]);
		}
		scenePanels = null;
	}

	public static int random(int n) {
		return random.nextInt(n);
	}

	/** Stops what plays for every scene: the sound. */
	public static void freezeAll() {
		try {
			if (sound != null) {
				sound.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Loads the script, the panels, the map and the actors. A stage switch runs it again. */
	public final void enter() {
		loaded = false;
		won = false;
		release();
		try {
			rows = read(config);
			if (rows == null) {
				return;
			}
			for (int i = 0; i < rows.length; i++) {
				if ("n".equals(rows[i][0])) {
					scenePanels = new String[rows[i].length - 1];
					System.arraycopy(rows[i], 1, scenePanels, 0, scenePanels.length);
				} else if ("m".equals(rows[i][0])) {
					mapName = (String) rows[i][1];
				} else if ("x".equals(rows[i][0])) {
					effect = new SpecialEffect(value(rows[i], 1));
				}
			}
			if (!addResources(rows, scenePanels)) {
				return;
			}
			build();
			if (player != null) {
				showLevel();
			}
			if (mapName != null) {
				restoreMap(mapName);
			}
			loaded = mapName == null || map != null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The scene's own part of enter: its map name and actors. */
	protected abstract void build();

	public final boolean isLoaded() {
		return loaded;
	}

	/** The first row of the kind for the level after nth others. */
	protected final Object[] findRow(String kind, int level, int nth) {
		for (int i = 0; i < rows.length; i++) {
			if (kind.equals(rows[i][0]) && value(rows[i], 1) == level && nth-- == 0) {
				return rows[i];
			}
		}
		return null;
	}

	/** The index of the first row holding value in column. */
	protected final int indexOf(int column, String value) {
		for (int i = 0; ; i++) {
			if (rows[i].length > column && value.equals(rows[i][column])) {
				return i;
			}
		}
	}

	/** Adds the actor of an actor row at (x, 0, z); the player places itself. */
	protected final void addActor(int row, int x, int z) {
		SceneActor actor;
		if ("a".equals(rows[row][0])) {
			actor = player = new BattleScene();
			player.enter(rows, (byte) row);
			player.setActive(true);
		} else {
			boolean enemy = "e".equals(rows[row][0]);
			actor = enemy ? new Enemy() : new SceneActor();
			actor.position.set(x, 0, z);
			actor.init(rows, (byte) row, (byte) (enemy ? 2 : 1));
		}
		actor.actors = actors;
		actor.world = this;
		actors.addElement(actor);
	}

	/** Shows the player's level on the "ui" panel, on entry and after a level up. */
	void showLevel() {
		Widget ui = getWidget("ui");
		int level = GameCanvas.getInstance().playerData.getLevel();
		// digits come from a strip 9 px per digit: level 14 puts bg11 at frame 36, bg21 at 9
		ui.find("bg11").setFrame(level % 10 * 9, 0);
		if (level >= 10) {
			ui.find("bg21").setImage("lv");
			ui.find("bg21").setFrame(level / 10 * 9, 0);
		}
	}

	public void press(int keyCode) {
		super.press(keyCode);
		BattleScene p = player;
		if (p != null) {
			p.press(keyCode);
		}
	}

	public void release(int keyCode) {
		super.release(keyCode);
		BattleScene p = player;
		if (p != null) {
			p.release(keyCode);
		}
	}

	/** Subclasses read the keys after this. */
	public void tick(int delta) {
		endFrame();
		if (effect != null) {
			effect.tick(delta);
		}
		for (int i = 0; i < actors.size(); i++) {
			((SceneActor) actors.elementAt(i)).update(delta);
		}
		if (player != null) {
			fight();
		}
	}

	/**
	 * Keeps the gauges current. All enemies down: the rewards, the "win" panel, "lvup" when the
	 * player levelled, and a key goes on. The player down: reset and back to level selection.
	 */
	private void fight() {
		Widget ui = getWidget("ui");
		((Gauge) ui.find("gu1")).setMax(player.maxHp);
		((Gauge) ui.find("gu1")).setValue(player.hp);
		((Gauge) ui.find("gu2")).setMax(player.maxMp);
		((Gauge) ui.find("gu2")).setValue(player.mp);
		if (won) {
			if (wasPressed(KEY_ANY)) {
				getWidget("win").setVisible(false);
				getWidget("lvup").setVisible(false);
				getWidget("msg").setVisible(false);
				finish();
			}
			return;
		}
		if (player.hp <= 0) {
			player.reset();
			GameCanvas.getInstance().setState((byte) 3);
			return;
		}
		if (player.nearbyObject == null) {
			getWidget("msg").setVisible(false);
		}
		for (int i = 0; i < actors.size(); i++) {
			SceneActor a = (SceneActor) actors.elementAt(i);
			if (a.team != player.team && a.team != 1 && a.hp > 0) {
				return;
			}
		}
		PlayerData playerData = GameCanvas.getInstance().playerData;
		short level = playerData.getLevel();
		short result = player.applyRewards(0);
		getWidget("win").setVisible(true);
		getWidget("lvup").setVisible(playerData.getLevel() != level);
		if (result != NO_TEXT) {
			getWidget("msg").find("txt").setText(getText(result));
			getWidget("msg").setVisible(true);
		}
		won = true;
	}

	/** Where a won battle goes on a key. */
	protected void finish() {
	}

	/** Renders the map and the standing actors, then the visible panels. */
	public void paint(Graphics g) {
		Graphics3D g3d = Graphics3D.getInstance();
		g3d.bindTarget(g);
		Camera.getInstance().follow(player != null ? player.position : ORIGIN, g3d);
		render(g3d, map);
		for (int i = 0; i < actors.size(); i++) {
			SceneActor a = (SceneActor) actors.elementAt(i);
			if (a.hp > 0) {
				render(g3d, a);
			}
		}
		g3d.releaseTarget();
		for (Enumeration e = panels.elements(); e.hasMoreElements();) {
			((Panel) e.nextElement()).paint(g);
		}
	}

	private static void render(Graphics3D g3d, unnamed.SceneActor model) {
		Node[] nodes = model == null ? null : model.getNodes();
		for (int i = 0; nodes != null && i < nodes.length; i++) {
			g3d.render(nodes[i], null);
		}
	}

	public void paintLoading(Graphics g) {
		String s = getText(TEXT_LOADING);
		g.setColor(0xFFFFFF);
		g.drawString(s, (screenWidth - g.getFont().stringWidth(s)) >> 1, screenHeight >> 1, Graphics.TOP | Graphics.LEFT);
	}

	public void release() {
		map = null;
		for (int i = 0; i < actors.size(); i++) {
			((SceneActor) actors.elementAt(i)).dispose();
		}
		actors.removeAllElements();
		player = null;
		if (effect != null) {
			effect.release();
			effect = null;
		}
	}

	/** Drops the map while a call holds the game. */
	public void freeze() {
		map = null;
	}

	public final void restoreMap(String name) {
		map = new WorldModel();
		if (map.loadWorld(name)) {
			map.loadMeshGroup(MAP_MESHES, new String[][] {{name}});
		} else {
			map = null;
		}
	}

	/** Plays effect n on the actor. */
	public final void showEffect(SceneActor actor, byte n) {
		if (actor.effect != null) {
			actor.effect.release();
		}
		actor.effect = new Effect(EFFECT_TIME);
		actor.effect.setMode(n);
		actor.effect.setOwner(actor);
	}

	/** Plays sound n, while the sound prompt was answered on. */
	public final void playSound(byte n) {
		if (promptChoice == 0) {
			return;
		}
		try {
			if (sound != null) {
				sound.close();
			}
			sound = Manager.createPlayer(getClass().getResourceAsStream(SOUND_PATH + sounds[n] + ".wav"), "audio/x-wav");
			sound.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setEffectMode(byte mode) {
		if (effect != null) {
			effect.setMode(mode);
		}
	}
}
