package unnamed;

import java.util.Hashtable;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.SkinnedMesh;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.VertexBuffer;
import javax.microedition.m3g.World;

/** 
 * 3D model used in a world.
 */
public class WorldModel extends SceneActor {

	// obj cache
	private static Hashtable cache = new Hashtable();
	// resource name
	private String resourceName;
	// obj serial number
	private static short instanceCounter = 0;
	public short serialNumber;
	// total vertex count of the loaded meshes
	private int vertexCount;
	// is visible?
	private boolean visible; 
	// The world loaded from a m3g file.
	private World world;
	
	// Effect attached to this model
	public Effect effect = null;
	
	protected int loadState ;
	// true while loadWorld tries again after an OutOfMemoryError
	private boolean retrying;
	
	public WorldModel() {
		// Each construction takes the next number. Being a short, the counter wraps to negative
		// after 32767 instances.
		this.serialNumber = instanceCounter ++;
	}
	
	public void dispose() {
		if (effect != null) {
			effect.release();
			effect = null;
		}
		super.dispose();
	}
	
	/** Loads a world from "*.m3g" */
	public final boolean loadWorld(String resourceName) {
		
		this.resourceName = resourceName;
		
		// Check cache.
		String query = resourceName + "0";
		// Cache keys are resourceName plus a mesh index, written by the load methods. A hit on
		// index 0 leaves world null, so the next load call reads the meshes already taken from an
		// earlier instance.
		if (cache.get(query) != null)
			return true;
		
		// Otherwise, we need to load it from a file.
		Object3D[] objs = null;
		try {
			// Only the first World among the loaded roots is kept; any other root objects are
			// dropped.
			objs = Loader.load(Game.instance.resourcePath + resourceName + ".m3g");
			// Search all live nodes in the scene for a world, then save it.
			for (int i = 0; i < objs.length; i++) 
				if (objs[i] instanceof World) {
					this.world = (World)objs[i];
					System.gc();
					return true;
				}
		} catch (OutOfMemoryError e) {
			// Frees memory and tries the same load once more; a second OutOfMemoryError fails it.
			if (retrying)
				return false;
			System.gc();
			retrying = true;
			boolean loaded = loadWorld(resourceName);
			retrying = false;
			return loaded;
		} catch (Exception e) {
			System.out.println(Game.instance.resourcePath + resourceName + ".m3g load faild");
			e.printStackTrace();
			return false;
		} // End of try{}catch(Exception){}
		return false;
	}
	
	public final World getWorld() {
		return this.world;
	}
	
	public final int getLoadState() {
		return loadState;
	}
	
	public final void setVisible(boolean b) {
		this.visible = b;
	}
	
	public final boolean isVisible() {
		return visible;
	}
	
	/** 把纹理附加到模型上。 */
	private static void applyTextures(Mesh s, String[] fileUrl, int blending) {
		int submeshes = s.getSubmeshCount();
		Image2D img = null;
		Texture2D tex;
		Appearance ap;
		CompositingMode sm;
		for (int i = 0; i < submeshes; i++) {
			ap = s.getAppearance(i);
			img = null;
			
			try {
				// One image per submesh, named resourcePath + fileUrl[i] + ".png". fileUrl needs
				// at least as many entries as the mesh has submeshes. If loading fails, img stays
				// null and the texture keeps the image it came with.
				Object3D[] temp = Loader.load(Game.instance.resourcePath + fileUrl[i] + ".png");
				img = (Image2D)temp[0];
				
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(Game.instance.resourcePath + fileUrl[i] + " init error");
			} // End of try{}catch(Exception){}
			
			// Each submesh appearance must already carry a texture in unit 0.
			tex = ap.getTexture(0);
			tex.setBlending(Texture2D.FUNC_REPLACE);
			if (img != null)
				tex.setImage(img);
			s.setRenderingEnable(true);
			ap.setTexture(0, tex);
			
			sm = ap.getCompositingMode();
			sm.setBlending(blending);
			sm.setColorWriteEnable(true);
			sm.setAlphaWriteEnable(true);
			sm.setDepthTestEnable(true);
			sm.setDepthWriteEnable(true);
			ap.setCompositingMode(sm);
			s.setAppearance(i, ap);
		} // End of for(){}
	}
	
