package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.lordenix.iprohabittrackbeta.FileExplore;

/**
 * Button handler of the result dialog. If backupNow is true, reloads the
 * file list and shows the file dialog again; otherwise closes the file
 * dialog and finishes the activity.
 */
public final class BackupConfirmClickListener implements View.OnClickListener {

    private FileExplore activity;
    private final boolean backupNow;
    private final DialogInterface dialogInterface;
    private final Dialog dialog;

    public BackupConfirmClickListener(FileExplore activity, boolean backupNow, DialogInterface dialogInterface, Dialog dialog) {
        this.activity = activity;
        this.backupNow = backupNow;
        this.dialogInterface = dialogInterface;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With backupNow, the file list is rebuilt from disk and dialog 1000 is recreated.
        // Otherwise the explorer closes and the activity finishes.
        if (backupNow) {
            FileExplore.reloadFileList(activity);
            activity.removeDialog(1000);
            activity.showDialog(1000);
        } else {
            dialogInterface.dismiss();
            activity.removeDialog(1000);
            // Resets the language with an empty string before finishing.
            HabitHelper.setLanguage(activity.getBaseContext(), "");
            activity.finish();
        }
        // The result dialog closes in both cases.
        dialog.dismiss();
    }
}
