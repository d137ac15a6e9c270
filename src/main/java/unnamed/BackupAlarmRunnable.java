package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;

/**
 * Runs after the default settings are saved: arms the scheduled backup alarm when the saved row
 * has DEFAULT_SCHEDULE_BACKUP 1, and cancels it otherwise.
 */
public final class BackupAlarmRunnable implements Runnable {
	private Context context;

	public BackupAlarmRunnable(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		Cursor cursor = null;
		try {
			cursor = GlobalInstanceHolder.database.selectAll("TBL_DEFAULT_SETTINGS");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				if (cursor.getInt(cursor.getColumnIndex("DEFAULT_SCHEDULE_BACKUP")) == 1)
					HabitHelper.scheduleBackupAlarm(this.context);
				else
					HabitHelper.cancelBackupAlarm(this.context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null)
			cursor.close();
	}
}
