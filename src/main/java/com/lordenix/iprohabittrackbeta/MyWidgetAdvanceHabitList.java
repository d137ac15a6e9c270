/*
 * Home-screen widget provider. On each update it looks up every placed instance of this widget,
 * not just the ids passed in, and gives each one a layout whose tap opens
 * WidgetDialogAdvanceHabitList.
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
 * widget menu of HabitTrack (Advance Habit List)
 */
public class MyWidgetAdvanceHabitList extends AppWidgetProvider {

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		
		ComponentName thisWidget = new ComponentName(context, MyWidgetAdvanceHabitList.class);
		// Uses every id registered for this provider rather than the appWidgetIds parameter.
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);		
		for (int widgetId : allWidgetIds) {
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
			Intent intent = new Intent(context, WidgetDialogAdvanceHabitList.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on each pass,
			// updated in place, so all instances share one launch intent.
			PendingIntent pendingIntent = PendingIntent.getActivity(context,0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.lylWidget, pendingIntent);
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
	}
}
