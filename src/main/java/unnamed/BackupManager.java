/*
 * Writes every row of seven database tables to a text file as encrypted comma-separated lines, and
 * reads such a file back into the database. exportBackup is static and, for each table, writes an
 * encrypted header row naming the table, an encrypted column-name row, then one encrypted row per
 * record; for habits whose icon is a stored image file it also embeds the file's bytes as Base64.
 * importBackup groups file lines into records separated by empty lines and passes each record to
 * importLine. importLine decrypts the record and then does one of four things: records the backup
 * version, switches and clears the current table, skips a column row, or inserts a data row. The
 * version and current table are kept in instance fields, so records must reach importLine in file
 * order through one instance. In free-text fields, commas are replaced by the token anyTypeComma{}
 * on export and restored on import, so that splitting a row on commas keeps its field positions.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Manager class to backup and retrieve data from/to backup file
 *  */
public final class BackupManager {

    /**
     * Counts the records that importLine decrypted and split. It is incremented once per call,
     * before the kind of row is known.
     */
    private int lineCount = 0;
    /**
     * The table that data rows go to during import, set by the most recent header row: 1 habits, 2
     * followed, 3 reminders, 4 default settings, 5 category, 6 predefined habits, 7 notes. It
     * stays 0 until the first header, and rows seen while it is 0 reach the default case and are
     * not inserted. It is not reset between imports run on the same instance.
     */
    private int currentTable = 0;
    /**
     * Parsed from the VERSION record, so "VERSION:1.7" gives 1.7. Only the value 1 changes
     * behaviour: habit rows are then parsed from the end, and reminders are cleared after import.
     * It stays at its previous value, initially 0, if the file has no VERSION record.
     */
    private double version = 0;

