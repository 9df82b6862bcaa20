package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/** 
 * Reads a script resource: a row a line, fields split on commas, whole numbers as Integer and
 * the rest as String. Empty lines are skipped.
 */
public final class ScriptLoader {

	private static ScriptLoader instance = null;

	public static ScriptLoader getInstance() {
		if (instance == null) {
			instance = new ScriptLoader();
		}
		return instance;
	}

	private Object[][] data;

	/**
	 * Reads at most size bytes of the resource, so a script longer than its buffer is cut.
	 * 
	 * @return false when the resource is missing or cannot be read
	 */
	public final boolean load(String path, Integer size) {
		InputStream in = getClass().getResourceAsStream(path);
		if (in == null)
			return false;
		byte[] buffer = new byte[size.intValue()];
		int length = 0;
		try {
			for (int n; length < buffer.length && (n = in.read(buffer, length, buffer.length - length)) > 0; length += n) {}
			in.close();
			data = parse(new String(buffer, 0, length, "UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public final Object[][] getData() {
		return data;
	}

	public final void release() {
		data = null;
	}

	private static Object[][] parse(String text) {
		Vector rows = new Vector();
		for (int start = 0, end; start < text.length(); start = end + 1) {
			end = text.indexOf('\n', start);
			if (end < 0)
				end = text.length();
			String line = text.substring(start, end).trim();
			if (line.length() == 0)
				continue;
			Vector fields = new Vector();
			int from = 0;
			for (int comma; (comma = line.indexOf(',', from)) >= 0; from = comma + 1)
				fields.addElement(field(line.substring(from, comma)));
			fields.addElement(field(line.substring(from)));
			Object[] row = new Object[fields.size()];
			fields.copyInto(row);
			rows.addElement(row);
		}
		Object[][] table = new Object[rows.size()][];
		rows.copyInto(table);
		return table;
	}

	private static Object field(String s) {
		try {
			return new Integer(Integer.parseInt(s));
		} catch (NumberFormatException e) {
			return s;
		}
	}
}
