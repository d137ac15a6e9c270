package com.lordenix.iprohabittrackbeta;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ScheduleBackupRunnable;

public class ScheduleBackupBroadcastReceiver extends BroadcastReceiver{
	public Context context;
	
	/**
	 * Scheduled backup, run on a separate thread
	 * @param context the receiver's context
	 * @param intent the received intent
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// onReceive runs on the main thread, so the backup runs on a new thread. The context is
		// stored before the thread starts.
		this.context = context;
		Thread backupThread = new Thread(new ScheduleBackupRunnable(this));
		backupThread.start();
	}
	
}
