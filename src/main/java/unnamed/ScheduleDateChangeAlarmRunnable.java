/*
 * Sets a one-shot RTC_WAKEUP alarm that broadcasts to DateChangeReceiver at the start of the next
 * day.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lordenix.iprohabittrackbeta.DateChangeReceiver;

import java.util.Calendar;

public final class ScheduleDateChangeAlarmRunnable implements Runnable {
	private final Context context;

	public ScheduleDateChangeAlarmRunnable(final Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			AlarmManager alarmManager = (AlarmManager) this.context
					.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(this.context, DateChangeReceiver.class);
			Calendar calendar = Calendar.getInstance();
			// Adds a day, then zeros the hour, minute and second: run at 15:42, it fires at
			// 00:00:00 the next day, with milliseconds left as they were.
			calendar.add(Calendar.DATE, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			// The fixed request code with FLAG_UPDATE_CURRENT makes repeated runs reuse one
			// PendingIntent, so each new alarm replaces the earlier one.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					this.context, 222, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.set(AlarmManager.RTC_WAKEUP,
					calendar.getTimeInMillis(), pendingIntent);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