    /**
     * Backup all data available in database.
     *
     * @param context The context of application
     * @param srcDir The local directory in which the backup file is written
     * @param filename The name of the file in which data is to be backed
     *
     * @return true on success, false otherwise
     */
    public static boolean exportBackup(Context context, String srcDir, String filename) {
        // Declared outside the try block so that the catch block can close whichever cursor and
        // writer are open when a step throws.
        Cursor cursor = null;
        PrintWriter out = null;

        try {
            // Creates srcDir along with any missing parent directories. The boolean result of
            // mkdirs is ignored, so a failure shows up only when FileWriter tries to open the
            // file.
            File dirObj = new File(srcDir);
            if (!dirObj.exists()) {
                dirObj.mkdirs();
            }

            // srcDir and filename are joined without a separator, so srcDir must already end with
            // one. Passing false for append overwrites any existing file of that name.
            FileWriter fileWriter = new FileWriter(srcDir + filename, false);
            out = new PrintWriter(fileWriter);
            String savStr = "";

            // Each line is encrypted on its own and followed by CRLF. Header rows are padded with
            // commas, but String.split on import drops trailing empty strings, so each header
            // reduces to its first field, such as VERSION:1.7 or TBL_HABITS.
            savStr = AesCipher.encrypt("VERSION:1.7,,,,,,,,,,,,,,,,,");
            out.write(savStr + "\r\n");
            savStr = AesCipher.encrypt("TBL_HABITS,,,,,,,,,,,,,,,,,");
            out.write(savStr + "\r\n");
            // importLine recognises this column-name row by its first name and skips it, so the
            // names here are not used for mapping. Import reads every field by its position.
            savStr = AesCipher.encrypt("HABIT_ID,HABIT_NAME,IS_POSITIVE_HABIT,HABIT_TYPE,NO_OF_TIMES,"
                    + "NO_OF_TIMES_PER,ICON_NAME,DURATION_UPTO,DURATION_VALUE,DURATION_DATE,"
                    + "CREATED_DATE,LATEST_UPDATED_DATE,TONE_NAME,TONE_PATH,CATEGORY_ID,HABIT_ON_DAYS,"
                    + "SHOW_DONE_HABIT_REMINDER,HABIT_DESCRIPTION");
            out.write(savStr + "\r\n");

            // Because of the getCount check, an empty table writes only its header and column
            // rows. moveToFirst followed by the do-while loop visits each row exactly once.
            cursor = GlobalInstanceHolder.database.selectAll("TBL_HABITS");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String strIcon, strTone, strTonePath;
                do {
                    strIcon = cursor.getString(cursor.getColumnIndex("ICON_NAME"));
                    String encodedIcon = "";

                    // Icon names containing imageExt refer to a file under storageDir. Their
                    // bytes are embedded in the row so that import can recreate the file. Other
                    // names are written as they are, with an empty data field.
                    if (strIcon.contains("" + AppConstants.imageExt)) {
                        String iconPath = AppConstants.storageDir + strIcon;
                        File nmedIcon = new File(iconPath);
                        if (nmedIcon.exists()) {
                            // Reads the whole image into memory in 1 KB chunks. An IOException
                            // here propagates to the outer catch, and the export then returns
                            // false.
                            FileInputStream myImg = new FileInputStream(AppConstants.storageDir + strIcon);

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            int size;
                            while ((size = myImg.read(buffer)) != -1) {
                                baos.write(buffer, 0, size);
                            }
                            myImg.close();
                            encodedIcon = net.iharder.Base64.encodeBytes(baos.toByteArray());
                        }
                        else{
                            try {
                                String[] iconArray;
                                iconArray = context.getResources().getStringArray(R.array.predefined_icon_drawable_names_array);
                                GlobalInstanceHolder.predefinedIconNames = iconArray;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // When the image file is missing, the name is replaced with the first
                            // predefined icon name and the data field stays empty. The name array
                            // is reloaded from resources on every such row. If reloading throws,
                            // the array already held in GlobalInstanceHolder is used instead.
                            strIcon = GlobalInstanceHolder.predefinedIconNames[0];
                        }
                    }

                    // Tone name and path each carry their own trailing comma, so they are appended
                    // below without a separator. A null value throws on replace and leaves the
                    // field empty, still followed by its comma.
                    strTone = ",";
                    try {
                        strTone = cursor.getString(cursor.getColumnIndex("TONE_NAME")).replace(",", "anyTypeComma{}") + ",";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        strTonePath = cursor.getString(cursor.getColumnIndex("TONE_PATH")).replace(",", "anyTypeComma{}") + ",";
                    } catch (Exception e) {
                        e.printStackTrace();
                        strTonePath = ",";
                    }

                    // Row layout by index: 0 id, 1 name, 2 to 5 flags and counts, 6 icon name, 7
                    // and 8 duration, 9 to 11 dates, 12 Base64 icon data or empty, 13 tone name,
                    // 14 tone path, 15 category, 16 on-days, 17 show-done flag, 18 description.
                    // importLine case 1 reads these same indexes, and the column row above does
                    // not name index 12. Escaping keeps commas from shifting later fields: a name
                    // "Read, write" is written as "ReadanyTypeComma{} write".
                    savStr = cursor.getString(cursor.getColumnIndex("HABIT_ID"))+ ","
                            + cursor.getString(cursor.getColumnIndex("HABIT_NAME")).replace(",", "anyTypeComma{}") + ","
                            + cursor.getInt(cursor.getColumnIndex("IS_POSITIVE_HABIT")) + ","
                            + cursor.getInt(cursor.getColumnIndex("HABIT_TYPE")) + ","
                            + cursor.getInt(cursor.getColumnIndex("NO_OF_TIMES")) + ","
                            + cursor.getInt(cursor.getColumnIndex("NO_OF_TIMES_PER")) + ","
                            + strIcon + ","
                            + cursor.getInt(cursor.getColumnIndex("DURATION_UPTO")) + ","
                            + cursor.getInt(cursor.getColumnIndex("DURATION_VALUE")) + ","
                            + cursor.getString(cursor.getColumnIndex("DURATION_DATE")) + ","
                            + cursor.getString(cursor.getColumnIndex("CREATED_DATE")) + ","
                            + cursor.getString(cursor.getColumnIndex("LATEST_UPDATED_DATE")) + ","
                            + encodedIcon + ","
                            + strTone
                            + strTonePath
                            + cursor.getInt(cursor.getColumnIndex("CATEGORY_ID")) + ","
                            + cursor.getString(cursor.getColumnIndex("HABIT_ON_DAYS")).replace(",", "anyTypeComma{}") + ","
                            + cursor.getInt(cursor.getColumnIndex("SHOW_DONE_HABIT_REMINDER")) + ","
                            + cursor.getString(cursor.getColumnIndex("HABIT_DESCRIPTION")).replace(",", "anyTypeComma{}");
                    // The whole assembled row is encrypted as a single string. A row with an empty
                    // description therefore ends in a comma, and on import split drops that final
                    // empty field.
                    savStr = AesCipher.encrypt(savStr);
                    out.write(savStr + "\r\n");
                } while (cursor.moveToNext());
            }

            // The followed section's header and column rows are written before its query runs, so
            // they appear even when the table has no rows.
            savStr = AesCipher.encrypt("TBL_FOLLOWED,,,");
            out.write(savStr + "\r\n");
            savStr = AesCipher.encrypt("FOLLOWED_ID,HABIT_ID,FOLLOWED_DATE,FOLLOWED_VALUE");
            out.write(savStr + "\r\n");
            // Closing the previous cursor before reassigning the variable releases the habits
            // query. Each later section repeats this close-then-query step.
            cursor.close();
            cursor = GlobalInstanceHolder.database.selectAll("TBL_FOLLOWED");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    savStr = cursor.getString(cursor.getColumnIndex("FOLLOWED_ID")) + ","
                            + cursor.getString(cursor.getColumnIndex("HABIT_ID")) + ","
                            + cursor.getString(cursor.getColumnIndex("FOLLOWED_DATE")) + ","
                            + cursor.getString(cursor.getColumnIndex("FOLLOWED_VALUE"));
                    savStr = AesCipher.encrypt(savStr);
                    out.write(savStr + "\r\n");
                } while (cursor.moveToNext());
            }

