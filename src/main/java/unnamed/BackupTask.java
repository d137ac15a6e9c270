/*
 * Runs a backup export off the UI thread while a non-cancelable progress dialog is shown, then
 * reports the outcome through the activity's result dialog. onPreExecute shows the progress
 * dialog. doInBackground calls doBackup, which asks a new BackupManager to export to folderPath
 * and fileName and stores its boolean result in success. onPostExecute dismisses the progress
 * dialog and picks the success or failure message from that field. doBackup returns an empty
 * string on both paths, so the outcome travels only through the success field.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.lordenix.iprohabittrackbeta.FileExplore;
import com.lordenix.iprohabittrackbeta.R;

/**
 * Async task that exports habit data to a backup file.
 */
public final class BackupTask extends AsyncTask {

    private FileExplore activity;
    private Context context;
    private String folderPath = "";
    private String fileName = "";
    private ProgressDialog progressDialog = null;
    /**
     * Stays false if exportBackup throws, so an exception is reported the same way as a failed
     * export.
     */
    private boolean success = false;
    private DialogInterface dialogInterface;

    public BackupTask(FileExplore activity, Context context, String folderPath,
            String fileName, DialogInterface dialogInterface) {
        super();
        this.activity = activity;
        this.context = context;
        // folderPath ends in "/", so folderPath + fileName is the path shown on success.
        this.folderPath = folderPath;
        this.fileName = fileName;
        this.dialogInterface = dialogInterface;
        progressDialog = new ProgressDialog(this.context);
    }

    private String doBackup() {
        try {
            BackupManager bmgr = new BackupManager();
            success = bmgr
                    .exportBackup(context, folderPath,
                            fileName);
        } catch (Exception e) {
            // onPostExecute checks isShowing before dismissing, so a dialog already closed here is
            // not dismissed a second time.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return doBackup();
    }

    @Override
    protected void onPostExecute(Object result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (success) {
            // The last argument is false in both branches; only the success message adds a newline
            // and the full path of the written file.
            activity.showResultDialog(
                    dialogInterface,
                    context.getResources().getString(
                            R.string.backup_success_title),
                    context.getResources().getString(
                            R.string.backup_success_msg)
                            + "\n"
                            + folderPath + fileName,
                    false);
        } else {
            activity.showResultDialog(
                    dialogInterface,
                    context.getResources().getString(
                            R.string.backup_failed_title),
                    context.getResources().getString(
                            R.string.backup_failed_msg),
                    false);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setMessage(context.getResources().getString(
                R.string.pd_backuping_data));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
