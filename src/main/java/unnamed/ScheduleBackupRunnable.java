/*
 * Runs a scheduled backup: it exports the data into a folder under external storage, then
 * schedules the next backup alarm.
 */
package unnamed;

import android.os.Environment;

import com.lordenix.iprohabittrackbeta.R;
import com.lordenix.iprohabittrackbeta.ScheduleBackupBroadcastReceiver;

import java.io.File;

public final class ScheduleBackupRunnable implements Runnable {
	private ScheduleBackupBroadcastReceiver receiver;
	public ScheduleBackupRunnable(ScheduleBackupBroadcastReceiver r)
	{
		receiver = r;
	}
	@Override
	public final void run()
	{
		try {
			String backupLocation = Environment.getExternalStorageDirectory() + receiver.context.getResources().getString(R.string.schedule_backup_path);
			File path = new File(backupLocation);
			if(!path.exists()) {
				// The folder is created first when it is missing, so the export has a place to
				// write.
				path.mkdirs();
			}
			BackupManager.exportBackup(receiver.context, backupLocation, HabitHelper.buildBackupFileName());
			HabitHelper.scheduleBackupAlarm(receiver.context);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Finishing in finally releases the receiver's pending result even when the export or
			// the scheduling throws.
			receiver.pendingResult.finish();
		}
	}

}
