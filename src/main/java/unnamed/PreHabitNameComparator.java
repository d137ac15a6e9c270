/*
 * Orders habit maps by their PRE_HABIT_NAME strings, ignoring case.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;

public final class PreHabitNameComparator implements Comparator {
	private static int comparePreHabitName(final HashMap map1,
			final HashMap map2) {
		int ret = 0;
		try {
			final String name1 = (String) map1.get("PRE_HABIT_NAME");
			final String name2 = (String) map2.get("PRE_HABIT_NAME");
			// compareToIgnoreCase gives a negative result for "apple" against "Banana", so apple
			// sorts first.
			ret = name1.compareToIgnoreCase(name2);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public final int compare(final Object object1, final Object object2) {
		return comparePreHabitName((HashMap) object1, (HashMap) object2);
	}

}
