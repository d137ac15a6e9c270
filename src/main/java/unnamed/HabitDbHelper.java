/*
 * Stores and reports habit-tracking data in a single SQLite file. initDatabase either copies a
 * prebuilt database out of the app's assets or opens the existing file, and in both cases runs the
 * stepwise schema migrations in onUpgrade up to DATABASE_VERSION. Once openDatabase has set the
 * shared `database` field, the other methods run generic or table-specific selects, inserts,
 * updates and deletes, and most of them return raw Cursors that the caller must close. The
 * statistics and streak queries build SQL text that compares TBL_FOLLOWED entries against
 * TBL_PRE_DATES, a table of consecutive calendar dates that is filtered by comma-separated weekday
 * lists.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public final class HabitDbHelper extends SQLiteOpenHelper {
	/**
	 * Serves as both the asset name copied by initDatabase and the on-device file name. The
	 * constructor also strips it from the full path to get the directory.
	 */
	private final static String DATABASE_NAME = "iprohabittrack.db";
	/**
	 * Static, so every constructor call overwrites it for all instances. It holds the directory
	 * with its trailing separator. openDatabase and databaseExists append DATABASE_NAME to it to
	 * rebuild the full path.
	 */
	public static String databaseDir = "";
	/**
	 * Holds the single connection that every query uses. It stays null until onCreate or
	 * openDatabase assigns it. close() closes it but leaves the reference in place, so
	 * openDatabase must run again before any further queries.
	 */
	private SQLiteDatabase database;
	private Context context;
	/**
	 * Passed to the framework helper and used by initDatabase as the target of onUpgrade.
	 */
	private final static int DATABASE_VERSION = 6;
	public HabitDbHelper(Context context) {
		// constructor
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// getDatabasePath returns the full file path, including the database name.
		databaseDir = context.getDatabasePath(DATABASE_NAME).toString();
		// replace removes the file name and keeps the directory with its trailing separator. For
		// example, a path ending in "databases/iprohabittrack.db" becomes one ending in
		// "databases/".
		databaseDir = databaseDir.replace(DATABASE_NAME, "");
		this.context = context;
	}

	/**
	 * Applies each migration step whose threshold exceeds oldVersion, in ascending order, so a
	 * file at version 1 runs all three blocks. Every statement goes through the `database` field
	 * rather than the db argument, so openDatabase (or onCreate) must have set it first. Inside a
	 * block, the first failing statement, such as adding a column that already exists, is printed
	 * and the rest of that try is skipped. Later blocks still run. If newVersion is not greater
	 * than oldVersion, nothing happens and the stored version is left as it is.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if(newVersion>oldVersion){
			// Step to version 3: adds the tone columns, creates the reminders, default-settings
			// and quotes tables, then adds the streak setting and builds the date calendar.
			if(oldVersion < 3){
			// only for update from 2 to 3: adding column
			try{
				database.execSQL("alter table TBL_HABITS add TONE_NAME TEXT");
				database.execSQL("alter table TBL_HABITS add TONE_PATH TEXT");

				// The new columns start as NULL in existing rows. These updates back-fill empty
				// strings so later reads get "" instead of null.
				ContentValues toneUpd = new ContentValues();
				toneUpd.put("TONE_NAME", "");
				toneUpd.put("TONE_PATH", "");
				// A null where clause makes the update apply to every row in the table.
				database.update("TBL_HABITS", toneUpd ,null ,null);

				database.execSQL("alter table TBL_PRE_DEFINED_HABITS add PRE_TONE_NAME TEXT");
				database.execSQL("alter table TBL_PRE_DEFINED_HABITS add PRE_TONE_PATH TEXT");

				toneUpd = new ContentValues();
				toneUpd.put("PRE_TONE_NAME", "");
				toneUpd.put("PRE_TONE_PATH", "");
				database.update("TBL_PRE_DEFINED_HABITS", toneUpd ,null ,null);

				database.execSQL("CREATE TABLE TBL_REMINDERS ("
						+ "REMINDER_ID     INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "HABIT_ID        TEXT,"
						+ "REMIND_ON_EVERY INTEGER,"
						+ "NO_OF_TIMES     INTEGER,"
						+ "REMINDER_TYPE   INTEGER,"
						+ "REMINDER_TIME   TEXT,"
						+ "INTERVAL_TIME   TEXT,"
						+ "ON_DAYS         TEXT,"
						+ "IS_REMINDER_ON  INTEGER "
						+ ");");

				database.execSQL("CREATE TABLE TBL_DEFAULT_SETTINGS ( "
						+ "DEFAULT_ID              INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "DEFAULT_DURATION        TEXT,"
						+ "DEFAULT_TONE_NAME       TEXT,"
						+ "DEFAULT_TONE_PATH       TEXT,"
						+ "DEFAULT_VOLUME          INTEGER,"
						+ "DEFAULT_VIBRATE         INTEGER,"
						+ "DEFAULT_NOTIFICATION    INTEGER,"
						+ "DEFAULT_HIDE_HABIT      INTEGER,"
						+ "DEFAULT_SCHEDULE_BACKUP INTEGER "
						+ ");");

				database.execSQL("CREATE TABLE TBL_MOTIVATION_QUOTES ("
						+ "QUOTES_ID \t\t\t\tINTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "QUOTES    \t\t\t\tTEXT"
						+ ");");

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs in its own try, so a failure in the first group still lets this column be
			// added.
			try{
				database.execSQL("alter table TBL_DEFAULT_SETTINGS add DEFAULT_SHOW_STREAK INTEGER");
				ContentValues toneUpd = new ContentValues();

				// Turns streak display on for every settings row that already exists.
				toneUpd.put("DEFAULT_SHOW_STREAK", Integer.valueOf(1));
				database.update("TBL_DEFAULT_SETTINGS", toneUpd, null, null);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs outside both try blocks, so TBL_PRE_DATES is built even if the schema
			// statements above failed. Every statistics query that counts scheduled days reads
			// this table.
			fillPreDates();
			}
			// Step to version 4: adds language, system-volume and notification-volume settings,
			// and category columns on both habit tables. It also creates TBL_CATEGORY and
			// TBL_NOTES. Existing rows get "en", 0, 0 and category 0.
			if(oldVersion < 4){
				try{
					// for update from version 3 to 4
					// Language settings column
					database.execSQL("alter table TBL_DEFAULT_SETTINGS add DEFAULT_LANGUAGE TEXT");
					ContentValues toneUpd = new ContentValues();

					toneUpd.put("DEFAULT_LANGUAGE", "en");
					database.update("TBL_DEFAULT_SETTINGS", toneUpd, null, null);

					// use system volume column
					database.execSQL("alter table TBL_DEFAULT_SETTINGS add DEFAULT_USE_SYSTEM_VOLUME INTEGER");
					toneUpd = new ContentValues();

					toneUpd.put("DEFAULT_USE_SYSTEM_VOLUME", Integer.valueOf(0));
					database.update("TBL_DEFAULT_SETTINGS", toneUpd, null, null);

					// Notification volume column
					database.execSQL("alter table TBL_DEFAULT_SETTINGS add DEFAULT_NOTIFICATION_VOLUME INTEGER");
					toneUpd = new ContentValues();

					toneUpd.put("DEFAULT_NOTIFICATION_VOLUME", Integer.valueOf(0));
					database.update("TBL_DEFAULT_SETTINGS", toneUpd, null, null);

					//category feature
					database.execSQL("alter table TBL_HABITS add CATEGORY_ID INTEGER");
					toneUpd = new ContentValues();

					toneUpd.put("CATEGORY_ID", Integer.valueOf(0));
					database.update("TBL_HABITS", toneUpd, null, null);

					//category feature
					database.execSQL("alter table TBL_PRE_DEFINED_HABITS add PRE_CATEGORY_ID INTEGER");
					toneUpd = new ContentValues();

					toneUpd.put("PRE_CATEGORY_ID", Integer.valueOf(0));
					database.update("TBL_PRE_DEFINED_HABITS", toneUpd, null, null);

					// TBL_CATEGORY table creation
					database.execSQL("CREATE TABLE TBL_CATEGORY ("
							+ "CATEGORY_ID       INTEGER PRIMARY KEY AUTOINCREMENT,"
							+ "CATEGORY_NAME     TEXT,"
							+ "CREATED_DATE      TEXT,"
							+ "LATEST_UPDATED_DATE TEXT"
							+ ");");

					database.execSQL("CREATE TABLE TBL_NOTES ("
							+ "HABIT_ID       TEXT,"
							+ "FOLLOWED_DATE     TEXT,"
							+ "NOTE      TEXT"
							+ ");");
				}
				catch (Exception e) {
				    e.printStackTrace();
				}
			}
			// Step to version 5: resets the first-open preference and adds the on-days,
			// done-reminder and description columns to both habit tables. It also adds the
			// coloured-calendar setting.
			if(oldVersion < 5){
				try{
					// reset the first-open flag
					SharedPreferences appPref = context.getSharedPreferences(AppConstants.prefName, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = appPref.edit();

					editor.putInt(AppConstants.prefFirstOpen, 0);
					// commit() writes synchronously, so the reset flag is already stored when the
					// schema changes below begin.
					editor.commit();

					// adding HABIT_ON_DAYS,SHOW_DONE_HABIT_REMINDER,HABIT_DESCRIPTION to TBL_HABITS,TBL_PRE_DEFINED_HABITS table.
					database.execSQL("alter table TBL_HABITS add HABIT_ON_DAYS TEXT");
					database.execSQL("alter table TBL_HABITS add SHOW_DONE_HABIT_REMINDER INTEGER");
					database.execSQL("alter table TBL_HABITS add HABIT_DESCRIPTION TEXT");

					ContentValues dataUpd = new ContentValues();
					// Existing habits get the same default weekday list that queryDailyStats falls
					// back to when it is given an empty list.
					dataUpd.put("HABIT_ON_DAYS", AppConstants.weekdayIndexes);
					dataUpd.put("SHOW_DONE_HABIT_REMINDER", Integer.valueOf(1));
					dataUpd.put("HABIT_DESCRIPTION", "");

					database.update("TBL_HABITS", dataUpd, null, null);


					database.execSQL("alter table TBL_PRE_DEFINED_HABITS add PRE_HABIT_ON_DAYS TEXT");
					database.execSQL("alter table TBL_PRE_DEFINED_HABITS add PRE_SHOW_DONE_HABIT_REMINDER INTEGER");
					database.execSQL("alter table TBL_PRE_DEFINED_HABITS add PRE_HABIT_DESCRIPTION TEXT");

					ContentValues preDataUpd = new ContentValues();
					preDataUpd.put("PRE_HABIT_ON_DAYS", AppConstants.weekdayIndexes);
					preDataUpd.put("PRE_SHOW_DONE_HABIT_REMINDER", Integer.valueOf(1));
					preDataUpd.put("PRE_HABIT_DESCRIPTION", "");

					database.update("TBL_PRE_DEFINED_HABITS", preDataUpd, null, null);

					//showing colored calendar default
					database.execSQL("alter table TBL_DEFAULT_SETTINGS add DEFAULT_SHOW_COLORED_CALENDAR INTEGER");

					ContentValues defaultColoredCalUpdateValues = new ContentValues();

					// Switches the coloured calendar on for all existing settings rows.
					defaultColoredCalUpdateValues.put("DEFAULT_SHOW_COLORED_CALENDAR", Integer.valueOf(1));
					database.update("TBL_DEFAULT_SETTINGS", defaultColoredCalUpdateValues, null, null);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			// store the new version
			database.setVersion(newVersion);
		}
	}

	/**
	 * Only records the connection the framework passes in; no tables are created here. In
	 * initDatabase, getReadableDatabase triggers this for an empty file that the asset copy then
	 * overwrites.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		this.database = db;
	}

	/**
	 * Opens the file directly, bypassing the helper's own connection, and replaces the `database`
	 * field. Every query method depends on this field, so this call, or initDatabase's new-file
	 * path, must come first.
	 */
	public final void openDatabase(){

		database = SQLiteDatabase.openDatabase(databaseDir+DATABASE_NAME,null, SQLiteDatabase.OPEN_READWRITE);

	}

	/**
	 * Table names cannot be bound as parameters, so the name is concatenated into the SQL. Unlike
	 * selectWhere, exceptions propagate to the caller here.
	 */
	public final Cursor selectAll(String table) {
			Cursor cursor = null;
				String sql = "select * from " + table;
				cursor = database.rawQuery(sql, null);
			return cursor;
	}

	/**
	 * Returns true only when at least one row has wField equal to wValue. Any exception leaves the
	 * result false, and the cursor is closed on both the match and no-match paths.
	 */
	public final boolean existsWhere(String table, String wField,
			String wValue) {
		boolean isRecordExists = false;
		try {
			// Only the value is bound through "?". The table and field names are concatenated
			// because placeholders cannot stand for identifiers.
			String sql = "select * from " + table + " where " + wField + "=?";
			Cursor cursor = database.rawQuery(sql, new String[]{wValue});
			if (cursor != null && cursor.getCount() > 0) {
				cursor.close();
				isRecordExists = true;
			} else {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isRecordExists;
	}

	/**
	 * Returns null if the query throws, so callers must check for null before using the cursor.
	 */
	public final Cursor selectWhere(String table, String wField,
			String wValue) {
		Cursor cursor = null;
		try {
			String sql = "select * from " + table + " where " + wField + "=?";

			cursor = database.rawQuery(sql, new String[]{wValue});
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return cursor;
	}

	/**
	 * Performs a prefix match, because "%" is appended to wLikeValue. A value of "Wa" matches both
	 * "Walk" and "Water". Any "%" or "_" inside wLikeValue still acts as a wildcard, and SQLite's
	 * LIKE ignores ASCII case by default.
	 */
	public final Cursor selectWhereLike(String table, String wField,String wValue,String wLikeField,String wLikeValue) {
		Cursor cursor = null;
		try {
			String sql = "select * from " + table + " where " + wField + "=?"
					+ " AND "+wLikeField+" LIKE ?";

			cursor = database.rawQuery(sql, new String[]{wValue, wLikeValue + "%"});
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return cursor;
	}

	/**
	 * orderBy is appended as raw text, so it should be "ASC", "DESC" or empty. COLLATE NOCASE
	 * makes "apple" and "Apple" sort together. Exceptions propagate.
	 */
	public final Cursor selectOrdered(String table,String col,String orderBy) {
		Cursor cursor = null;
			String sql = "select * from " + table + " ORDER BY "+col+" COLLATE NOCASE " + orderBy;
			cursor = database.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * Combines selectWhere's bound filter with selectOrdered's case-insensitive ordering.
	 * Exceptions propagate.
	 */
	public final Cursor selectWhereOrdered(String table,String col,String orderBy,String wField,String wValue) {
		Cursor cursor = null;
				String sql = "select * from " + table +" where "+wField +"=? ORDER BY "+col+" COLLATE NOCASE " + orderBy;

				cursor = database.rawQuery(sql, new String[]{wValue});

		return cursor;
	}

	/**
	 * Finds user habits by icon name and returns null if the query throws.
	 */
	public final Cursor selectHabitByIcon(String wValue) {
		Cursor cursor = null;
		try {
			String sql = "select * from TBL_HABITS where ICON_NAME=?";

			cursor = database.rawQuery(sql, new String[]{wValue});
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return cursor;
	}

	/**
	 * Looks up one predefined habit by its PRE_HABIT_ID and returns null on error.
	 */
	public final Cursor selectPredefinedById(String wValue) {
		Cursor cursor = null;
		try {
			String sql = "select * from TBL_PRE_DEFINED_HABITS where PRE_HABIT_ID=?";

			cursor = database.rawQuery(sql, new String[]{wValue});
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return cursor;
	}

	/**
	 * FOLLOWED_DATE is compared as text, so followedDate must use exactly the stored date format.
	 * hasFollowed relies on this to check one day.
	 */
	public final Cursor selectFollowed(String habitId, String followedDate) {
		Cursor cursor = null;
		try {
				String sql = "select * from TBL_FOLLOWED where HABIT_ID=? AND FOLLOWED_DATE=? ORDER BY FOLLOWED_DATE ASC";
				cursor = database.rawQuery(sql, new String[]{habitId, followedDate});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cursor;
	}

    /**
     * Column names come from the keys of values, which must match TBL_PRE_DEFINED_HABITS columns.
     */
    public final void insertPredefinedHabit(ContentValues values){
        database.insert("TBL_PRE_DEFINED_HABITS", null, values);
    }


	/**
	 * Returns every followed entry of one habit, oldest first. deleteFollowed walks this cursor
	 * when it is given an empty date.
	 */
	private Cursor queryFollowed(String habitId) {
		Cursor cursor = null;
		try {
			String sql = "select * from TBL_FOLLOWED where HABIT_ID=? ORDER BY FOLLOWED_DATE ASC";
			cursor = database.rawQuery(sql, new String[]{habitId});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cursor;
	}


	/**
	 * The bounds are inclusive text comparisons, which match chronological order for zero-padded
	 * year-month-day strings like the ones fillPreDates writes. The table passed in must have
	 * HABIT_ID and FOLLOWED_DATE columns. sortBy is appended as raw text ("ASC" or "DESC").
	 */
	public final Cursor selectFollowedBetween(String table,String habitId,String startDate,String endDate,String sortBy) {
		Cursor cursor = null;
		try {
				String sql = "select * from " + table +" where HABIT_ID=? AND FOLLOWED_DATE >= ? AND FOLLOWED_DATE <= ? ORDER BY FOLLOWED_DATE " + sortBy;
				cursor = database.rawQuery(sql, new String[]{habitId, startDate, endDate});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cursor;
	}

	/**
	 * Returns every reminder row of one habit, or null if the query throws.
	 */
	public final Cursor selectReminders(String wValue) {
		Cursor cursor = null;
		try {
				String sql = "select * from TBL_REMINDERS where HABIT_ID=?";
				cursor = database.rawQuery(sql, new String[]{wValue});
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return cursor;

	}

	/**
	 * Deletes the habit's reminders one by one, by REMINDER_ID. The getCount check matters because
	 * the do/while reads a row before it tests moveToNext, and an empty cursor has no row to read.
	 * Exceptions are printed and swallowed.
	 */
	public final void deleteReminders(String wValue){
		try{
			Cursor cursor = selectReminders(wValue);
			if(cursor!=null){
				if(cursor.getCount()>0){
					cursor.moveToFirst();
					int iReminderIdCol = cursor.getColumnIndex("REMINDER_ID");
					do{
						// The integer id is turned into text because delete takes its arguments as
						// strings.
						String reminderId = cursor.getInt(iReminderIdCol)+"";
						database.delete("TBL_REMINDERS", "REMINDER_ID=?",
								new String[]{reminderId});
					}while(cursor.moveToNext());
				}
			}
			if(cursor!=null)
				cursor.close();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}


	/**
	 * Same as selectHabitByIcon, but for predefined habits through PRE_ICON_NAME.
	 */
	public final Cursor selectPredefinedByIcon(String wValue) {
		Cursor cursor = null;
		try {
			String sql = "select * from TBL_PRE_DEFINED_HABITS where PRE_ICON_NAME=?";

			cursor = database.rawQuery(sql, new String[]{wValue});
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return cursor;
	}

	/*
	 * update
	 */

	public final int updateWhere(String table,
			ContentValues values, String wField, String wValue) {
		// Returns the number of rows changed, which is 0 when no row has wField equal to wValue.
		int i = database.update(table, values, wField + "=?",
				new String[]{wValue});
		return i;

	}

	/**
	 * Applies values to every reminder of the habit, not just one, and returns the count of rows
	 * changed.
	 */
	public final int updateReminders(
			ContentValues values, String wValue) {
		int i = database.update("TBL_REMINDERS", values, "HABIT_ID=?",
				new String[]{wValue});
		return i;

	}

	/**
	 * Updates only the entry of one habit on one exact date and returns the count of rows changed.
	 */
	public final int updateFollowed(ContentValues values, String habitId, String followedDate) {
		int i = database.update("TBL_FOLLOWED", values, "HABIT_ID=? AND FOLLOWED_DATE=?",
				new String[]{habitId, followedDate});
		return i;

	}

	/*
	 * delete
	 */
	public final int deleteWhere(String table,
			String wField, String wValue) {
		int i;
			// Returns the number of rows removed.
			i = database.delete(table, wField + "=?", new String[]{wValue});
		return i;

	}

	/**
	 * A null where clause removes every row in the table. The return value is the count removed.
	 */
	public final int deleteAll(String table) {
		int i;
			i = database.delete(table, null, null);
		return i;

	}

	/**
	 * Removes the entries dated strictly before loopFollowedDate. It collects each matching date,
	 * then calls deleteFollowed with that non-empty date, which removes all of the habit's rows on
	 * that day. Errors are printed and swallowed.
	 */
	public final void deleteFollowedBefore(String habitId,
			String loopFollowedDate) {
		Cursor cursor = null;
				try {
					String sql = "select * from TBL_FOLLOWED where HABIT_ID=? AND FOLLOWED_DATE < ? ORDER BY FOLLOWED_DATE ASC";
					cursor = database.rawQuery(sql, new String[]{habitId, loopFollowedDate});
					if(cursor!=null){
						if(cursor.getCount() > 0){
							cursor.moveToFirst();
							int iFollowedDateCol = cursor.getColumnIndex("FOLLOWED_DATE");
							do{
								String followedDate = cursor.getString(iFollowedDateCol);
								deleteFollowed( habitId, followedDate);
							}while(cursor.moveToNext());
						}

					}
					if(cursor!=null){
						cursor.close();
					}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
	}

	/**
	 * deleteWeekdays is pasted into an SQL IN list of strftime('%w') numbers, where 0 is Sunday
	 * and 6 is Saturday. For example, "0,6" deletes the habit's weekend entries. An empty string
	 * skips the delete and returns 0. Otherwise the method returns the number of rows removed, or
	 * 0 if the delete throws.
	 */
	public final int deleteFollowedByWeekday(String habitId,
			String deleteWeekdays) {
              int i = 0;
		try{
			if (!deleteWeekdays.equals("")) {
			 i = database.delete("TBL_FOLLOWED", "HABIT_ID=? AND ( CAST ( strftime( '%w',"
					+ "FOLLOWED_DATE" + ")  AS integer ) IN ( "
					+ deleteWeekdays + " ))", new String[]{habitId});
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
			return i;
	}

	/**
	 * With a non-empty date, deletes that day's entries and returns the count removed. With an
	 * empty date, it walks every entry of the habit, deletes each one by FOLLOWED_ID, and returns
	 * 0 instead of a count. A null followedDate throws NullPointerException at equals.
	 */
	public final int deleteFollowed(String habitId, String followedDate) {
		int i;

		if(followedDate.equals("")){
			Cursor cursor = queryFollowed(habitId);
			if(cursor!=null){
				if(cursor.getCount()>0){
					cursor.moveToFirst();
					int iFollowedIdCol = cursor.getColumnIndex("FOLLOWED_ID");
					do{
						String followedId = cursor.getString(iFollowedIdCol);
						database.delete("TBL_FOLLOWED", "FOLLOWED_ID=?",
								new String[]{followedId});
					}while(cursor.moveToNext());
				}
			}
			if(cursor!=null)
				cursor.close();
			i=0;
		}
		else{
			i = database.delete("TBL_FOLLOWED", "HABIT_ID=? AND FOLLOWED_DATE=?",
						new String[]{habitId, followedDate});
		}
		return i;

	}

	/**
	 * Touches only TBL_HABITS and returns the number of rows removed.
	 */
	public final int deleteHabit(String habitid) {
		int i = database.delete("TBL_HABITS", "HABIT_ID=?", new String[]{habitid});
		return i;
	}

	/**
	 * Makes the stored state match cb_value. An existing entry is deleted when cb_value is false,
	 * and a missing one is inserted when it is true. The other two combinations change nothing and
	 * return 0. The result is the delete count, the new row id from insertRow (-1 if the insert
	 * fails), or 0 after an exception.
	 */
	public final long toggleFollowed(String habitid, String followedDate, String followedValue,boolean cb_value) {
		long i = 0;

			try {
				boolean isExistFollowed = hasFollowed(habitid,followedDate);
				if(isExistFollowed){
					if (!cb_value) {
						i = deleteFollowed(habitid,followedDate);
					}
				}
				else{
					if (cb_value) {
						// Row values
						ContentValues values = new ContentValues();
						// Gives each entry a random text id, which deleteFollowed's empty-date
						// path uses to remove rows one at a time.
						UUID yUUID = UUID.randomUUID();
						values.put("FOLLOWED_ID", yUUID.toString());
						values.put("HABIT_ID", habitid);
						values.put("FOLLOWED_DATE", followedDate);
						values.put("FOLLOWED_VALUE", followedValue);

						// Insert the row
						i = insertRow("TBL_FOLLOWED", values);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		return i;
	}

	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert reports a failure. It returns 0 if
	 * the insert throws.
	 */
	public final long insertRow(String table, ContentValues row) {
		long i=0;
		try {
			i=database.insert(table, null, row);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return i;
	}

	/**
	 * Builds a one-row summary of one habit's months. When condition is 0, timesADay stays 1.
	 * successWhen 0 makes a month pass only when its total is strictly above condition; any other
	 * value uses ">=". startDate is parsed with dateTimeFormat and the filter dates with
	 * dateFormat.
	 */
	public final Cursor queryMonthlyStats(String habitId, String startDate, String endDate, int condition, String filterStartDate, String filterEndDate, int successWhen,String OnWeekDays) {

		int timesADay = 1;
		if(condition!=0){
			timesADay = condition;
		}
		String comparision = ">=";
		if(successWhen == 0){
			comparision = ">";
		}

        String CONDITION_EXPRESSION = "";
			SimpleDateFormat format = AppConstants.dateFormat;

            // Only a non-empty filterStartDate activates the filter, and filterEndDate must then
            // be parseable as well.
            if(!filterStartDate.equals("")){

            String minFilterDate = startDate;
            String maxFilterDate = endDate;
                try {

                    Calendar now = Calendar.getInstance();
                    Date startFilterDateFromUI = AppConstants.dateTimeFormat.parse(startDate);
                    Date filterStartDateFromController = format.parse(filterStartDate);

                    // The later of the two start dates wins.
                    if(startFilterDateFromUI.getTime() < filterStartDateFromController.getTime()){
                        minFilterDate = filterStartDate;
                    }

                    Date dEndFilterDateFromController = format.parse(filterEndDate);
                    // An end date in the future is clamped to today.
                    if(dEndFilterDateFromController.getTime() > now.getTimeInMillis()){
                        maxFilterDate = format.format(now.getTime());
                    }
                    else{
                        maxFilterDate = filterEndDate;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The followed rows are limited to the raw filter range, while the month count
                // below uses the clamped startDate and endDate.
                CONDITION_EXPRESSION = " AND f.FOLLOWED_DATE >= '"+filterStartDate+"' AND f.FOLLOWED_DATE<= '"+filterEndDate+"'";
                startDate = minFilterDate;
                endDate = maxFilterDate;

            }


        // An empty endDate becomes SQLite's 'now', 'localtime' argument pair, so each strftime(…,
        // endDate) call below reads the current local date. A real date is wrapped in quotes
        // instead.
        if(endDate.equals("")){
            endDate = "'now', 'localtime'";
        }
        else{
            endDate = "'"+endDate+"'";
        }
		// Counts months as (endYear*12 + endMonth) − (startYear*12 + startMonth) + 1, with a
		// result of 1 when both dates fall in the same month. For example, a start in November and
		// an end in the following February give (Y+1)*12+2 − (Y*12+11) = 3, plus 1, for 4 months.
		String di_condition = "(CASE WHEN ((strftime('%Y', " + endDate + ")*12+strftime('%m', " +
				endDate + ") - (strftime('%Y', '" + startDate + "')*12+strftime('%m', '" + startDate + "')))=0) THEN 1 ELSE (strftime('%Y', " +
				endDate + ")*12+strftime('%m', " +
				endDate + ") - (strftime('%Y', '" + startDate + "')*12+strftime('%m', '" +
				startDate + "'))+1) END)";
		// Each month that has entries contributes condition to FOLLOWED_SUCCESS_COUNT when it
		// passes, and 0 otherwise. With condition 3 and ">=", a month totalling 4 adds 3, while a
		// month totalling 2 adds 0. EXPECTED_COUNT is months × timesADay. IS_ENABLE tells whether
		// today's weekday is in OnWeekDays. IS_FOLLOWED_TODAY tells whether the current month so
		// far passes.
		String selectString = "SELECT "
				+ di_condition  + " AS TOTAL_MONTHS, "
				+ di_condition  + "*" + timesADay + " AS EXPECTED_COUNT"
                + ", (SELECT ( CAST ( strftime( '%w', '"+AppConstants.dateFormat.format(new Date())+"' )  AS integer )  IN ( " + OnWeekDays + " )  ) ) AS IS_ENABLE"
				+ ", CAST(sum(followedcount) AS integer) AS FOLLOWED_SUCCESS_COUNT"
				+ ", CAST(sum(total) AS integer) AS ACTUAL_FOLLOWED_TOTAL_COUNT"
                + ", (SELECT CASE WHEN SUM(g.FOLLOWED_VALUE)"
                + comparision + condition
                + " THEN 1 ELSE 0 END from TBL_FOLLOWED g where g.HABIT_ID='"
                + habitId
                + "' AND g.FOLLOWED_DATE>= date('now','start of month','localtime') AND g.FOLLOWED_DATE<=date('now')) AS IS_FOLLOWED_TODAY"
                + " FROM ( SELECT CASE WHEN sum( f.FOLLOWED_VALUE)"
                + comparision + condition
                + " THEN " + condition
                        + " ELSE 0 END AS followedcount, sum(FOLLOWED_VALUE) as total"
				+ " from TBL_FOLLOWED f where f.HABIT_ID='" + habitId + "' "+CONDITION_EXPRESSION+"group by strftime('%Y-%m', f.FOLLOWED_DATE))";

		// The caller must close the returned cursor.
		return database.rawQuery(selectString, null);
	}

	/**
	 * The weekly version of queryMonthlyStats, with the same threshold, filter and clamping rules.
	 * The modifiers 'weekday 0', '-6 days' move a date forward to the next Sunday (or keep it if
	 * it is one), then back six days. This gives the Monday of its Monday-to-Sunday week, so a
	 * Wednesday maps to the Monday two days earlier.
	 */
	public final Cursor queryWeeklyTotals(String habitId, String startDate,
			String endDate, int condition, String filterStartDate,String filterEndDate, int successWhen, String onWeekDays) {
		int timesADay = 1;
		if(condition!=0){
			timesADay = condition;
		}
		String comparision = ">=";
		if(successWhen == 0){
			comparision = ">";
		}
		String CONDITION_EXPRESSION = "";
			SimpleDateFormat format = AppConstants.dateFormat;

			if(!filterStartDate.equals("")){
				String minFilterDate = startDate;
				String maxFilterDate = endDate;
				try {

					Calendar now = Calendar.getInstance();
					Date startFilterDateFromUI = AppConstants.dateTimeFormat.parse(startDate);
					Date filterStartDateFromController = format.parse(filterStartDate);

					if(startFilterDateFromUI.getTime() < filterStartDateFromController.getTime()){
						minFilterDate = filterStartDate;
					}

					Date dEndFilterDateFromController = format.parse(filterEndDate);
					if(dEndFilterDateFromController.getTime() > now.getTimeInMillis()){
						maxFilterDate = format.format(now.getTime());
					}
					else{
						maxFilterDate = filterEndDate;
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}
				CONDITION_EXPRESSION = "AND f.FOLLOWED_DATE >= '"+filterStartDate+"' AND f.FOLLOWED_DATE<= '"+filterEndDate+"' ";
				startDate = minFilterDate;
				endDate = maxFilterDate;

			}

		// An empty end date becomes 'now', which the 'localtime' modifier in the week count then
		// converts.
		if(endDate.equals("")){
			endDate = "now";
		}

		// Counts weeks as the rounded difference between the two Mondays' Julian days divided by
		// 7, plus 1. Starting on a Monday and ending on the Monday fourteen days later gives 14/7
		// = 2, plus 1, for 3 weeks.
		String di_condition = "CAST(ROUND((julianday('"+endDate+"','localtime', '00:00', 'weekday 0', '-6 days')/7 - julianday('"+startDate+"', '00:00', 'weekday 0', '-6 days')/7)+1) AS integer)";
		// Entries are grouped by the '%Y-%W' of their shifted Monday, so each Monday-to-Sunday
		// week forms one group. For IS_FOLLOWED_TODAY, date('now', 'start of day', '-6 days',
		// 'weekday 1') goes back six days and then forward to the next Monday. This gives the
		// current week's Monday, or today when today is a Monday.
		String selectString = "SELECT "+di_condition+" AS TOTAL_WEEKS, "+di_condition+"*"+timesADay+" AS EXPECTED_COUNT"
                + ", (SELECT ( CAST ( strftime( '%w', '"+AppConstants.dateFormat.format(new Date())+"' )  AS integer )  IN ( " + onWeekDays + " )  ) ) AS IS_ENABLE"
                + ", CAST(sum(followedcount) AS integer) AS FOLLOWED_SUCCESS_COUNT"
				+ ", CAST(sum(total) AS integer) AS ACTUAL_FOLLOWED_TOTAL_COUNT"
                + ", (SELECT CASE WHEN SUM(g.FOLLOWED_VALUE)"
                + comparision + condition
                + " THEN 1 ELSE 0 END from TBL_FOLLOWED g where g.HABIT_ID='"
                + habitId
                + "' AND g.FOLLOWED_DATE>= date('now','start of day','-6 days','weekday 1') AND g.FOLLOWED_DATE<=date('now')) AS IS_FOLLOWED_TODAY"
                + " FROM ( SELECT CASE WHEN sum( f.FOLLOWED_VALUE)"
                + comparision + condition
                + " THEN " + condition
                        + " ELSE 0 END AS followedcount, sum(FOLLOWED_VALUE) as total"
				+ " from TBL_FOLLOWED f where f.HABIT_ID='"+habitId+"' "+CONDITION_EXPRESSION + "group by strftime('%Y-%W', f.FOLLOWED_DATE, '00:00', 'weekday 0', '-6 days'))";

		return database.rawQuery(selectString, null);
	}

	/**
	 * WEEK_NUMBER counts the Monday-based weeks from the week of the first day of startDate's
	 * month to the week of each followed date, across a year's end too. Arguments follow
	 * placeholder order, so startDate is bound twice.
	 */
	public final Cursor queryWeekNumbers(String habitId, String startDate,
			String endDate) {

		// An empty endDate becomes the text 'now'. Every digit-leading date string compares below
		// it, so in practice no upper bound applies.
		if(endDate.equals("")){
			endDate = "now";
		}
		// Both sides are shifted to their Monday. If a month starts on a Wednesday, the anchor is
		// the Monday two days before its first day. A date in the next Monday-started week is then
		// 7 days later and gets WEEK_NUMBER 1, while the first week gets 0.
		String selectString = "SELECT CAST((julianday(FOLLOWED_DATE ,'-6 days','weekday 1') - julianday(?,'start of month','-6 days','weekday 1'))/7 AS integer)"
				+" AS WEEK_NUMBER"
				+ " ,sum(FOLLOWED_VALUE) AS ACTUAL_FOLLOWED_TOTAL_COUNT"
				+ " from TBL_FOLLOWED where HABIT_ID=?"
				+ " AND FOLLOWED_DATE >= ?"
				+ " AND FOLLOWED_DATE<= ?"
				+ " group by WEEK_NUMBER";

		return database.rawQuery(selectString, new String[]{startDate, habitId, startDate, endDate});
	}

	/*
	 * earliest of the last totalDays scheduled dates up to toDate
	 */
	public final Cursor queryStartDate(String toDate, int totalDays,
			String OnWeekDays) {

		// Keeps the totalDays most recent TBL_PRE_DATES dates on or before toDate whose weekday is
		// in OnWeekDays, then takes their minimum. With "1,3,5", totalDays 3 and a Friday as
		// toDate, the rows are Friday, Wednesday and Monday, so START_DATE is that Monday. If no
		// row qualifies, or totalDays is 0, START_DATE is NULL.
		String selectString = "SELECT MIN(DATE_RECORD) AS START_DATE "+
				"FROM (" +
				"SELECT * FROM (" +
				"SELECT * FROM TBL_PRE_DATES WHERE DATE_RECORD <= ( ? ) " +
				"AND ( CAST ( strftime( '%w', DATE_RECORD )  AS integer ) IN ( "+OnWeekDays+" )  )" +
				")" +
				" ORDER BY DATE_RECORD DESC LIMIT "+totalDays +" )";



		return  database.rawQuery(selectString, new String[]{toDate});
	}

	/**
	 * The close and reopen act on dbHelper, while data1 is created on this object's `database`
	 * field, so dbHelper is expected to be this same instance. habitType 1 forces a daily check
	 * against 1. frequencyId 1, 2 and 3 evaluate success per scheduled day, per Monday week and
	 * per month respectively.
	 */
	public final Cursor queryStreak(String habitId, int habitType, int condition, int frequencyId, int successWhen,
			String startDate, HabitDbHelper dbHelper, String onWeekDays) {
		// reopening the connection drops the temp table of an earlier call
		try {
			dbHelper.close();
			dbHelper.openDatabase();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (habitType == 1) {
			condition = 1;
			frequencyId = 1;
		}
		String today = "";
		String dayBeforeStart = "";
		String formattedStartDate = "";
		try {
			Calendar calendar = Calendar.getInstance();
			today = AppConstants.dateFormat.format(calendar.getTime());
			// The parsed start date is formatted again for the BETWEEN bound. dayBeforeStart
			// becomes the run boundary when no earlier differing row exists. On a ParseException,
			// all three strings stay "".
			Date date = AppConstants.dateFormat.parse(startDate);
			formattedStartDate = AppConstants.dateFormat.format(date);
			calendar.setTime(date);
			calendar.add(Calendar.DATE, -1);
			dayBeforeStart = AppConstants.dateFormat.format(calendar.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// With successWhen 0, the test flips: a period passes when its value is at most condition,
		// and a period with no entry counts as passing, because it defaults to 1. Otherwise a
		// missing entry defaults to 0 and a period passes when its value is at least condition.
		int defaultValue = 0;
		String comparision = ">=";
		if (successWhen == 0) {
			defaultValue = 1;
			comparision = "<=";
		}
		Cursor cursor;
		if (frequencyId == 1) {
			// Creates one row per scheduled date from the start to today, where d is the date and
			// fv is 1 if that day passes and 0 if not.
			String createString = "CREATE TEMP TABLE data1 AS SELECT tp.DATE_RECORD as d, ifnull(( SELECT CASE WHEN ifnull( FOLLOWED_VALUE, "
					+ defaultValue + " ) " + comparision + " " + condition
					+ " THEN 1 ELSE 0 END AS FOLLOWED_VALUE FROM TBL_FOLLOWED WHERE HABIT_ID = '" + habitId
					+ "' AND FOLLOWED_DATE = tp.DATE_RECORD ) , " + defaultValue
					+ ") AS fv FROM TBL_PRE_DATES tp WHERE tp.DATE_RECORD BETWEEN ( '" + formattedStartDate + "' )  AND (  '" + today
					+ "'  ) AND ( CAST ( strftime( '%w', tp.DATE_RECORD )  AS integer ) IN ( " + onWeekDays + " ))";
			database.execSQL(createString);
			// For each row, jj is the Julian day of the latest earlier row with a different fv, or
			// dayBeforeStart if there is none. Rows that share a jj therefore form one unbroken
			// run of equal fv. The first select returns the run with the largest sum of fv, which
			// is the longest success run. The second returns the run containing the last date,
			// with s = +count for a passing run and −count for a failing one. For fv values
			// 1,1,0,1,1,1 the best run is s=3 and the current run is 3. For 1,1,0,0 the best run
			// is 2 and the current run is −2.
			String selectString = "select * from(select  sum(d1.fv) as s,d1.d ,julianday(d1.d), ifnull((SELECT julianday(s.d) FROM data1  S group by s.d having s.fv <> d1.fv AND s.d < d1.d order by s.d desc limit 1), julianday('"
					+ dayBeforeStart
					+ "')) as jj from data1 d1 group by jj order by s desc,d1.d desc limit 1)union select * from(select (case when sum(d1.fv) = 0 then -1 else 1 end ) * count(d1.fv) as s,d1.d ,julianday(d1.d), ifnull((SELECT julianday(s.d) FROM data1  S group by s.d having s.fv <> d1.fv AND s.d < d1.d order by s.d desc limit 1 ), julianday('"
					+ dayBeforeStart
					+ "')  ) as jj from data1 d1 group by jj having ( SELECT d from data1 ORDER BY d DESC LIMIT 1 )=date(d1.d) order by s desc,d1.d desc )";
			// Returns up to two rows, because UNION drops a duplicate when both parts produce the
			// same row.
			cursor = database.rawQuery(selectString, null);
		} else if (frequencyId == 2) {
			// Creates one row per Monday week, with d as that Monday and fv showing whether the
			// week's total passes. Weekday filtering is not applied on this path.
			String createString = "CREATE TEMP TABLE data1 AS SELECT tp.DATE_RECORD , date( tp.DATE_RECORD, 'weekday 0', '-6 day') as d, strftime('%W', tp.DATE_RECORD, '00:00', 'weekday 0', '-6 days'), ifnull(( SELECT CASE WHEN ifnull( sum(FOLLOWED_VALUE), "
					+ defaultValue + " ) " + comparision + " " + condition
					+ " THEN 1 ELSE 0 END AS FOLLOWED_VALUE FROM TBL_FOLLOWED WHERE HABIT_ID = '" + habitId
					+ "' AND strftime('%Y-%W', FOLLOWED_DATE, '00:00', 'weekday 0', '-6 days')= strftime('%Y-%W', tp.DATE_RECORD, '00:00', 'weekday 0', '-6 days') ) , "
					+ defaultValue + ") AS fv FROM TBL_PRE_DATES tp WHERE tp.DATE_RECORD BETWEEN ( '" + formattedStartDate + "' )  AND ( '" + today
					+ "' ) group by strftime('%Y-%W', tp.DATE_RECORD, '00:00', 'weekday 0', '-6 days')";
			database.execSQL(createString);
			// Uses the same run logic as the daily case. The current run is the week whose Monday
			// equals today's Monday.
			String selectString = "select * from(select  sum(d1.fv) as s,d1.d ,julianday(d1.d), ifnull((SELECT julianday(s.d) FROM data1  S group by s.d having s.fv <> d1.fv AND s.d < d1.d order by s.d desc limit 1 ), julianday('"
					+ dayBeforeStart
					+ "')  ) as jj from data1 d1 group by jj order by s desc,d1.d desc limit 1) union select * from(select (case when sum(d1.fv) = 0 then -1 else 1 end ) * count(d1.fv) as s,d1.d ,julianday(d1.d), ifnull((SELECT julianday(s.d) FROM data1  S group by s.d having s.fv <> d1.fv AND s.d < d1.d order by s.d desc limit 1 ), julianday('"
					+ dayBeforeStart + "')  ) as jj from data1 d1 group by jj having date( '" + today
					+ "' ,'weekday 0', '-6 day')=date(d1.d) order by s desc,d1.d desc )";
			cursor = database.rawQuery(selectString, null);
		} else if (frequencyId == 3) {
			// One row per month, with d the month's last day; followed rows are matched to it by
			// strftime('%Y-%m').
			String createString = "CREATE TEMP TABLE data1 AS SELECT date ( tp.DATE_RECORD , 'start of month' , '+1 month' , '-1 day' ) as d, strftime ('%m', tp.DATE_RECORD ), ifnull(( SELECT CASE WHEN ifnull( sum(FOLLOWED_VALUE), "
					+ defaultValue + " ) " + comparision + " " + condition
					+ " THEN 1 ELSE 0 END AS FOLLOWED_VALUE FROM TBL_FOLLOWED WHERE HABIT_ID = '" + habitId
					+ "' AND strftime('%Y-%m' , FOLLOWED_DATE ) = strftime ('%Y-%m', tp.DATE_RECORD ) ) ," + defaultValue
					+ ") AS fv FROM TBL_PRE_DATES tp WHERE tp.DATE_RECORD BETWEEN ( '" + formattedStartDate + "' )  AND ( '" + today
					+ "' ) group by strftime ('%Y-%m', tp.DATE_RECORD )";
			database.execSQL(createString);
			// Uses the same run logic again. The current run is the month whose last day equals
			// the last day of today's month.
			String selectString = "select * from(select  sum(d1.fv) as s,d1.d ,julianday(d1.d), ifnull((SELECT julianday(s.d) FROM data1  S group by s.d having s.fv <> d1.fv AND s.d < d1.d order by s.d desc limit 1  ),julianday('"
					+ dayBeforeStart
					+ "')  ) as jj from data1 d1 group by jj order by s desc,d1.d desc limit 1) union select * from(select (case when sum(d1.fv) = 0 then -1 else 1 end ) * count(d1.fv) as s,d1.d ,julianday(d1.d), ifnull((SELECT julianday(s.d) FROM data1  S group by s.d having s.fv <> d1.fv AND s.d < d1.d order by s.d desc limit 1 ), julianday('"
					+ dayBeforeStart + "')  ) as jj from data1 d1 group by jj having date ( '" + today
					+ "' , 'start of month' , '+1 month' , '-1 day' )=date(d1.d) order by s desc,d1.d desc )";
			cursor = database.rawQuery(selectString, null);
		} else {
			// Any other frequencyId returns null, so callers must check for it.
			cursor = null;
		}
		return cursor;
	}

	/**
	 * Returns the earliest switched-on reminder after reminderTime (or at it, when includeCurrent
	 * is true) that applies today. REMIND_ON_EVERY 1 matches every day. Type 3 matches when
	 * ON_DAYS contains "|weekDay|" or, if onDays is non-empty, equals onDays exactly. Type 2
	 * matches when the character at 1-based position dayPosition is '1'. For example, "0101000"
	 * with position "2" matches. Times compare as text, so they need a fixed-width format.
	 */
	public final Cursor queryNextReminder(String reminderTime, String weekDay, String dayPosition, String onDays,
			boolean includeCurrent) {
		String sql = "select * from TBL_REMINDERS where REMINDER_TIME " + (includeCurrent ? ">=" : ">") + " ?"
				+ " AND IS_REMINDER_ON='1'AND ((REMIND_ON_EVERY= '1') OR (ON_DAYS like '%|' || ? || '|%'"
				+ " AND REMIND_ON_EVERY= '3') "
				+ (!onDays.equals("") ? " OR (ON_DAYS = ? AND REMIND_ON_EVERY= '3') " : "")
				+ " OR (substr(ON_DAYS, ?,1)='1' AND  REMIND_ON_EVERY= '2')) ORDER BY REMINDER_TIME LIMIT 1";
		// The argument order follows the placeholders, and onDays is included only when its clause
		// was added to the SQL.
		String[] args = !onDays.equals("")
				? new String[]{reminderTime, weekDay, onDays, dayPosition}
				: new String[]{reminderTime, weekDay, dayPosition};
		Cursor cursor;
		try {
			cursor = database.rawQuery(sql, args);
		} catch (IllegalStateException ex) {
			openDatabase();
			cursor = database.rawQuery(sql, args);
			ex.printStackTrace();
		}
		return cursor;
	}

	/**
	 * Returns {total, isEnable} for the column named by periodColumn. The defaults are {1, 0} when
	 * no row comes back or an exception occurs.
	 */
	public final int[] queryPeriodTotal(String startDate, String endDate, String periodColumn,
			String filterStartDate, String filterEndDate, String onDays) {
		int total = 1;
		int isEnable = 0;
		try {
			String toDate = endDate;
			if (!filterStartDate.equals("")) {
				try {
					Calendar now = Calendar.getInstance();
					// Uses the same clamping as the statistics queries. On a ParseException,
					// toDate goes back to endDate, but startDate may already have been replaced.
					if (AppConstants.dateTimeFormat.parse(startDate).getTime() < AppConstants.dateFormat.parse(filterStartDate).getTime()) {
						startDate = filterStartDate;
					}
					if (AppConstants.dateFormat.parse(filterEndDate).getTime() > now.getTimeInMillis()) {
						toDate = AppConstants.dateFormat.format(now.getTime());
					} else {
						toDate = filterEndDate;
					}
				} catch (ParseException e) {
					e.printStackTrace();
					toDate = endDate;
				}
			}
			String fromDate = startDate;
			// dateExpression is only used for TOTAL_MONTHS. At that point its parentheses are
			// stripped, so "('now', 'localtime')" becomes the argument pair 'now', 'localtime'.
			String dateExpression = toDate.equals("") ? "('now', 'localtime')" : "('" + toDate + "')";
			String enableExpression = ", (SELECT ( CAST ( strftime( '%w', '" + AppConstants.dateFormat.format(new Date()) + "' )  AS integer )  IN ( "
					+ onDays + " )  ) ) AS IS_ENABLE";
			try {
				// Converts startDate from date-time text to a plain date so it compares with
				// DATE_RECORD. If parsing fails, the raw text is kept.
				fromDate = AppConstants.dateFormat.format(AppConstants.dateTimeFormat.parse(fromDate));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			String selectString = "";
			// Counts the scheduled calendar dates in the range. An empty toDate is first replaced
			// with today.
			if (periodColumn.equals("TOTAL_DAYS")) {
				if (toDate.equals("")) {
					Calendar calendar = Calendar.getInstance();
					toDate = AppConstants.dateFormat.format(calendar.getTime());
				}
				String countExpression = "( SELECT COUNT( * ) FROM TBL_PRE_DATES WHERE DATE_RECORD BETWEEN ( '" + fromDate + "' )  AND '"
						+ toDate + "' AND ( CAST ( strftime( '%w', DATE_RECORD )  AS integer ) IN ( " + onDays + " )  ) )";
				selectString = "SELECT " + countExpression + " AS TOTAL_DAYS" + enableExpression;
			} else if (periodColumn.equals("TOTAL_WEEKS")) {
				// Uses the same Monday-based week count as queryWeeklyTotals.
				selectString = "SELECT CAST(ROUND((julianday('" + (toDate.equals("") ? "now" : toDate)
						+ "','localtime', '00:00', 'weekday 0', '-6 days')/7 - julianday('" + fromDate
						+ "', '00:00', 'weekday 0', '-6 days')/7)+1) AS integer) AS TOTAL_WEEKS" + enableExpression;
			} else if (periodColumn.equals("TOTAL_MONTHS")) {
				String monthDate = dateExpression.replace("(", "").replace(")", "");
				selectString = "SELECT (CASE WHEN ((strftime('%Y', " + monthDate + ")*12+strftime('%m', " + monthDate
						+ ") - (strftime('%Y', '" + fromDate + "')*12+strftime('%m', '" + fromDate
						+ "')))=0) THEN 1 ELSE (strftime('%Y', " + monthDate + ")*12+strftime('%m', " + monthDate
						+ ") - (strftime('%Y', '" + fromDate + "')*12+strftime('%m', '" + fromDate + "'))+1) END)  AS TOTAL_MONTHS"
						+ enableExpression;
			}
			Cursor cursor = database.rawQuery(selectString, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// The column is looked up by the same name that periodColumn selected.
				total = cursor.getInt(cursor.getColumnIndex(periodColumn));
				isEnable = cursor.getInt(cursor.getColumnIndex("IS_ENABLE"));
			} else {
				isEnable = 0;
				total = 1;
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new int[]{total, isEnable};
	}


	/**
	 * Returns true when the habit has at least one entry on that exact date. It returns false when
	 * there is none or on any error, and the cursor is closed on every path.
	 */
	public final boolean hasFollowed(String habitId,String followedDate) {
		boolean hasFollowed = false;
		Cursor cursor = null;
			try {
				cursor = selectFollowed(habitId,followedDate);
				if (cursor != null && cursor.getCount() > 0) {
					if (cursor != null) {
						cursor.close();
					}
					hasFollowed = true;
				} else {
					if (cursor != null) {
						cursor.close();
					}
				}
			} catch (Exception ex) {
				if (cursor != null) {
					cursor.close();
				}
				ex.printStackTrace();
			}
		return hasFollowed;
	}

	/**
	 * `where` is raw SQL. When it contains "' AND", the text after the last such quote is dropped.
	 * "PRE_HABIT_NAME='Run' AND PRE_ICON_NAME='x'" becomes "PRE_HABIT_NAME='Run'", because the +1
	 * keeps the closing quote. With more clauses, only the last one is cut.
	 */
	public final boolean existsPredefined(String where) {
		boolean isRecordExists = false;
		Cursor cursor = null;
			try {
				String sql = "select * from TBL_PRE_DEFINED_HABITS where "
						+ (where.contains("' AND") ? where.substring(0,
								where.lastIndexOf("' AND")+1) : where);
				cursor = database.rawQuery(sql, null);
				if (cursor != null && cursor.getCount() > 0) {
					if (cursor != null) {
						cursor.close();
					}
					isRecordExists = true;
				} else {
					if (cursor != null) {
						cursor.close();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		return isRecordExists;
	}

	// creates TBL_PRE_DATES and fills it with consecutive dates from 2008-01-01, 200 rows per insert
	private void fillPreDates(){

		try{
		database.execSQL("CREATE TABLE TBL_PRE_DATES (DATE_RECORD\t\t\tTEXT);");

		Calendar calendar = Calendar.getInstance();
        String sampleData = "2008-01-01";

		Date date = AppConstants.dateFormat.parse(sampleData);
		calendar.setTime(date);
		// maxDate is the number of days in the current month. j counts the day within that month,
		// and i counts all the dates written so far.
		int maxDate = calendar.getActualMaximum(Calendar.DATE);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
		String calendarCurrentDate = format.format(calendar.getTime());

        // The total number of dates inserted.
        int loopTill = 7671;
		String sql = "INSERT INTO TBL_PRE_DATES (DATE_RECORD) VALUES ";
		String sqlValues = "";
		for (int i = 1, j = 1; i <= loopTill; i++, j++) {
			// Past the month's last day, the calendar moves one month ahead and the day counter
			// restarts at 1, so month lengths, including leap Februaries, come from Calendar.
			if (j > maxDate) {
				calendar.add(Calendar.MONTH, 1);
				maxDate = calendar.getActualMaximum(Calendar.DATE);
				calendarCurrentDate = format.format(calendar.getTime());
				j = 1;
			}
			// Single-digit days go through AppConstants.countFormat, while days from 10 upward are
			// appended as they are.
			if(j < 10){
				sqlValues +="('"+calendarCurrentDate +"-"+ AppConstants.countFormat.format(j) +"'), ";
			}
			else{
				sqlValues +="('"+calendarCurrentDate +"-"+ j +"'), ";
			}


            // Every 200 values are sent as one multi-row INSERT. Each value is followed by ", ",
            // so the batch passes through removeLast before it is executed.
            if(i%200==0){
				String values = BackupNotifier.removeLast(sqlValues, ',');
				database.execSQL(sql + values + ";");
				sqlValues = "";
			}

		}
		// Writes the final partial batch: 7671 = 38×200 + 71, so the last INSERT carries 71 rows.
		String values = BackupNotifier.removeLast(sqlValues, ',');
		database.execSQL(sql + values + ";");

		}

		catch(Exception ex){
			ex.printStackTrace();
		}

	}

	/**
	 * Builds a one-row summary in which each entry is tested on its own. With condition 2 and
	 * ">=", entries 3, 1 and 2 give FOLLOWED_SUCCESS_COUNT 2+0+2 = 4 and
	 * ACTUAL_FOLLOWED_TOTAL_COUNT 6. EXPECTED_COUNT is the number of scheduled days × timesADay.
	 * Aggregates without GROUP BY always return one row, and the sums are NULL when the habit has
	 * no entries.
	 */
	public final Cursor queryTotals(String habitId, String startDate,
			String endDate, int condition, String filterStartDate,String filterEndDate, int successWhen,String onDays) {
		int timesADay = 1;
		if(condition!=0){
			timesADay = condition;
		}
		String comparision = ">=";
		if(successWhen == 0){
			comparision = ">";
		}
		String CONDITION_EXPRESSION = "";
			// Uses the same filter clamping as queryMonthlyStats: the day count takes the clamped
			// bounds, and the entry filter takes the raw filter dates.
			if(!filterStartDate.equals("")){
						SimpleDateFormat format = AppConstants.dateFormat;
						String minFilterDate = startDate;
						String maxFilterDate = endDate;
						try {

							Calendar now = Calendar.getInstance();
							Date startFilterDateFromUI = AppConstants.dateTimeFormat.parse(startDate);
							Date filterStartDateFromController = format.parse(filterStartDate);

							if(startFilterDateFromUI.getTime() < filterStartDateFromController.getTime()){
								minFilterDate = filterStartDate;
							}

							Date dEndFilterDateFromController = format.parse(filterEndDate);
							if(dEndFilterDateFromController.getTime() > now.getTimeInMillis()){
								maxFilterDate = format.format(now.getTime());
							}
							else{
								maxFilterDate = filterEndDate;
							}

						} catch (ParseException e) {
							e.printStackTrace();
						}
						CONDITION_EXPRESSION = " AND f.FOLLOWED_DATE >= '"+filterStartDate+"' AND f.FOLLOWED_DATE<= '"+filterEndDate+"'";
						startDate = minFilterDate;
						endDate = maxFilterDate;

			}
			// An empty endDate counts through today.
			if(endDate.equals("")){
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat format = AppConstants.dateFormat;
				endDate = format.format(calendar.getTime());

			}

			try {
				SimpleDateFormat format = AppConstants.dateFormat;
				// startDate arrives as date-time text and is cut to a date so that BETWEEN matches
				// DATE_RECORD. On failure it is left unchanged.
				Date date = AppConstants.dateTimeFormat.parse(startDate);
				startDate = format.format(date);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			String di_condition = "", date_condition = "";
			try {
				// number of scheduled days between start and end date
				di_condition = "( SELECT COUNT( * ) FROM TBL_PRE_DATES WHERE DATE_RECORD BETWEEN ( "
						+ "'"
						+ startDate
						+ "' )  AND '"
						+ endDate
						+ "' AND ( CAST ( strftime( '%w', DATE_RECORD )  AS integer ) IN ( "
						+ onDays + " )  ) )";

				date_condition = di_condition;

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// IS_FOLLOWED_TODAY sums 1 for each of today's entries that passes. Entries outside
			// the scheduled weekdays still count toward the entry sums.
			String selectString = "SELECT "
					+ date_condition + " AS TOTAL_DAYS, "
					+ di_condition + " *" + timesADay + " AS EXPECTED_COUNT"
                    + ", sum( CASE WHEN f.FOLLOWED_VALUE"
                    + comparision
                    + condition
                    + " THEN " + condition
                        + " ELSE 0 END) AS FOLLOWED_SUCCESS_COUNT"
					+ ", sum(f.FOLLOWED_VALUE) AS ACTUAL_FOLLOWED_TOTAL_COUNT"
                    + ", sum(CASE WHEN julianday(f.FOLLOWED_DATE)=julianday(datetime('now','localtime','start of day')) THEN "
                    + " CASE WHEN f.FOLLOWED_VALUE"
						+ comparision + condition
					+ " THEN 1 ELSE 0 END "
                    + " ELSE 0 END) AS IS_FOLLOWED_TODAY" +
                    ", (SELECT ( CAST ( strftime( '%w', '"+AppConstants.dateFormat.format(new Date())+"' )  AS integer )  IN ( " + onDays + " )  ) ) AS IS_ENABLE"
                    + " from TBL_FOLLOWED  f where f.HABIT_ID="
					+ "'" + habitId + "'" +CONDITION_EXPRESSION;

			return database.rawQuery(selectString, null);

	}


	/**
	 * Like queryTotals, but without a threshold. FOLLOWED_SUCCESS_COUNT counts the entries with a
	 * non-null value, and IS_FOLLOWED_TODAY counts today's entries.
	 */
	public final Cursor querySummary(String habitId, String startDate,
			String endDate, String filterStartDate, String filterEndDate, String onDays) {

		String CONDITION_EXPRESSION = "";
		// Uses the same clamping as the other statistics queries. An empty filterStartDate skips
		// it.
		if(!filterStartDate.equals("")){
					SimpleDateFormat format = AppConstants.dateFormat;
					String minFilterDate = startDate;
					String maxFilterDate = endDate;
					try {

						Calendar now = Calendar.getInstance();
						Date startFilterDateFromUI = AppConstants.dateTimeFormat.parse(startDate);
						Date filterStartDateFromController = format.parse(filterStartDate);

						if(startFilterDateFromUI.getTime() < filterStartDateFromController.getTime()){
							minFilterDate = filterStartDate;
						}

						Date dEndFilterDateFromController = format.parse(filterEndDate);
						if(dEndFilterDateFromController.getTime() > now.getTimeInMillis()){
							maxFilterDate = format.format(now.getTime());
						}
						else{
							maxFilterDate = filterEndDate;
						}

					} catch (ParseException e) {
						e.printStackTrace();
					}
					CONDITION_EXPRESSION = " AND f.FOLLOWED_DATE >= '"+filterStartDate+"' AND f.FOLLOWED_DATE<= '"+filterEndDate+"'";
					startDate = minFilterDate;
					endDate = maxFilterDate;

		}
		if(endDate.equals("")){
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat format = AppConstants.dateFormat;
			endDate = format.format(calendar.getTime());

		}

		try {
            SimpleDateFormat format = AppConstants.dateFormat;
			// Cut to a plain date for the BETWEEN test against DATE_RECORD.
			Date date = AppConstants.dateTimeFormat.parse(startDate);
            startDate = format.format(date);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String di_condition = "", date_condition = "";
		try {
				// number of scheduled days between start and end date
                di_condition = "( SELECT COUNT( * ) FROM TBL_PRE_DATES WHERE DATE_RECORD BETWEEN ( "
						+ "'"
						+ startDate
						+ "' )  AND '"
						+ endDate
						+ "' AND ( CAST ( strftime( '%w', DATE_RECORD )  AS integer ) IN ( "
						+ onDays + " )  ) )";

				date_condition = di_condition;

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		String selectString = "SELECT "
				+ date_condition + " AS TOTAL_DAYS"
                + ", count(FOLLOWED_VALUE) AS FOLLOWED_SUCCESS_COUNT"
                // whether followed today
                + ", sum(CASE WHEN julianday(f.FOLLOWED_DATE)=julianday(datetime('now','localtime','start of day')) THEN "
                + "1 "
                + "ELSE 0 END) AS IS_FOLLOWED_TODAY"
                + ", (SELECT ( CAST ( strftime( '%w', '"+AppConstants.dateFormat.format(new Date())+"' )  AS integer )  IN ( " + onDays + " )  ) ) AS IS_ENABLE"
                + " from TBL_FOLLOWED  f where f.HABIT_ID="
                + "'" + habitId + "'" +CONDITION_EXPRESSION;

		return database.rawQuery(selectString, null);

	}

    /**
     * Returns one row per calendar date between the filter bounds, or per tracked month for
     * frequencyId 3. Each row holds FOLLOWED_COUNT (that day's value or 0), SUCCESS_VALUE and
     * IS_ENABLE, which is 1 only when the habit row exists and the date's weekday is scheduled.
     * frequencyId 0 counts any entry on a scheduled day as success. Ids 1, 2 and 3 apply the
     * threshold per day, per Monday week and per month respectively.
     */
    public final Cursor queryDailyStats(String habitId, int condition, int successWhen,int frequencyId, String onWeekDays, String filterPeriodStartDate,String filterPeriodEndDate,boolean includeExtraDate) {

        // An empty list would leave the IN clauses empty, so the default weekday list is used
        // instead.
        if(onWeekDays.equals("")){
            onWeekDays = new String(AppConstants.weekdayIndexes);
        }

		// With successWhen 0, success is strictly above condition.
		String comparision = " >= ";
		if (successWhen == 0)
			comparision = " > ";

		String selectString = "";
			if(frequencyId == 0){
				selectString = "SELECT tp.DATE_RECORD AS FOLLOWED_DATE, ifnull( ( "
						+ " SELECT FOLLOWED_VALUE FROM TBL_FOLLOWED WHERE HABIT_ID = '"
						+ habitId
						+ "' AND FOLLOWED_DATE = tp.DATE_RECORD ) "
						+ " , 0 )  AS FOLLOWED_COUNT, "
						+ "ifnull( ( "
						+ " SELECT count( HABIT_ID ) FROM TBL_FOLLOWED WHERE HABIT_ID = '"
						+ habitId
						+ "' AND FOLLOWED_DATE = tp.DATE_RECORD AND ( CAST ( strftime( '%w', tp.DATE_RECORD )  AS integer ) IN ( "
						+ onWeekDays
						+ " )  ) ) "
						+ " , 0 )  AS SUCCESS_VALUE"

						+ ", ( "
						+ " SELECT count( HABIT_ID ) FROM TBL_HABITS WHERE HABIT_ID = '"+habitId+"' "
						+"AND ( CAST ( strftime( '%w', tp.DATE_RECORD )  AS integer ) IN ( "
						+ onWeekDays + " )  ) )  AS IS_ENABLE"

						+ " FROM TBL_PRE_DATES tp"
						+ " WHERE tp.DATE_RECORD"
						+ " BETWEEN ( "
						+ "'" + filterPeriodStartDate + "'" + " )  AND "
						+ "(" + "'" + filterPeriodEndDate + "'"
						+ " );";
			}
			 else if(frequencyId == 1){
				 selectString = "SELECT tp.DATE_RECORD AS FOLLOWED_DATE"
                         + ", ifnull( ( "
                         + " SELECT FOLLOWED_VALUE FROM TBL_FOLLOWED WHERE HABIT_ID = '"
                         + habitId
                         + "' AND FOLLOWED_DATE = tp.DATE_RECORD ) "
                         + " , 0 )  AS FOLLOWED_COUNT"
                         + ", ifnull( ( "
                         + " SELECT CASE WHEN ifnull( sum( FOLLOWED_VALUE ) , 0 ) " + comparision
                             + condition + " THEN 1 ELSE 0  END"
                         + " AS FOLLOWED_VALUE FROM TBL_FOLLOWED WHERE HABIT_ID = '"
                         + habitId
                         + "' AND FOLLOWED_DATE = tp.DATE_RECORD AND ( CAST ( strftime( '%w', tp.DATE_RECORD )  AS integer ) IN ( "
                         + onWeekDays + " )  ) ) "
                         + " , 0 )  AS SUCCESS_VALUE"
                         + ", ( "
                         + " SELECT count( HABIT_ID ) FROM TBL_HABITS WHERE HABIT_ID = '"+habitId+"' "
                             + "AND ( CAST ( strftime( '%w', tp.DATE_RECORD )  AS integer ) IN ( "
                                     + onWeekDays + " )  ) )  AS IS_ENABLE"
                         + " FROM TBL_PRE_DATES tp "
                         + "WHERE tp.DATE_RECORD "
                         + "BETWEEN ( "
                         + "'" + filterPeriodStartDate + "'"
                         + " )  AND "
                         + "(" + "'" + filterPeriodEndDate	+ "'" + " );";
			 }

            else if(frequencyId == 2){
            	Calendar calendar = Calendar.getInstance();
				SimpleDateFormat dateFormat = AppConstants.dateFormat;
				// tracking range runs from the Monday of the month's first week to the Sunday of its last week
				String startDateTracking = "";
				String endDateTracking = "";

				try{

					Date currentDate = dateFormat.parse(filterPeriodStartDate);
					calendar.setTime(currentDate);
					calendar.set(Calendar.DAY_OF_MONTH, 1);

					if(calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY){
	    				 calendar.add(Calendar.MONTH, -1);
	    				 calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	    				 dateFormat.format(calendar.getTime());
	    				 calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
	    				 startDateTracking = dateFormat.format(calendar.getTime());
	    				 calendar.add(Calendar.MONTH, 1);
	    			 }
					else{
						 startDateTracking = dateFormat.format(calendar.getTime());
					}

					 calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

					 currentDate = calendar.getTime();
					 dateFormat.format(currentDate);

					 // If the month's last day is not a Sunday, setting Saturday and adding one
					 // day moves to the Sunday after it.
					 if(calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY){
	    				 calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
	    				 calendar.add(Calendar.DAY_OF_MONTH, 1);
	    			 }
					 endDateTracking = dateFormat.format(calendar.getTime());
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
            	// Subquery a groups the tracking dates by week number. Each group carries the
            	// week's Monday, its Sunday and a pass flag. The outer lookup picks the group
            	// whose span contains tp.DATE_RECORD, so every day of a passing week gets
            	// SUCCESS_VALUE 1.
            	selectString = "SELECT tp.DATE_RECORD AS FOLLOWED_DATE"
            				+ ", ifnull( ( "
            				+ " SELECT FOLLOWED_VALUE FROM TBL_FOLLOWED WHERE HABIT_ID = '"
            				+ habitId
            				+ "' AND FOLLOWED_DATE = tp.DATE_RECORD ) "
            				+ " , 0 )  AS FOLLOWED_COUNT"
            				+ ", ( "

            				+ " SELECT IS_FOLLOWED_TODAY FROM ( "

            				+ " SELECT date( tp.DATE_RECORD, 'weekday 0' ) AS END_DATE"
            				+ ", date( tp.DATE_RECORD, 'weekday 0', '-6 day' ) "
            				+ " AS START_DATE"

            				+ ", strftime( '%W', tp.DATE_RECORD, '00:00', 'weekday 0', '-6 days' )"
            				+", ifnull( ( "
							+ " SELECT CASE WHEN ifnull( sum( FOLLOWED_VALUE ) , 0 ) "
			               	+ comparision
			               	+ condition
			               	+ " THEN 1 ELSE 0 "
			               	+ " END AS FOLLOWED_VALUE"
			               	+ " FROM TBL_FOLLOWED WHERE HABIT_ID = '"
			               	+ habitId
			               	+ "' AND strftime( '%Y-%W', FOLLOWED_DATE, '00:00', 'weekday 0', '-6 days' ) "
			               	+ " = strftime( '%Y-%W', tp.DATE_RECORD, '00:00', 'weekday 0', '-6 days' ) )"

               			+ "  , 0 )"
               			+"  AS IS_FOLLOWED_TODAY"
               			+ " FROM TBL_PRE_DATES tp"
               			+ " WHERE tp.DATE_RECORD"
               			+ " BETWEEN ( "
            			+ "'" + startDateTracking + "'" + " )  AND ( " + "'" + endDateTracking + "'"
            			+ " )"
               			+ "GROUP BY strftime( '%W', tp.DATE_RECORD, '00:00', 'weekday 0', '-6 days' ) "
						+ ") a WHERE tp.DATE_RECORD BETWEEN a.START_DATE AND a.END_DATE )  AS SUCCESS_VALUE"
 			            + ", ( "
            			+ " SELECT count( HABIT_ID ) FROM TBL_HABITS WHERE HABIT_ID = '"+habitId+"' "
            				+"AND ( CAST ( strftime( '%w', tp.DATE_RECORD )  AS integer ) IN ( "
							    + onWeekDays + " )  ) )  AS IS_ENABLE"
            			+ " FROM TBL_PRE_DATES tp"
            			+ " WHERE tp.DATE_RECORD"
            			+ " BETWEEN ( "
            			+ "'" + filterPeriodStartDate + "'" + " )  AND "
            			+ "( " + "'" + filterPeriodEndDate	+ "'" + " ); ";
            }
            else if(frequencyId == 3){
            	Calendar calendar = Calendar.getInstance();
            	SimpleDateFormat dateFormat = AppConstants.dateFormat;
            	// Calendar duration always starts at every start of month to end of month

	           	String startDateTracking = filterPeriodStartDate;
	           	String endDateTracking = filterPeriodEndDate;


			   try{

					// Moves the tracking range to the whole month of filterPeriodStartDate. On a
					// parse error, the filter bounds are used unchanged.
					Date currentDate = dateFormat.parse(filterPeriodStartDate);
					calendar.setTime(currentDate);
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					startDateTracking = dateFormat.format(calendar.getTime());
					// The first day plus one month, minus one day, gives the month's last day. For
					// a 30-day month, this yields the 30th.
					calendar.add(Calendar.MONTH, 1);
					calendar.add(Calendar.DAY_OF_MONTH, -1);
					endDateTracking = dateFormat.format(calendar.getTime());
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
            	// Each day takes its month's pass flag from subquery a, so every day of a passing
            	// month gets SUCCESS_VALUE 1. Rows cover the tracking month rather than the filter
            	// bounds.
            	selectString =
            				"SELECT tp.DATE_RECORD AS FOLLOWED_DATE"
            					+ ", ifnull( ( "
            					+ " SELECT FOLLOWED_VALUE FROM TBL_FOLLOWED WHERE HABIT_ID = '"+ habitId +"'"
            					+ " AND FOLLOWED_DATE = tp.DATE_RECORD )  , 0 ) "
            					+" AS FOLLOWED_COUNT"
            					+ ", ( "

            					+" SELECT IS_FOLLOWED_TODAY FROM ( "

                				+ " SELECT date( tp.DATE_RECORD, 'start of month', '+1 month', '-1 day' ) AS END_DATE"
                				+ ", date( tp.DATE_RECORD, 'start of month', '0 month', '0 day' ) "
                				+ " AS START_DATE"

                				+ ", strftime( '%m', tp.DATE_RECORD )"
                				+ ", ifnull("
                				+" (  SELECT CASE WHEN ifnull( sum( FOLLOWED_VALUE ) , 0 ) "
                	               	+ comparision
                	               	+ condition
                	               	+ " THEN 1 ELSE 0 "
                	               	+ " END AS FOLLOWED_VALUE"
                	               	+ " FROM TBL_FOLLOWED WHERE HABIT_ID = '"
                	               	+ habitId
                	               	+ "' AND strftime( '%Y-%m', FOLLOWED_DATE )"
                	               	+ " = strftime( '%Y-%m', tp.DATE_RECORD ) )"

                           			+ "  , 0 )"
                           			+"  AS IS_FOLLOWED_TODAY"
                           			+ " FROM TBL_PRE_DATES tp"
                           			+ " WHERE tp.DATE_RECORD"
                           			+ " BETWEEN "
                                		+ "'" + startDateTracking + "'" + " AND "
                                		+ "'" + endDateTracking + "'"
                           			+"GROUP BY strftime( '%m', tp.DATE_RECORD )"
                				+ " ) a WHERE tp.DATE_RECORD BETWEEN a.START_DATE AND a.END_DATE )"
                				+"  AS SUCCESS_VALUE"


            					+ ", (  SELECT count( HABIT_ID ) FROM TBL_HABITS"
            					+ " WHERE HABIT_ID = '"+habitId+"'"
                    			+ " AND ( CAST ( strftime( '%w', tp.DATE_RECORD )  AS integer )"
                    			+ " IN ( "+ onWeekDays +" )  )"
                    			+ " )  AS IS_ENABLE FROM TBL_PRE_DATES tp"
                				+ " WHERE tp.DATE_RECORD BETWEEN "
                					+ "'" + startDateTracking + "'" + " AND "
                					+ "'" + endDateTracking + "'" + " ;";

            }

		return database.rawQuery(selectString, null);
	}

    /**
     * Returns every calendar date between fromDate and endDate inclusive, with the habit's value
     * on that day or 0 when there is no entry. All three values are bound as parameters.
     */
    public final Cursor queryFollowedValues(String habitId,String fromDate,String endDate){

        String selectString = "SELECT p.DATE_RECORD, ifnull("

                                + "(SELECT f.FOLLOWED_VALUE FROM TBL_FOLLOWED f WHERE f.FOLLOWED_DATE=p.DATE_RECORD AND HABIT_ID=?),0) " +
                                "AS FOLLOWED_VALUE " +
                                "FROM TBL_PRE_DATES p WHERE ( p.DATE_RECORD BETWEEN ? AND ?)";

        return database.rawQuery(selectString, new String[]{habitId, fromDate, endDate});
    }

	/**
	 * Closes this object's own connection and asks SQLite to release cached memory. super.close()
	 * then closes any connection the helper opened, such as the one from getReadableDatabase.
	 */
	@Override
	public final synchronized void close() {

		if (database != null) {
			database.close();
		}

		SQLiteDatabase.releaseMemory();
		super.close();
	}

	/**
	 * Checks whether the database file exists. Any exception counts as not existing.
	 */
	private static boolean databaseExists() {
		boolean exists = false;
		try {
			File file = new File(databaseDir + DATABASE_NAME);
			if (file.exists()) {
				exists = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return exists;
	}

	/**
	 * Returns whether the file already existed. For an existing file, it opens the file, migrates
	 * it from its stored version, then closes it, so openDatabase must be called before any query.
	 * For a new file, it copies the asset in 1 KB chunks and leaves the connection open. An
	 * IOException is printed and the method still returns false.
	 */
	public final boolean initDatabase() {
			boolean exists = databaseExists();
			if (exists) {

				openDatabase();
				onUpgrade(database, database.getVersion(), DATABASE_VERSION);
				close();

			} else {
				// Creates the directory and an empty file, then closes it so that no open
				// connection (or write-ahead log) hides the copied file.
				getReadableDatabase();
				close();

				try {
					InputStream input = context.getAssets().open(DATABASE_NAME);

					OutputStream output = new FileOutputStream(
							databaseDir + DATABASE_NAME);
					byte[] buff = new byte[1024];
					int length = 0;
					// read returns -1 at end of stream, which ends the loop.
					while ((length = input.read(buff)) > 0) {
						output.write(buff, 0, length);
					}
					output.flush();
					output.close();
					input.close();

					// set initial version
					openDatabase();
					// The copied file is marked as version 1, whatever version it carries, so
					// every migration block in onUpgrade runs on it.
					database.setVersion(1);
					onUpgrade(database, database.getVersion(), DATABASE_VERSION);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		return exists;
	}

}
