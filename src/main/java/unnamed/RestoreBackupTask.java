/*
 * Restores a backup file on a background thread while a non-cancelable progress dialog shows, then
 * reports the outcome to the FileExplore activity. doInBackground runs BackupManager.importBackup
 * and keeps its boolean in success. onPostExecute reads that field, sets the activity's result
 * Intent with a "result" extra, and shows a success or failure dialog. The string returned by the
 * background step is not used.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.lordenix.iprohabittrackbeta.FileExplore;
import com.lordenix.iprohabittrackbeta.R;

public final class RestoreBackupTask extends AsyncTask<Object, Object, Object> {
	private ProgressDialog progressDialog = null;
	private boolean success = false;
	private Context context = null;
	private String backupPath = "";
	private String fileName = "";
	private FileExplore explore = null;
	private DialogInterface dialog = null;

	public RestoreBackupTask(FileExplore explore, Context context,
	        String backupPath, String fileName, DialogInterface dialog) {
		this.explore = explore;
		this.context = context;
		this.backupPath = backupPath;
		this.fileName = fileName;
		this.dialog = dialog;

		// The ProgressDialog is built with this Context here and shown later in onPreExecute.
		this.progressDialog = new ProgressDialog(this.context);
	}

	private String performRestore() {
		try {
			BackupManager backupManager = new BackupManager();
			// If an exception is thrown, success stays false and onPostExecute reports a failure.
			this.success = backupManager.importBackup(this.backupPath,
			        this.fileName, this.context);
		} catch (Exception e) {
			if (this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
			e.printStackTrace();
		}
		return "";
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return performRestore();
	}

	@Override
	protected void onPostExecute(Object result) {
		Intent intent = new Intent();

		if (this.success) {
			intent.putExtra("result", "success");
			// RESULT_OK with result set to success lets the caller of FileExplore tell a restore
			// from a failure, which uses RESULT_CANCELED with result set to failed.
			this.explore.setResult(Activity.RESULT_OK, intent);

			this.explore.showResultDialog(this.dialog, this.context.getResources()
			        .getString(R.string.restore_success_title),
			        this.context.getResources().getString(
			                R.string.restore_success_msg), false);

			// Only a successful restore calls BackupNotifier.dataChanged.
			BackupNotifier.dataChanged(this.context);
		} else {
			intent.putExtra("result", "failed");
			this.explore.setResult(Activity.RESULT_CANCELED, intent);

			this.explore.showResultDialog(this.dialog, this.context.getResources()
			        .getString(R.string.restore_failed_title),
			        this.context.getResources().getString(
			                R.string.restore_failed_msg), false);
		}
		// The progress dialog is dismissed after the result dialog has been shown.
		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		this.progressDialog
		        .setMessage(this.context.getResources().getString(
		                R.string.pd_restoring));
		this.progressDialog.setCancelable(false);
		this.progressDialog.show();
	}
}
