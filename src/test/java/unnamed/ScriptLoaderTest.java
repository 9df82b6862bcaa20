/*
 * Checks the shared ScriptLoader: load returns true for an existing resource and false for an
 * absent one, and getData then returns that load's rows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScriptLoaderTest {

	/** Rows of Integer and String fields; a missing resource; a buffer that cuts the script. */
	@Test
	public void readsRowsWithinTheSize() {
		ScriptLoader loader = ScriptLoader.getInstance();
		assertTrue(loader.load("/Data/script/c", new Integer(320)));
		Object[][] config = loader.getData();
		assertEquals(15, config.length);
		assertEquals("t", config[0][0]);
		assertEquals(new Integer(2048), config[0][1]);
		assertEquals(3, config[1].length);

		assertFalse(loader.load("/Data/script/missing", new Integer(320)));

		// The same instance keeps the last load's data, so after this smaller limit getData gives
		// two rows instead of fifteen.
		assertTrue(loader.load("/Data/script/c", new Integer(8)));
		Object[][] cut = loader.getData();
		assertEquals(2, cut.length);
		assertEquals(new Integer(0), cut[1][0]);
		assertEquals(1, cut[1].length);
	}
}
