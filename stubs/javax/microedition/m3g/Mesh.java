/* Stand-in for the M3G renderer (JSR 184), which no registry serves: only the members the game calls. */
package javax.microedition.m3g;

/** One submesh: a quad of four vertices with its appearance. */
public class Mesh extends Node {
	private final VertexBuffer vertices = new VertexBuffer(4);
	private final Appearance[] appearances = {new Appearance()};

	public int getSubmeshCount() {
		return appearances.length;
	}

	public Appearance getAppearance(int index) {
		return appearances[index];
	}

	public void setAppearance(int index, Appearance appearance) {
		appearances[index] = appearance;
	}

	public VertexBuffer getVertexBuffer() {
		return vertices;
	}
}
