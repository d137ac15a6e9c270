/*
 * Starts the backup flow only when TBL_HABITS has at least one row. In that case it sets
 * AppConstants.fileAction to the backup string before opening FileExplore. Otherwise it shows a
 * long toast saying there is nothing to back up. The activity finishes in both cases and never
 * sets a layout.
 */
package com.lordenix.iprohabittrackbeta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Toast;

import com.lordenix.iprohabittrackbeta.helper.ToastMessage;

import unnamed.AppConstants;

public class WidgetBackupData extends Activity{

	private Context context;
	private ToastMessage toast;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		toast = new ToastMessage(context);
		Cursor cursor = GlobalInstanceHolder.database.selectAll("TBL_HABITS");
		if(cursor != null && cursor.getCount() > 0){
			if(cursor != null)
				cursor.close();
			// fileAction is assigned before FileExplore is started, so it is already set when that
			// screen opens.
			AppConstants.fileAction = context.getResources().getString(R.string.backup_data);
			Intent intent = new Intent(context, FileExplore.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}else{
			if(cursor != null)
				cursor.close();
			toast.showToast(context.getResources().getString(R.string.toast_no_record_to_backup), Toast.LENGTH_LONG);
			finish();
		}
	}
}
