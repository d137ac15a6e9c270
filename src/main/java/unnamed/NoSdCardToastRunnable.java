package unnamed;

import android.widget.Toast;

import com.lordenix.iprohabittrackbeta.R;

final class NoSdCardToastRunnable implements Runnable {
	
	/**
	 * The task holder.
	 */
	private ExportCsvTask taskHolder;

	/**
	 * Instantiates a new no sd card toast runnable.
	 *
	 * @param exportCsvTask the export csv task
	 */
	NoSdCardToastRunnable(ExportCsvTask exportCsvTask) {
		this.taskHolder = exportCsvTask;
	}

	@Override
	public final void run() {
		// Kept as a Runnable so it can be posted to the UI thread. It shows the no-SD-card message
		// as a long toast.
		taskHolder.fragment.toast.showToast(taskHolder.fragment.context.getResources().getString(R.string.toast_no_sdcard), Toast.LENGTH_LONG);
	}
}
