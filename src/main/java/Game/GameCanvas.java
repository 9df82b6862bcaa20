/*
 * Runs the game's top-level state machine as one shared canvas. The constructor loads the global
 * config and shared UI resources, and activate lets update run. update then advances a byte state
 * each frame, while paint draws that state. Boot passes through the logos (0, 14), a warning page
 * (17) and a soft-key prompt (12), then the opening scene (15). Loading states 1, 3, 5, 7 and 15
 * each build a Scene over two updates before moving to a ticking state, state 9 re-enters the
 * current LevelScene, and any failed load ends in error state 10. Key events reach the loaded
 * scene through the overlay, and state 11 shows a call view that returns to the state it
 * interrupted.
 */
package Game;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.InputState;

public final class GameCanvas extends InputState
{	
	/**
	 * The first getInstance call runs the whole constructor, so all config and resource loading
	 * happens on the calling thread.
	 */
	private static GameCanvas instance = null;
	public static GameCanvas getInstance() {
		if (instance == null) {
			instance = new GameCanvas();
		}
		return instance;
	}

	/**
	 * Scene.setScreenSize receives these only inside loadConfig, which runs during construction. A
	 * later setSize changes only what paint fills and centres.
	 */
	private int screenWidth		= 240;
	private int screenHeight	= 320;
	
	private boolean ready;
	/**
	 * Set to null whenever level selection loads (state 3).
	 */
	public PlayerData playerData			= null;
	private Image logo0;
	private Image logo1;
	private Image cwaLogo;

	/** Scene which is currently active */
	public Scene currentScene		= null;
	public _3DMIDlet midlet		= null;

	public String errorText;
	private int elapsed;
	
	private boolean sceneEntered;	// Is current scene within its enter()
	private InputState overlay;
	/**
	 * Rows 9 to 14 are read. Row 9 holds the resource script path and buffer size, and rows 10 to
	 * 14 are handed to the menu, level select, level, field and opening scenes.
	 */
	private Object [][] config;
	private Object [][] resources		= null;
	
	/**State of the canvas */
	protected byte state;
	/**
	 * setState copies state here on every accepted call, and state 11 returns to it.
	 */
	private byte previousState;	// Indicate a previous state the canvas was in
	private byte level;
	private byte stage;
	private byte spawnX;
	private byte spawnY;
	private byte count;
	
	private byte frame;
	
	/** Global constructor */
	private GameCanvas () {
		state = 0;
		try{
		logo0 = Image.createImage("/Data/UI/logo0.png");
		logo1 = Image.createImage("/Data/UI/logo1.png");
		cwaLogo = Image.createImage("/Data/UI/cwa.png");
		} catch (IOException ex) {
				ex.printStackTrace();	
		}

//		Try to load the global configuration script
		if(loadConfig("/Data/script/c", 320) == false) {
			setState((byte) 10); // error state
		}
		
		// Without a config there is no resource script to read, so the constructor stays in state 10.
		if (config != null && resources == null) {
			String[] panelNames = {"msg","call","bg","pause","config","help","status","item","weapon","use"};  //panels all scenes share
			unnamed.ScriptLoader loader = unnamed.ScriptLoader.getInstance();
			// config[9][1] must be an Integer, since it is cast for the buffer size. The path is
			// prefixed with Scene.dataPath.
			if(loader.load(Scene.dataPath + config[9][0],(Integer) config[9][1])) {
				resources = loader.getData();
				loader.release();
			} else {
				setState((byte) 10);
			}
			// A LoadingTask runs every 100 ms after a 10 ms delay, only while Scene.addResources
			// works. The timer is cancelled on success and on failure.
			Timer t = new Timer();
			TimerTask timertask = new LoadingTask();
			t.schedule(timertask, 10, 100);
			if(Scene.addResources(resources,panelNames)) {
				timertask.cancel();
				t.cancel();
				// resources is dropped after a successful add. A failure leaves it set and moves
				// to state 10.
				resources = null;
			} else {
				t.cancel();
				setState((byte) 10);
			}
		}		

		// Nothing runs until activate(). update acts only while the inherited active flag is true.
		ready = false;
	}
	/**
	 * Must be called after construction. Until then, or after state 10 clears the active flag,
	 * update returns at once.
	 */
	public final void activate() {
		ready = true;
		setActive(true);
	}	
	/**
	 * Frees the current scene and all shared Scene resources. It then sets sceneEntered, so the
	 * next update of a loading state checks isLoaded instead of building again.
	 */
	private void releaseScene() {
		if (currentScene != null) {
			currentScene.release();
			currentScene = null;
		}
		Scene.releaseResources();
		// Request a collect on the garbage heap
		sceneEntered = true;
		System.gc();
	}
	public final boolean isReady() {
		return ready;
	}
	/**
	 * Returns false for a missing script, a failed Scene.initGlobal or any exception. An
	 * exception's text is also kept in errorText, which paint shows.
	 */
	private boolean loadConfig(String filePath, int bufferSize) {
		try {
			unnamed.ScriptLoader loader = unnamed.ScriptLoader.getInstance();
			if(loader.load(filePath, new Integer(bufferSize)) == false) {
				System.out.println("cannot find config.txt!!");
				return false;
			}
			config = loader.getData();
			loader.release();
			
			Scene.setScreenSize(this.screenWidth, this.screenHeight);
			if (!Scene.initGlobal(config)) {
				System.out.println("initGlobal error!!");
				return false;
			}
			return true;	
		} catch (Exception e) {
			errorText = e.toString();
			e.printStackTrace();
			return false;
		}
	}
		/** Forward the keypress events to the overlaying scene 
    * @param keyMask keycode 
    */
	public final void press(int keyMask) {
		super.press(keyMask);
		if (overlay != null) {
			overlay.press(keyMask);
		}
	}
	