	/** Loads meshes from an world. */
	public final boolean loadMeshes(short[] meshIds, String[][] textureFile) {
		
		// Initializes the node array
		this.nodes = new Mesh[meshIds.length];
		vertexCount = 0;
		
		// Loads all data of this object from the world.
		Mesh mesh;
		for (int i = 0; i < nodes.length; i++) {
			
			if (world != null) {
				// Objects are looked up by their user ID in the loaded world. Cached Mesh objects
				// are shared by every later instance with the same resource name, so texture and
				// compositing changes made here reach all of them.
				mesh =(Mesh) world.find(meshIds[i]);
				cache.put(resourceName + i, mesh);
			} // End of if(){}
			else mesh = (Mesh)cache.get(resourceName + i);
			
			// Sets the textures for each submesh.
			WorldModel.applyTextures(mesh, textureFile[i], CompositingMode.REPLACE);
			
			// adds the mesh to the node list.
			this.nodes[i] = mesh;
			
			// Updates the vertex count.
			accumulateVertices(i);
		} // End of for(){}
		
		// Collects any limbo memory.
		System.gc();
		return true;
	}
	
	/** Loads skinned meshes from an world. */
	public final boolean loadSkinnedMeshes(short[] meshIds, String[][] textureFile) {
		
		// Initializes the node array.
		this.nodes = new SkinnedMesh[meshIds.length];
		vertexCount = 0;
		
		// Loads all obj from last world.
		SkinnedMesh s;
		for (int i = 0; i < nodes.length; i++) {
			
			if (world != null) {
				s = (SkinnedMesh)world.find(meshIds[i]);
				// Meshes of the "op" resource are never cached, so a later "op" load always reads
				// the file again.
				if (!("op".equals(resourceName))) {
					cache.put(resourceName + i, s);
				} // End of if(){}
			} else s = (SkinnedMesh)cache.get(resourceName + i);
			
			// Sets the textures of the mesh.
			WorldModel.applyTextures(s, textureFile[i], CompositingMode.ALPHA);
			
			// Adds the mesh to the node list.
			this.nodes[i] = s;
			
			// Updates the vertex count.
			accumulateVertices(i);
		} // End of for(){}
		
		// Collects any limbo memory.
		System.gc();
		return true;
	}
	
	/** Loads a group of meshes from a world. */
	public final boolean loadMeshGroup(short[] meshIds, String[][] textureFile) {
		
		// Initializes the node array.
		this.nodes = new Mesh[meshIds.length];
		vertexCount = 0;
		
		// Iterates through the mesh ids.
		Mesh m;
		for (int i = 0; i < meshIds.length; i++) {
			
			if (this.world != null) {
				m = (Mesh)world.find(meshIds[i]);
				cache.put(resourceName + i, m);
			}
			else m = (Mesh)cache.get(resourceName + i);
			
			// Applies the alpha textures.
			WorldModel.applyTextures(m, textureFile[i], CompositingMode.ALPHA);
			
			// Adds the mesh to the node list.
			this.nodes[i] = m;
			
			// Updates the vertex count.
			accumulateVertices(i);
		} // End of for(){}
		
		// Collects any limbo memory.
		System.gc();
		return true;
	}
	
	/** Adds the vertex count of a node to the total. */
	private void accumulateVertices(int n) {
		// nodes[n] must be filled before this is called.
		VertexBuffer vb = ((Mesh) nodes[n]).getVertexBuffer();
		// The load methods reset the total, as each replaces the nodes.
		vertexCount += vb.getVertexCount();
	}
	
	public final int getVertexCount() {
		return this.vertexCount;
	}
}
