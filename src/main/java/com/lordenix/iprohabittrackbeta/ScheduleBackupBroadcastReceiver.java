package com.lordenix.iprohabittrackbeta;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ScheduleBackupRunnable;

public class ScheduleBackupBroadcastReceiver extends BroadcastReceiver{
	public Context context;
	public PendingResult pendingResult;
	
	/**
	 * Scheduled backup, run on a separate thread
	 * @param context the receiver's context
	 * @param intent the received intent
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// onReceive runs on the main thread, so the backup runs on a new thread. goAsync keeps the
		// broadcast open until the thread finishes it, and the application context outlives it.
		this.context = context.getApplicationContext();
		this.pendingResult = goAsync();
		Thread backupThread = new Thread(new ScheduleBackupRunnable(this));
		backupThread.start();
	}
	
}
