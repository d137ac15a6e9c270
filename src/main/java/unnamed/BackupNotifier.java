package unnamed;

import android.content.Context;
import android.database.Cursor;

import java.util.HashMap;

/**
 * Tells Android's backup service that the data changed, and small helpers that go with it.
 */
public final class BackupNotifier {

	private BackupNotifier() {}

	/**
	 * Asks the backup service to back the application's data up at its next pass.
	 */
	public static void dataChanged(Context ctx) {
		try {
			new android.app.backup.BackupManager(ctx).dataChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the last occurrence of ch from value, e.g. "('a'), ('b'), " gives "('a'), ('b') ".
	 */
	public static String removeLast(String value, char ch) {
		int index = value.lastIndexOf(ch);
		return index < 0 ? value : value.substring(0, index) + value.substring(index + 1);
	}

	/**
	 * Copies each reminder row of the cursor, column name to value, into ReminderHolder.reminderEntry.
	 */
	public static void loadReminderEntries(Cursor cursor, Object[] defaults) {
		try {
			if (cursor.moveToFirst()) {
				do {
					HashMap<String, String> entry = new HashMap<String, String>();
					for (int i = 0; i < cursor.getColumnCount(); i++)
						entry.put(cursor.getColumnName(i), cursor.getString(i));
					ReminderHolder.reminderEntry.add(entry);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
