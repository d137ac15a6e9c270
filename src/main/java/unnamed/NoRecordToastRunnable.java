package unnamed;

import android.widget.Toast;

import com.lordenix.iprohabittrackbeta.R;

final class NoRecordToastRunnable implements Runnable {
	
	/**
	 * The task holder.
	 */
	private ExportCsvTask taskHolder;

	/**
	 * Instantiates a new no record toast runnable.
	 *
	 * @param exportCsvTask the export csv task
	 */
	NoRecordToastRunnable(ExportCsvTask exportCsvTask) {
		this.taskHolder = exportCsvTask;
	}

	@Override
	public final void run() {
		// Kept as a Runnable so it can be posted to the UI thread. It shows the nothing-to-export
		// message as a long toast.
		taskHolder.fragment.toast.showToast(taskHolder.fragment.context.getResources().getString(R.string.toast_no_record_to_export), Toast.LENGTH_LONG);
	}
}
