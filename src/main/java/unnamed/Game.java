package unnamed;

/** 
 * The engine's global settings.
 */
public final class Game {

	public static final Game instance = new Game();

	// the folder of the models and their textures
	public String resourcePath = "/Data/model/";
}
