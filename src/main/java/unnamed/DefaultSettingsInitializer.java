/*
 * Makes sure TBL_DEFAULT_SETTINGS holds a row of default preferences, using the
 * GlobalInstanceHolder's application context. If the table is empty or the query returns null, it
 * builds defaults from a resource string, the device's audio volumes and the default ringtone,
 * then clears the table and inserts one row. If a row exists, it only reads
 * DEFAULT_SCHEDULE_BACKUP and schedules the backup alarm when that value is 1.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

public final class DefaultSettingsInitializer implements Runnable {
	private GlobalInstanceHolder holder = null;

	public DefaultSettingsInitializer(GlobalInstanceHolder instanceHolder) {
		this.holder = instanceHolder;
	}

	@Override
	public final void run() {
		try {
			Cursor cursor = GlobalInstanceHolder.database.selectAll("TBL_DEFAULT_SETTINGS");
			boolean isInsert = false;
			// A null cursor and an empty one are treated alike, and both lead to inserting
			// defaults.
			if (cursor != null && cursor.getCount() <= 0) {
				isInsert = true;
			} else if (cursor == null) {
				isInsert = true;
			}

			if (isInsert) {
				Context context = this.holder.appContext;

				AudioManager am;
				int maxAlarmVolume = 0;
				int notificationVolume = 0;
				Uri notification;
				Ringtone ringtone;
				ContentValues values;
				int defaultDuration;

				try {
					String[] duration = this.holder.appContext.getResources()
					        .getStringArray(R.array.reminder_duration);
					// The second entry of R.array.reminder_duration is split on spaces. If it has
					// fewer than two words, arr[1] throws and no row is written.
					String[] arr = duration[1].split(" ");
					// If the unit word contains the localized minute or minutes text, the number
					// is multiplied by 60, so "5 minutes" gives 300. Otherwise the number is used
					// as it is.
					defaultDuration = !arr[1]
					        .contains(this.holder.appContext.getResources()
					                .getString(R.string.minute))
					        && !arr[1].contains(this.holder.appContext
					                .getResources().getString(R.string.minutes)) ? Integer
					        .parseInt(arr[0]) : Integer.parseInt(arr[0]) * 60;

					am = (AudioManager) this.holder.appContext
					        .getSystemService(Context.AUDIO_SERVICE);
					// The default volume is the alarm stream's maximum, while the notification
					// default is that stream's current level.
					maxAlarmVolume = am
					        .getStreamMaxVolume(AudioManager.STREAM_ALARM);
					notificationVolume = am
					        .getStreamVolume(AudioManager.STREAM_NOTIFICATION);
					notification = RingtoneManager
					        .getDefaultUri(RingtoneManager.TYPE_RINGTONE);
					ringtone = RingtoneManager.getRingtone(this.holder.appContext,
					        notification);
					values = new ContentValues();

					values.put("DEFAULT_DURATION", defaultDuration + "");
					values.put("DEFAULT_VOLUME", maxAlarmVolume);
					values.put("DEFAULT_USE_SYSTEM_VOLUME", 0);
					values.put("DEFAULT_VIBRATE", 0);
					values.put("DEFAULT_NOTIFICATION", 1);
					values.put("DEFAULT_HIDE_HABIT", 0);
					values.put("DEFAULT_SHOW_STREAK", 1);
					values.put("DEFAULT_SCHEDULE_BACKUP", 0);
					values.put("DEFAULT_LANGUAGE", "en");
					values.put("DEFAULT_NOTIFICATION_VOLUME",
					        notificationVolume);
					values.put("DEFAULT_SHOW_COLORED_CALENDAR", 1);

					if (notification != null) {
						values.put("DEFAULT_TONE_PATH", notification.toString());

						// If getTitle fails, including on a null ringtone, only the tone name is
						// blanked and the rest of the row is still saved.
						try {
							values.put("DEFAULT_TONE_NAME",
							        ringtone.getTitle(context));
						} catch (Exception e) {
							values.put("DEFAULT_TONE_NAME", "");
							e.printStackTrace();
						}

					} else {
						values.put("DEFAULT_TONE_PATH", "");
						values.put("DEFAULT_TONE_NAME", "");
					}
					// Clearing the table first keeps it at a single row.
					GlobalInstanceHolder.database.deleteAll("TBL_DEFAULT_SETTINGS");
					GlobalInstanceHolder.database.insertRow(
					        "TBL_DEFAULT_SETTINGS", values);
				} catch (Exception e1) {
					// Any failure here leaves the table without a new row, so the next run tries
					// again.
					e1.printStackTrace();
				}
			} else {
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					if (cursor.getInt(cursor
					        .getColumnIndex("DEFAULT_SCHEDULE_BACKUP")) == 1) {
						HabitHelper.scheduleBackupAlarm(this.holder.appContext);
					}
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
