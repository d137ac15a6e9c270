/*
 * Orders habit maps by their PROGRESSED strings, parsed as doubles, from highest to lowest, the
 * reverse of the ascending comparator.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;

public final class ProgressDescComparator implements Comparator {
	private static int compareProgress(final HashMap map1, final HashMap map2) {
		int ret = 0;
		try {
			final double progress1 = Double.parseDouble((String) map1
					.get("PROGRESSED"));
			final double progress2 = Double.parseDouble((String) map2
					.get("PROGRESSED"));
			// For "20.5" against "7" this returns -1, so 20.5 sorts first; an unparsable value is
			// caught, and ret stays 0.
			if (progress1 > progress2)
				ret = -1;
			else if (progress1 == progress2)
				ret = 0;
			else
				ret = 1;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public final int compare(final Object object1, final Object object2) {
		return compareProgress((HashMap) object1, (HashMap) object2);
	}

}