	 /** Forward the key release events to the overlaying scene 
    * @param keyMask keycode 
    */
	public final void release(int keyMask) {
		super.release(keyMask);
		if (overlay != null) {
			overlay.release(keyMask);
		}
	}
	/** 
   * Set Canvas size.
   * @param w Canvas width
   * @param h Canvas height
   */
	public final void setSize(int w, int h) {
		screenWidth = w;
		screenHeight = h;
	}
	/** Indicate the scene which is overlaying and should get user input */
	private void setOverlay(Scene overlay) {
		// Only one scene takes input at a time: the old overlay is deactivated before the new one
		// is activated, and passing null just deactivates.
		if (this.overlay != null) {
			this.overlay.setActive(false);
		}
		this.overlay = overlay;
		if (this.overlay != null) {
			this.overlay.setActive(true);
		}
	}
	
	public final void update(int delta) {
			// Returns before endFrame when inactive, so no input frame is closed.
			if(!active) return ;
		endFrame();
		switch(state) {
			case 0: // first logo
				// The first logo lasts 30 updates. paint shows logo0 for frames 0-19 and logo1 for
				// frames 20-29, then frame is reset to 0 for state 14.
				frame++;
				if(frame >= 30) {
					frame = 0;
					setState((byte) 14);
				}
			break;
			case 1: // load the main menu
				// Each loading state takes two updates. The first releases the old scene, which
				// sets sceneEntered, then builds and enters the new one. The second checks
				// isLoaded, installs the scene as overlay and moves on, or falls to 10, then
				// clears sceneEntered.
				if (!sceneEntered) {
					releaseScene();
				
					//creat a new main menu scene
					currentScene = new MenuScene(config[10]);
					currentScene.enter();
					break;
				}
				if (currentScene.isLoaded()) {
					setOverlay(currentScene);
					setState((byte) 2);
				} else {
					setState((byte) 10);
				}					
				sceneEntered = false;				
				break;
				
			case 2:
				currentScene.tick(delta);
				break;
				
			case 3: // load the level selection
				if (!sceneEntered) {	
					releaseScene();
					playerData = null;
					
					//create selectlevel scene
					currentScene = new SelectLevelScene(config[11]);
					currentScene.enter();
					break;
				} 
				if (currentScene.isLoaded()) {
					setOverlay(currentScene);						
					setState((byte) 4);
				} else {
					setState((byte) 10);
				}			
				sceneEntered = false;
				break;
				
			case 4:
				currentScene.tick(delta);
				break;

			case 5: // load a level with its stage
				if (!sceneEntered) {
					releaseScene();
					// level and stage come from setLevel and setStage, so those must be called
					// before state 5 is set.
					currentScene = new LevelScene(config[12]);
					((LevelScene)currentScene).setLevel(level);
					((LevelScene)currentScene).setStage(stage);
					currentScene.enter();
					break;
				}
				if (currentScene.isLoaded()) {
					setOverlay(currentScene);
					setState((byte) 6);
				} else {
					setState((byte) 10);
				}
				sceneEntered = false;
				break;

			case 6:
				currentScene.tick(delta);
				break;

			case 7: // load a field scene
				if (!sceneEntered) {
					releaseScene();
					// Field scenes take level, spawnX/spawnY and count from the setters, with
					// spawnY widened to short.
					currentScene = new FieldScene(config[13]);
					((FieldScene)currentScene).setLevel(level);
					((FieldScene)currentScene).setSpawn(spawnX,(short) spawnY);
					((FieldScene)currentScene).setCount(count);
					currentScene.enter();
					break;
				}
				if (currentScene.isLoaded()) {
					setOverlay(currentScene);
					setState((byte) 8);
				} else {
					setState((byte) 10);
				}
				sceneEntered = false;
				break;

			case 8:
				currentScene.tick(delta);
				break;
				
			case 9: // switch to another stage of the current level
				if (!sceneEntered) {
					((LevelScene)currentScene).setStage(stage);
					currentScene.enter();
					sceneEntered = true;
					break;
				}
				if (((LevelScene) currentScene).isStageLoaded()) {
					setOverlay(currentScene);
					setState((byte) 6);
				} else {
					setState((byte) 10);
				}
				sceneEntered = false;
				break;	
				
			case 10: // error
				// Setting active to false makes later updates return early, so this cleanup runs
				// once.
				releaseScene();
				ready = false;
				setActive(false);
				break;
					
			/** call info view  */	
			case 11:
				// The right soft key hides the call view and restores the map of the interrupted
				// scene: mapName for a level or field, "map1" for the menu. It then returns to
				// previousState.
				if (wasPressed(Scene.KEY_RIGHT_SOFT)) {
					if(Scene.getWidget("call") != null) {
						Scene.getWidget("call").setVisible(false);
					}
					if(previousState == 6) {
						currentScene.restoreMap(((LevelScene) currentScene).mapName);
					}
					else if(previousState == 8) {
						currentScene.restoreMap(((FieldScene) currentScene).mapName);
					}
					else if(previousState == 2) {
						currentScene.restoreMap("map1");
					}
					setState(previousState);
				}
				break;

			case 12: // soft key prompt
				 if(wasPressed(Scene.KEY_LEFT_SOFT))
				 {
					// The left soft key stores choice 2 and the right stores 0 before the opening
					// scene loads. Left is checked first, so it wins if both are pressed.
					Scene.promptChoice = 2;
				    setState((byte) 15);
				    break;
				 }
				 if(wasPressed(Scene.KEY_RIGHT_SOFT))
				 {
					Scene.promptChoice = 0;
				    setState((byte) 15);
				 }
				break;

			case 13:
				// Adds up delta until 3000 have passed, then resets elapsed and moves to the
				// warning page.
				elapsed +=delta;
				if(elapsed >=3000)
				{
					elapsed=0;					
					setState((byte) 17);
				}
				break;

			case 14: // cwa logo
				frame++;
				// Counts five updates, starting from the 0 set when state 0 ended.
				if(frame >= 5){
					setState((byte) 17);
				}
			break;

			case 15: // load the opening scene
					if(!sceneEntered) {
						// The logo images are dropped before the opening scene is built, so the
						// garbage collector can reclaim them along with the old scene.
						logo0 = null;
						logo1 = null;
						cwaLogo = null;
						System.gc();
						releaseScene();
						currentScene = new OpeningScene(config[14]);
						currentScene.enter();
						break;
					}
					if (currentScene.isLoaded()) {
						setOverlay(currentScene);
						setState((byte) 16);
					} else {
						setState((byte) 10);
					}					
					sceneEntered = false;				
				break;
				
			case 16:		
					currentScene.tick(delta);
				break;

			case 17: // warning page
				if (wasPressed(Scene.KEY_RIGHT_SOFT)) {				
					setState((byte) 12);
				}
				break;
				
			default:
				break;
		}
	}
	public final void paint(Graphics g) {
		// Clears to black every frame. States 0 and 11 then paint their own full-screen
		// backgrounds over it.
		g.setColor(0x000000);
		g.fillRect(0, 0, screenWidth, screenHeight);
		
		// The logo state keeps the default font.
		if (this.state > 0)
		{
			// Set to global font
			g.setFont(Scene.getFont());
		}
		
		switch(state) {
			case 0:
				g.setColor(0xFFFFFF);
				g.fillRect(0,0,screenWidth,screenHeight);
				if(frame < 20) {
					g.drawImage(logo0,screenWidth>>1,(screenHeight>>1) - 40,Graphics.TOP | Graphics.HCENTER);
				}
				else if(frame < 40) {
					g.drawImage(logo1,screenWidth>>1,(screenHeight>>1) - 40,Graphics.TOP | Graphics.HCENTER);
				}
			break;
			case 1:
			case 3:
			case 5:
			case 7:
			case 9:
			case 15:
				// The null check covers a loading state that is painted before its first update
				// has built a scene.
				if(currentScene != null) {
					currentScene.paintLoading(g);
				}
			break;
			case 2:
			case 4:
			case 6:
			case 8:
			case 16:
				if (currentScene != null) {
					/** Inform the currentScene to paint itself. */
					currentScene.paint(g);
				}
				break;
			case 11:
				/*paint the call*/
				if(Scene.getWidget("call") != null) {
					Scene.getWidget("call").paint(g);
					break;
				}
				// Fallback when no call widget is loaded: a plain background with text 180 and a
				// fixed label at the bottom right.
				g.setColor(14673399);
				g.fillRect(0,0,screenWidth,screenHeight);
				g.setColor(1769576);
				g.drawString(Scene.getText(180), 80, 150, Graphics.TOP | Graphics.LEFT);
				g.drawString("返回", 180, 290, Graphics.TOP | Graphics.LEFT);
				break;
			case 12:
				// Centring relies on the shift binding looser than subtraction, giving
				// (screenWidth - textWidth) >> 1. A 100-pixel string on a 240-pixel screen starts
				// at x 70.
				g.setColor(0xFFB400);
				//将字符串的中心放在提示框中间
				g.drawString(Scene.getText(181), (screenWidth-g.getFont().stringWidth(Scene.getText(181))>>1), 150, Graphics.TOP | Graphics.LEFT);				
				//绘制基本软键
				g.setColor(0xFEE40B);
				// Texts 26 and 27 label the left and right soft keys that state 12 reads in
				// update.
				g.drawString(Scene.getText(26), 20, 280, Graphics.TOP | Graphics.LEFT);
				g.drawString(Scene.getText(27), 200, 280, Graphics.TOP | Graphics.LEFT);
				break;
			case 13:
				g.drawImage(null,0,0, Graphics.TOP | Graphics.LEFT);
			break;
			case 14:
				if(cwaLogo != null) {
					g.drawImage(cwaLogo,38,135,Graphics.TOP | Graphics.LEFT);
				}
			break;
			case 17:
				g.setColor(0xFFB400);
				//将字符串的中心放在提示框中间
				g.drawString("注意", (screenWidth-g.getFont().stringWidth("注意")>>1), 40, Graphics.TOP | Graphics.LEFT);				
				// The warning lines sit at fixed x 40, 30 pixels apart, laid out for the default
				// 240x320 size.
				g.drawString("部分不支持3D的手机，", 40, 70, Graphics.TOP | Graphics.LEFT);
				g.drawString("如NOKIA7610等，游戏", 40, 100, Graphics.TOP | Graphics.LEFT);
				g.drawString("将以2D形式进行。另外，", 40, 130, Graphics.TOP | Graphics.LEFT);
				g.drawString("部分性能较低的手机运", 40, 160, Graphics.TOP | Graphics.LEFT);
				g.drawString("行的时候可能不会特别", 40, 190, Graphics.TOP | Graphics.LEFT);
				g.drawString("流畅，如NOKIA E50等。", 40, 220, Graphics.TOP | Graphics.LEFT);
				
				//绘制基本软键
				g.setColor(0xFEE40B);
				g.drawString("继续", 200, 280, Graphics.TOP | Graphics.LEFT);
				break;
			default:
			break;
		}

		/** error text is shown in the top-left corner */
		g.setFont(Scene.getFont());
		// errorText is drawn last in red, so it appears over every state, including the logo.
		g.setColor(0xFF0000);
		
		if(errorText !=null) {
			g.drawString(errorText, 0, 0,(Graphics.LEFT | Graphics.TOP));
		}
	
	}
	
	public final void setState(byte theState) {
		// Values outside 0-18 are ignored and leave previousState untouched. Any accepted call,
		// even to the same state, overwrites previousState.
		if (theState < 0 || theState > 18) return;
		previousState = state;
		state = theState;		
	}
	public final byte getState() {
		return state;
	}
	
	public final void setLevel(byte level) {
		this.level = level;
	}
	public final void setStage(byte stage) {
		this.stage = stage;
	}
	public final void setSpawn(byte x,byte y) {
		spawnX = x;
		spawnY = y;
	}
	public final void setCount(byte count) {
		this.count = count;
	}
	
	public final void enterCall() {
		// The guard keeps previousState pointing at the interrupted state if a call arrives while
		// one is already showing.
		if(state != 11) {
			setState((byte) 11);
			if(Scene.getWidget("call") != null) {
				Scene.getWidget("call").find("bg10").setFrame(40,0);
				Scene.getWidget("call").setVisible(true);
			}
			if(currentScene != null) {
				currentScene.freeze();
				Scene.freezeAll();
			}
			System.gc();
		}
	}
}