            savStr = AesCipher.encrypt("TBL_REMINDERS,,,,,,,,");
            out.write(savStr + "\r\n");
            savStr = AesCipher.encrypt("REMINDER_ID,HABIT_ID,REMIND_ON_EVERY,NO_OF_TIMES,REMINDER_TYPE,"
                    + "REMINDER_TIME,INTERVAL_TIME,ON_DAYS,IS_REMINDER_ON");
            out.write(savStr + "\r\n");
            cursor.close();
            cursor = GlobalInstanceHolder.database.selectAll("TBL_REMINDERS");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Reminder fields are written without comma escaping, and case 3 of importLine
                    // reads them back at indexes 0 to 8.
                    savStr = cursor.getInt(cursor.getColumnIndex("REMINDER_ID")) + ","
                            + cursor.getString(cursor.getColumnIndex("HABIT_ID")) + ","
                            + cursor.getInt(cursor.getColumnIndex("REMIND_ON_EVERY")) + ","
                            + cursor.getInt(cursor.getColumnIndex("NO_OF_TIMES")) + ","
                            + cursor.getInt(cursor.getColumnIndex("REMINDER_TYPE")) + ","
                            + cursor.getString(cursor.getColumnIndex("REMINDER_TIME")) + ","
                            + cursor.getString(cursor.getColumnIndex("INTERVAL_TIME")) + ","
                            + cursor.getString(cursor.getColumnIndex("ON_DAYS")) + ","
                            + cursor.getInt(cursor.getColumnIndex("IS_REMINDER_ON"));
                    savStr = AesCipher.encrypt(savStr);
                    out.write(savStr + "\r\n");
                } while (cursor.moveToNext());
            }

            savStr = AesCipher.encrypt("TBL_DEFAULT_SETTINGS,,,,,,,,,,,,,");
            out.write(savStr + "\r\n");
            savStr = AesCipher.encrypt("DEFAULT_ID,DEFAULT_DURATION,DEFAULT_TONE_NAME,DEFAULT_TONE_PATH,"
                    + "DEFAULT_VOLUME,DEFAULT_VIBRATE,DEFAULT_NOTIFICATION,DEFAULT_HIDE_HABIT,"
                    + "DEFAULT_SCHEDULE_BACKUP,DEFAULT_SHOW_STREAK,DEFAULT_LANGUAGE,"
                    + "DEFAULT_USE_SYSTEM_VOLUME,DEFAULT_NOTIFICATION_VOLUME,DEFAULT_SHOW_COLORED_CALENDAR");
            out.write(savStr + "\r\n");

            cursor.close();
            cursor = GlobalInstanceHolder.database.selectAll("TBL_DEFAULT_SETTINGS");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Field order matches case 4 of importLine at indexes 0 to 13. Only the tone
                    // name and tone path are escaped.
                    savStr = cursor.getInt(cursor.getColumnIndex("DEFAULT_ID")) + ","
                            + cursor.getString(cursor.getColumnIndex("DEFAULT_DURATION")) + ","
                            + cursor.getString(cursor.getColumnIndex("DEFAULT_TONE_NAME")).replace(",", "anyTypeComma{}") + ","
                            + cursor.getString(cursor.getColumnIndex("DEFAULT_TONE_PATH")).replace(",", "anyTypeComma{}") + ","
                            + cursor.getInt(cursor.getColumnIndex("DEFAULT_VOLUME")) + ","
                            + cursor.getInt(cursor.getColumnIndex("DEFAULT_VIBRATE")) + ","
                            + cursor.getInt(cursor.getColumnIndex("DEFAULT_NOTIFICATION")) + ","
                            + cursor.getInt(cursor.getColumnIndex("DEFAULT_HIDE_HABIT")) + ","
                            + cursor.getInt(cursor.getColumnIndex("DEFAULT_SCHEDULE_BACKUP")) + ","
                            + cursor.getInt(cursor.getColumnIndex("DEFAULT_SHOW_STREAK")) + ","
                            + cursor.getString(cursor.getColumnIndex("DEFAULT_LANGUAGE")) + ","
                            + cursor.getInt(cursor.getColumnIndex("DEFAULT_USE_SYSTEM_VOLUME")) + ","
                            + cursor.getInt(cursor.getColumnIndex("DEFAULT_NOTIFICATION_VOLUME")) + ","
                            + cursor.getInt(cursor.getColumnIndex("DEFAULT_SHOW_COLORED_CALENDAR"));
                    savStr = AesCipher.encrypt(savStr);
                    out.write(savStr + "\r\n");
                } while (cursor.moveToNext());
            }

            savStr = AesCipher.encrypt("TBL_CATEGORY,,,");
            out.write(savStr + "\r\n");
            savStr = AesCipher.encrypt("CATEGORY_ID,CATEGORY_NAME,CREATED_DATE,LATEST_UPDATED_DATE");
            out.write(savStr + "\r\n");

            cursor.close();
            cursor = GlobalInstanceHolder.database.selectAll("TBL_CATEGORY");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Category rows have four fields. Only the name is escaped, matching case 5 of
                    // importLine.
                    savStr = cursor.getInt(cursor.getColumnIndex("CATEGORY_ID")) + ","
                            + cursor.getString(cursor.getColumnIndex("CATEGORY_NAME")).replace(",", "anyTypeComma{}") + ","
                            + cursor.getString(cursor.getColumnIndex("CREATED_DATE")) + ","
                            + cursor.getString(cursor.getColumnIndex("LATEST_UPDATED_DATE"));
                    savStr = AesCipher.encrypt(savStr);
                    out.write(savStr + "\r\n");
                } while (cursor.moveToNext());
            }

            // Predefined habits use the same 19-field layout under PRE_ column names, with the
            // same icon embedding and tone handling as the habits section.
            savStr = AesCipher.encrypt("TBL_PRE_DEFINED_HABITS,,,,,,,,,,,,,,,,,");
            out.write(savStr + "\r\n");
            savStr = AesCipher.encrypt("PRE_HABIT_ID,PRE_HABIT_NAME,PRE_IS_POSITIVE_HABIT,PRE_HABIT_TYPE,"
                    + "PRE_NO_OF_TIMES,PRE_NO_OF_TIMES_PER,PRE_ICON_NAME,PRE_DURATION_UPTO,"
                    + "PRE_DURATION_VALUE,PRE_DURATION_DATE,PRE_CREATED_DATE,PRE_LATEST_UPDATED_DATE,"
                    + "PRE_TONE_NAME,PRE_TONE_PATH,PRE_CATEGORY_ID,PRE_HABIT_ON_DAYS,"
                    + "PRE_SHOW_DONE_HABIT_REMINDER,PRE_HABIT_DESCRIPTION");
            out.write(savStr + "\r\n");

            cursor.close();
            cursor = GlobalInstanceHolder.database.selectAll("TBL_PRE_DEFINED_HABITS");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String strIcon, strTone, strTonePath;
                do {
                    strIcon = cursor.getString(cursor.getColumnIndex("PRE_ICON_NAME"));
                    String encodedIcon = "";

                    if (strIcon.contains("" + AppConstants.imageExt)) {
                        String iconPath = AppConstants.storageDir + strIcon;
                        File nmedIcon = new File(iconPath);
                        if (nmedIcon.exists()) {
                            FileInputStream myImg = new FileInputStream(AppConstants.storageDir + strIcon);

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            int size;
                            while ((size = myImg.read(buffer)) != -1) {
                                baos.write(buffer, 0, size);
                            }
                            myImg.close();
                            encodedIcon = net.iharder.Base64.encodeBytes(baos.toByteArray());
                        }
                        else{
                            try {
                                String[] iconArray;
                                iconArray = context.getResources().getStringArray(R.array.predefined_icon_drawable_names_array);
                                GlobalInstanceHolder.predefinedIconNames = iconArray;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            strIcon = GlobalInstanceHolder.predefinedIconNames[0];
                        }
                    }

                    strTone = ",";
                    try {
                        strTone = cursor.getString(cursor.getColumnIndex("PRE_TONE_NAME")).replace(",", "anyTypeComma{}") + ",";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        strTonePath = cursor.getString(cursor.getColumnIndex("PRE_TONE_PATH")).replace(",", "anyTypeComma{}") + ",";
                    } catch (Exception e) {
                        e.printStackTrace();
                        strTonePath = ",";
                    }

                    savStr = cursor.getString(cursor.getColumnIndex("PRE_HABIT_ID"))+ ","
                            + cursor.getString(cursor.getColumnIndex("PRE_HABIT_NAME")).replace(",", "anyTypeComma{}") + ","
                            + cursor.getInt(cursor.getColumnIndex("PRE_IS_POSITIVE_HABIT")) + ","
                            + cursor.getInt(cursor.getColumnIndex("PRE_HABIT_TYPE")) + ","
                            + cursor.getInt(cursor.getColumnIndex("PRE_NO_OF_TIMES")) + ","
                            + cursor.getInt(cursor.getColumnIndex("PRE_NO_OF_TIMES_PER")) + ","
                            + strIcon + ","
                            + cursor.getInt(cursor.getColumnIndex("PRE_DURATION_UPTO")) + ","
                            + cursor.getInt(cursor.getColumnIndex("PRE_DURATION_VALUE")) + ","
                            + cursor.getString(cursor.getColumnIndex("PRE_DURATION_DATE")) + ","
                            + cursor.getString(cursor.getColumnIndex("PRE_CREATED_DATE")) + ","
                            + cursor.getString(cursor.getColumnIndex("PRE_LATEST_UPDATED_DATE")) + ","
                            + encodedIcon + ","
                            + strTone
                            + strTonePath
                            + cursor.getInt(cursor.getColumnIndex("PRE_CATEGORY_ID")) + ","
                            + cursor.getString(cursor.getColumnIndex("PRE_HABIT_ON_DAYS")).replace(",", "anyTypeComma{}") + ","
                            + cursor.getInt(cursor.getColumnIndex("PRE_SHOW_DONE_HABIT_REMINDER")) + ","
                            + cursor.getString(cursor.getColumnIndex("PRE_HABIT_DESCRIPTION")).replace(",", "anyTypeComma{}");
                    savStr = AesCipher.encrypt(savStr);
                    out.write(savStr + "\r\n");
                } while (cursor.moveToNext());
            }

            // The notes column row starts with HABIT_ID, so on import it is skipped by the same
            // check that skips the habits column row.
            savStr = AesCipher.encrypt("TBL_NOTES,,");
            out.write(savStr + "\r\n");
            savStr = AesCipher.encrypt("HABIT_ID,FOLLOWED_DATE,NOTE");
            out.write(savStr + "\r\n");
            cursor.close();
            cursor = GlobalInstanceHolder.database.selectAll("TBL_NOTES");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Only NOTE is escaped. A note that is an empty string leaves a trailing comma
                    // that split drops, which makes index 2 missing on import.
                    savStr = cursor.getString(cursor.getColumnIndex("HABIT_ID")) + ","
                            + cursor.getString(cursor.getColumnIndex("FOLLOWED_DATE")) + ","
                            + cursor.getString(cursor.getColumnIndex("NOTE")).replace(",", "anyTypeComma{}");
                    savStr = AesCipher.encrypt(savStr);
                    out.write(savStr + "\r\n");
                } while (cursor.moveToNext());
            }

            // The writer is flushed and closed before success is reported. The last query's cursor
            // is closed afterwards.
            out.flush();
            out.close();
            fileWriter.close();

            if (cursor != null) {
                cursor.close();
            }
            return true;
        } catch (Exception e) {
            // Any failure, including one while reading an icon file, returns false and leaves the
            // partly written file in place, closed.
            e.printStackTrace();
            if (out != null) {
                out.close();
            }

            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
    }

    /**
     * Returns true only when the canonical path of storageDir + iconName lies strictly below
     * storageDir. The canonical form resolves ".." and symbolic links, so "../x.png" resolves
     * outside and returns false, while "icons/a.png" reaches the root two parents up and returns
     * true. The root itself returns false because only the parents of the target are compared.
     */
    private static boolean isInsideAppRoot(String iconName) throws IOException {
        File base = new File(AppConstants.storageDir).getCanonicalFile();
        // No separator is inserted, so iconName is appended directly to storageDir.
        File target = new File(AppConstants.storageDir + iconName).getCanonicalFile();
        File parent = target.getParentFile();
        // Walks up one parent at a time until it matches base or passes the filesystem root, where
        // getParentFile returns null.
        while (parent != null) {
            if (parent.equals(base)) {
                return true;
            }
            parent = parent.getParentFile();
        }
        return false;
    }

    /**
     * Processes one encrypted record and returns false when an exception escapes the per-field
     * fallbacks. Examples are a failed decrypt, a VERSION value that is not a number, or a
     * required index such as wordsArr[8] missing from a reminder row; importBackup then stops
     * reading. It returns true for header, column and inserted rows alike, and also for data rows
     * seen before any header.
     */
    private boolean importLine(String line, Context context) {
        try {
            line = AesCipher.decrypt(line);
            line = line.trim();
            // String.split drops trailing empty strings. So "TBL_NOTES,," gives one element, and a
            // data row whose last field is empty is one element short, which is why the optional
            // trailing fields below are read inside try blocks. A record made only of commas, such
            // as ",,,", gives zero elements and reaches the final else.
            String[] wordsArr = line.split(",");
            lineCount++;
            boolean processData = true;

            if (wordsArr.length > 0) {
                // Only the first field decides the kind of row. VERSION is matched with contains,
                // while table names need an exact match.
                if (wordsArr[0].contains("VERSION:")) {
                    String[] strArray = wordsArr[0].split(":");
                    version = Double.parseDouble(strArray[1]);
                    processData = false;
                } else if (wordsArr[0].equals("TBL_HABITS")) {
                    currentTable = 1;
                    // A header row clears its table as soon as it is read, before any of its rows
                    // arrive. A later failure leaves that table empty or only partly refilled.
                    GlobalInstanceHolder.database.deleteAll("TBL_HABITS");
                    processData = false;
                } else if (wordsArr[0].equals("TBL_FOLLOWED")) {
                    currentTable = 2;
                    GlobalInstanceHolder.database.deleteAll("TBL_FOLLOWED");
                    processData = false;
                } else if (wordsArr[0].equals("TBL_REMINDERS")) {
                    currentTable = 3;
                    GlobalInstanceHolder.database.deleteAll("TBL_REMINDERS");
                    processData = false;
                } else if (wordsArr[0].equals("TBL_DEFAULT_SETTINGS")) {
                    currentTable = 4;
                    GlobalInstanceHolder.database.deleteAll("TBL_DEFAULT_SETTINGS");
                    processData = false;
                } else if (wordsArr[0].equals("TBL_CATEGORY")) {
                    currentTable = 5;
                    GlobalInstanceHolder.database.deleteAll("TBL_CATEGORY");
                    processData = false;
                } else if (wordsArr[0].equals("TBL_PRE_DEFINED_HABITS")) {
                    currentTable = 6;
                    GlobalInstanceHolder.database.deleteAll("TBL_PRE_DEFINED_HABITS");
                    processData = false;
                } else if (wordsArr[0].equals("TBL_NOTES")) {
                    currentTable = 7;
                    GlobalInstanceHolder.database.deleteAll("TBL_NOTES");
                    processData = false;
                } else if (wordsArr[0].equals("HABIT_ID") || wordsArr[0].equals("FOLLOWED_ID")
                        || wordsArr[0].equals("REMINDER_ID") || wordsArr[0].equals("DEFAULT_ID")
                        || wordsArr[0].equals("CATEGORY_ID") || wordsArr[0].equals("PRE_HABIT_ID")) {
                    // Between them, these first names match the column row of every exported
                    // table; the notes column row also begins with HABIT_ID.
                    processData = false;
                }
            } else {
                processData = false;
            }

            if (processData) {
                ContentValues values;
                values = new ContentValues();
                switch (currentTable) {
                    case 1:
                        values.put("HABIT_ID", wordsArr[0]);

                        String strHabitName = "";
                        // The end-counted layout applies only when version is 1 and the row has
                        // more than 12 fields. Every other row uses the fixed indexes in the else
                        // branch.
                        if (version == 1 && wordsArr.length > 12) {
                            // Version 1.0 rows may hold unescaped commas in the habit name,
                            // so the remaining fields are counted from the end of the row
                            boolean isOldBkup;
                            try {
                                // If the last field parses as a date, the row ends at
                                // LATEST_UPDATED_DATE and the fixed fields are counted back from
                                // the end with offset 10. Otherwise one extra, unread field
                                // follows that date and the offset is 11.
                                AppConstants.dateFormat.parse(wordsArr[wordsArr.length - 1]);
                                isOldBkup = true;
                            } catch (Exception e) {
                                isOldBkup = false;
                            }

                            try {
                                // Worked example: the old-layout row [id, a, b, 1, 0, 3, 7, icon,
                                // 0, 0, d1, d2, d3] has 13 fields and offset 10. The loop runs for
                                // i = 1 and 2, appending "a," and then "b" (since 2 equals 13 -
                                // 11), which gives the name "a,b". IS_POSITIVE_HABIT is read from
                                // index 3 and LATEST_UPDATED_DATE from index 12.
                                for (int i = 1; i < wordsArr.length - (isOldBkup ? 10 : 11); i++) {
                                    if (i == wordsArr.length - ((isOldBkup ? 10 : 11) + 1)) {
                                        strHabitName += wordsArr[i];
                                    } else {
                                        strHabitName += wordsArr[i] + ",";
                                    }
                                }
                                values.put("HABIT_NAME", strHabitName.replace("anyTypeComma{}", ","));
                                values.put("IS_POSITIVE_HABIT", wordsArr[wordsArr.length - (isOldBkup ? 10 : 11)]);
                                values.put("HABIT_TYPE", wordsArr[wordsArr.length - (isOldBkup ? 10 : 11) + 1]);
                                values.put("NO_OF_TIMES", wordsArr[wordsArr.length - (isOldBkup ? 10 : 11) + 2]);
                                values.put("NO_OF_TIMES_PER", wordsArr[wordsArr.length - (isOldBkup ? 10 : 11) + 3]);
                                values.put("ICON_NAME", wordsArr[wordsArr.length - (isOldBkup ? 10 : 11) + 4]);
                                values.put("DURATION_UPTO", wordsArr[wordsArr.length - (isOldBkup ? 10 : 11) + 5]);
                                values.put("DURATION_VALUE", wordsArr[wordsArr.length - (isOldBkup ? 10 : 11) + 6]);
                                values.put("DURATION_DATE", wordsArr[wordsArr.length - (isOldBkup ? 10 : 11) + 7]);
                                values.put("CREATED_DATE", wordsArr[wordsArr.length - (isOldBkup ? 10 : 11) + 8]);
                                values.put("LATEST_UPDATED_DATE", wordsArr[wordsArr.length - (isOldBkup ? 10 : 11) + 9]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Fixed layout written by exportBackup. Indexes 1 to 11 have no
                            // fallback, so a shorter row throws out of importLine.
                            values.put("HABIT_NAME", wordsArr[1].replace("anyTypeComma{}", ","));
                            values.put("IS_POSITIVE_HABIT", wordsArr[2]);
                            values.put("HABIT_TYPE", wordsArr[3]);
                            values.put("NO_OF_TIMES", wordsArr[4]);
                            values.put("NO_OF_TIMES_PER", wordsArr[5]);
                            values.put("ICON_NAME", wordsArr[6]);
                            values.put("DURATION_UPTO", wordsArr[7]);
                            values.put("DURATION_VALUE", wordsArr[8]);
                            values.put("DURATION_DATE", wordsArr[9]);
                            values.put("CREATED_DATE", wordsArr[10]);
                            values.put("LATEST_UPDATED_DATE", wordsArr[11]);
                            try {
                                // A single space is stored as an empty tone. A null tone, exported
                                // as an empty field, arrives as "" and is stored unchanged.
                                if (wordsArr[13].equals(" ")) {
                                    values.put("TONE_NAME", "");
                                } else {
                                    values.put("TONE_NAME", wordsArr[13].replace("anyTypeComma{}", ","));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                values.put("TONE_NAME", "");
                            }
                            try {
                                if (wordsArr[14].equals(" ")) {
                                    values.put("TONE_PATH", "");
                                } else {
                                    values.put("TONE_PATH", wordsArr[14].replace("anyTypeComma{}", ","));
                                }
                            } catch (Exception e) {
                                values.put("TONE_PATH", "");
                                e.printStackTrace();
                            }
                            try {
                                // Fallbacks for rows with fewer fields: category 0,
                                // AppConstants.weekdayIndexes for on-days, show-done 1, and an
                                // empty description.
                                values.put("CATEGORY_ID", wordsArr[15]);
                            } catch (Exception e) {
                                values.put("CATEGORY_ID", 0);
                                e.printStackTrace();
                            }
                            try {
                                values.put("HABIT_ON_DAYS", wordsArr[16].replace("anyTypeComma{}", ","));
                            } catch (Exception e) {
                                values.put("HABIT_ON_DAYS", AppConstants.weekdayIndexes);
                                e.printStackTrace();
                            }

                            try {
                                values.put("SHOW_DONE_HABIT_REMINDER", wordsArr[17]);
                            } catch (Exception e) {
                                values.put("SHOW_DONE_HABIT_REMINDER", 1);
                                e.printStackTrace();
                            }

                            try {
                                values.put("HABIT_DESCRIPTION", wordsArr[18].replace("anyTypeComma{}", ","));
                            } catch (Exception e) {
                                values.put("HABIT_DESCRIPTION", "");
                                e.printStackTrace();
                            }
                        }
                        GlobalInstanceHolder.database.insertRow("TBL_HABITS", values);
                        // The icon file is restored only when the name refers to the app root, the
                        // row carries data at index 12, and the resolved path stays inside
                        // storageDir. The row is inserted first, so a failed file write does not
                        // drop it.
                        try {
                            // When index 12 is absent the check throws, and the catch below skips
                            // the file restore without affecting the inserted row.
                            if (wordsArr[6].contains("" + AppConstants.imageExt) && !wordsArr[12].equals("")
                                    && isInsideAppRoot(wordsArr[6])) {
                                net.iharder.Base64.decodeToFile(wordsArr[12], AppConstants.storageDir + wordsArr[6]);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 2:
                        // Indexes 0 to 2 are required. A missing one throws out of importLine and
                        // ends the import.
                        values.put("FOLLOWED_ID", wordsArr[0]);
                        values.put("HABIT_ID", wordsArr[1]);
                        values.put("FOLLOWED_DATE", wordsArr[2]);

                        try {
                            // An empty FOLLOWED_VALUE ends the exported row with a comma that
                            // split drops, so index 3 throws and "" is stored instead. For
                            // example, "5,2,d," splits into three elements.
                            values.put("FOLLOWED_VALUE", wordsArr[3]);
                        } catch (Exception e) {
                            values.put("FOLLOWED_VALUE", "");
                        }
                        GlobalInstanceHolder.database.insertRow("TBL_FOLLOWED", values);
                        break;

                    case 3:
                        // Reminder fields 0 to 8 have no fallbacks, so a row with fewer than nine
                        // fields ends the import.
                        values.put("REMINDER_ID", wordsArr[0]);
                        values.put("HABIT_ID", wordsArr[1]);
                        values.put("REMIND_ON_EVERY", wordsArr[2]);
                        values.put("NO_OF_TIMES", wordsArr[3]);
                        values.put("REMINDER_TYPE", wordsArr[4]);
                        values.put("REMINDER_TIME", wordsArr[5]);
                        values.put("INTERVAL_TIME", wordsArr[6]);
                        values.put("ON_DAYS", wordsArr[7]);
                        values.put("IS_REMINDER_ON", wordsArr[8]);
                        GlobalInstanceHolder.database.insertRow("TBL_REMINDERS", values);
                        break;

                    case 5:
                        values.put("CATEGORY_ID", wordsArr[0]);
                        values.put("CATEGORY_NAME", wordsArr[1].replace("anyTypeComma{}", ","));
                        values.put("CREATED_DATE", wordsArr[2]);
                        values.put("LATEST_UPDATED_DATE", wordsArr[3]);
                        GlobalInstanceHolder.database.insertRow("TBL_CATEGORY", values);
                        break;

                    case 4:
                        // Fields 0 to 6 are required. Each later field has its own default for
                        // rows that end before it.
                        values.put("DEFAULT_ID", wordsArr[0]);
                        values.put("DEFAULT_DURATION", wordsArr[1]);
                        values.put("DEFAULT_TONE_NAME", wordsArr[2].replace("anyTypeComma{}", ","));
                        values.put("DEFAULT_TONE_PATH", wordsArr[3].replace("anyTypeComma{}", ","));
                        values.put("DEFAULT_VOLUME", wordsArr[4]);
                        values.put("DEFAULT_VIBRATE", wordsArr[5]);
                        values.put("DEFAULT_NOTIFICATION", wordsArr[6]);

                        // Both fields share one try block. If index 7 exists but index 8 does not,
                        // the value put for index 7 is overwritten with 0, because
                        // ContentValues.put replaces the value stored under a key.
                        try {
                            values.put("DEFAULT_HIDE_HABIT", wordsArr[7]);
                            values.put("DEFAULT_SCHEDULE_BACKUP", wordsArr[8]);
                        } catch (Exception e) {
                            values.put("DEFAULT_HIDE_HABIT", 0);
                            values.put("DEFAULT_SCHEDULE_BACKUP", 0);
                            e.printStackTrace();
                        }

                        try {
                            values.put("DEFAULT_SHOW_STREAK", wordsArr[9]);
                        } catch (Exception e) {
                            values.put("DEFAULT_SHOW_STREAK", 1);
                            e.printStackTrace();
                        }

                        try {
                            values.put("DEFAULT_LANGUAGE", wordsArr[10]);
                        } catch (Exception e) {
                            values.put("DEFAULT_LANGUAGE", "en");
                            e.printStackTrace();
                        }

                        try {
                            values.put("DEFAULT_USE_SYSTEM_VOLUME", wordsArr[11]);
                        } catch (Exception e) {
                            values.put("DEFAULT_USE_SYSTEM_VOLUME", 0);
                            e.printStackTrace();
                        }

                        try {
                            values.put("DEFAULT_NOTIFICATION_VOLUME", wordsArr[12]);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Falls back to the device's current notification stream volume, and
                            // to 0 if getting the service or reading the volume throws.
                            try {
                                AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                                int deviceSystemVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);

                                values.put("DEFAULT_NOTIFICATION_VOLUME", deviceSystemVolume);
                            } catch (Exception e1) {
                                values.put("DEFAULT_NOTIFICATION_VOLUME", 0);
                                e1.printStackTrace();
                            }
                        }


                        try {
                            values.put("DEFAULT_SHOW_COLORED_CALENDAR", wordsArr[13]);
                        } catch (Exception e) {
                            values.put("DEFAULT_SHOW_COLORED_CALENDAR", 1);
                            e.printStackTrace();
                        }

                        GlobalInstanceHolder.database.insertRow("TBL_DEFAULT_SETTINGS", values);
                        break;

                    case 6:
                        // Predefined habits are always parsed with the fixed layout, whatever the
                        // version, using the same indexes and fallbacks as the else branch of case
                        // 1.
                        String habitName = wordsArr[1];
                        values.put("PRE_HABIT_ID", wordsArr[0]);
                        values.put("PRE_HABIT_NAME", habitName.replace("anyTypeComma{}", ","));
                        values.put("PRE_IS_POSITIVE_HABIT", wordsArr[2]);
                        values.put("PRE_HABIT_TYPE", wordsArr[3]);
                        values.put("PRE_NO_OF_TIMES", wordsArr[4]);
                        values.put("PRE_NO_OF_TIMES_PER", wordsArr[5]);
                        values.put("PRE_ICON_NAME", wordsArr[6]);
                        values.put("PRE_DURATION_UPTO", wordsArr[7]);
                        values.put("PRE_DURATION_VALUE", wordsArr[8]);
                        values.put("PRE_DURATION_DATE", wordsArr[9]);
                        values.put("PRE_CREATED_DATE", wordsArr[10]);
                        values.put("PRE_LATEST_UPDATED_DATE", wordsArr[11]);
                        try {
                            if (wordsArr[13].equals(" ")) {
                                values.put("PRE_TONE_NAME", "");
                            } else {
                                values.put("PRE_TONE_NAME", wordsArr[13].replace("anyTypeComma{}", ","));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            values.put("PRE_TONE_NAME", "");
                        }
                        try {
                            if (wordsArr[14].equals(" ")) {
                                values.put("PRE_TONE_PATH", "");
                            } else {
                                values.put("PRE_TONE_PATH", wordsArr[14].replace("anyTypeComma{}", ","));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            values.put("PRE_TONE_PATH", "");
                        }
                        try {
                            values.put("PRE_CATEGORY_ID", wordsArr[15]);
                        } catch (Exception e) {
                            values.put("PRE_CATEGORY_ID", 0);
                            e.printStackTrace();
                        }
                        try {
                            values.put("PRE_HABIT_ON_DAYS", wordsArr[16].replace("anyTypeComma{}", ","));
                        } catch (Exception e) {
                            values.put("PRE_HABIT_ON_DAYS", AppConstants.weekdayIndexes);
                            e.printStackTrace();
                        }
                        try {
                            values.put("PRE_SHOW_DONE_HABIT_REMINDER", wordsArr[17]);
                        } catch (Exception e) {
                            values.put("PRE_SHOW_DONE_HABIT_REMINDER", 1);
                            e.printStackTrace();
                        }
                        try {
                            values.put("PRE_HABIT_DESCRIPTION", wordsArr[18].replace("anyTypeComma{}", ","));
                        } catch (Exception e) {
                            values.put("PRE_HABIT_DESCRIPTION", "");
                            e.printStackTrace();
                        }
                        GlobalInstanceHolder.database.insertRow("TBL_PRE_DEFINED_HABITS", values);
                        // The same three checks as for habits guard the icon file restore, which
                        // runs after the row has been inserted.
                        try {
                            if (wordsArr[6].contains("" + AppConstants.imageExt) && !wordsArr[12].equals("")
                                    && isInsideAppRoot(wordsArr[6])) {
                                net.iharder.Base64.decodeToFile(wordsArr[12], AppConstants.storageDir + wordsArr[6]);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 7:
                        values.put("HABIT_ID", wordsArr[0]);
                        values.put("FOLLOWED_DATE", wordsArr[1]);
                        // NOTE at index 2 has no fallback. A note exported as an empty string
                        // leaves only two fields, so this line throws and importLine returns
                        // false.
                        values.put("NOTE", wordsArr[2].replace("anyTypeComma{}", ","));
                        GlobalInstanceHolder.database.insertRow("TBL_NOTES", values);
                        break;

                    // Reached for data rows that arrive while currentTable is still 0; they are
                    // dropped without error.
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any failure not caught by a field fallback makes importBackup stop at this record.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Import data previously saved in a file to application's database.
     *
     * @param srcDir   The local directory from which data is to be retrieved
     * @param filename The name of the file in which required data is backed
     *
     * @return true on success, false otherwise
     */
    public final boolean importBackup(String srcDir, String filename, Context context) {
        try {
            // srcDir and filename are concatenated directly, as in exportBackup, so srcDir must
            // end with a separator.
            FileInputStream fileInput = new FileInputStream(srcDir + filename);
            DataInputStream in = new DataInputStream(fileInput);
            // InputStreamReader without a charset argument decodes using the platform default
            // charset.
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine = "";
            String str = "";
            int recordCount = 0;
            boolean isSuccessful = true;
            // Non-empty lines are joined without a separator into one record, and an empty line
            // ends that record. Empty lines with nothing pending are skipped. A record reaches
            // importLine only when an empty line follows it, so lines after the last empty line
            // are not imported. For example, the lines "A", "B", "", "C", "" give the records "AB"
            // and "C".
            while ((strLine = br.readLine()) != null) {
                if (!strLine.equals("")){
                    str += strLine;
                }else if (str.equals("")){
                    continue;
                }else{
                    recordCount++;
                    isSuccessful = importLine(str, context);
                    // Reading stops at the first failed record. Tables already cleared or refilled
                    // stay that way, because nothing here rolls them back.
                    if(!isSuccessful){
                        break;
                    }
                    str = "";
                }
            }
            // Closing the DataInputStream also closes the FileInputStream it wraps. The reader is
            // not used after this point.
            in.close();
            // At least two records must have been processed, so a file holding only a VERSION
            // record returns false. For version 1 backups, the reminders table is emptied after
            // import, which removes any reminder rows inserted from the file.
            if (isSuccessful && recordCount >= 2) {
                if (version == 1) {
                    GlobalInstanceHolder.database.deleteAll("TBL_REMINDERS");
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when a record fails, when fewer than two records were processed, or when opening
        // or reading the file throws.
        return false;
    }
}
