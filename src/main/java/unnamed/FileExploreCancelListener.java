package unnamed;

import android.content.DialogInterface;

import com.lordenix.iprohabittrackbeta.FileExplore;

/**
 * Handles cancel of the file explorer; dismisses and finishes the activity.
 */
public final class FileExploreCancelListener implements DialogInterface.OnCancelListener {

    private FileExplore activity;

    public FileExploreCancelListener(FileExplore activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling ends the whole activity. removeDialog drops the cached explorer dialog first.
        dialog.dismiss();
        activity.removeDialog(1000);
        activity.finish();
    }
}
