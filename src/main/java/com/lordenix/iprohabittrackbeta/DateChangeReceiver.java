package com.lordenix.iprohabittrackbeta;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.HabitHelper;

/**
 * This broadcast receiver arms the next date change alarm
 * when it receives a broadcast.
 */
public class DateChangeReceiver extends BroadcastReceiver {

	/**
	 * Runs for every broadcast delivered to this receiver. The intent and its action are not read.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		HabitHelper.startDateChangeAlarmTask(context);
	}
}
