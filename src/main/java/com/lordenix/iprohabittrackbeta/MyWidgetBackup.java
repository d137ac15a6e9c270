/*
 * Home-screen widget provider. On each update it looks up every placed instance of this widget and
 * gives each one the backup layout, whose tap opens WidgetBackupData.
 */
package com.lordenix.iprohabittrackbeta;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * This class handles the intent of launching the
 * widget menu of HabitTrack (Backup Data)
 */
public class MyWidgetBackup extends AppWidgetProvider {

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		
		ComponentName thisWidget = new ComponentName(context, MyWidgetBackup.class);
		// Uses every id registered for this provider rather than the appWidgetIds parameter.
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);		
		for (int widgetId : allWidgetIds) {
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_backup_layout);
			Intent intent = new Intent(context, WidgetBackupData.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT yields one shared PendingIntent, updated in
			// place on each pass.
			PendingIntent pendingIntent = PendingIntent.getActivity(context,0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.lylWidget, pendingIntent);
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
	}
}
