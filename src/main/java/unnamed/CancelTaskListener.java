package unnamed;

import android.content.DialogInterface;

final class CancelTaskListener implements DialogInterface.OnCancelListener {

	/**
	 * The task holder.
	 */
	private ExportCsvTask taskHolder;

	/**
	 * Instantiates a new cancel task listener.
	 *
	 * @param exportCsvTask the export csv task
	 */
	CancelTaskListener(ExportCsvTask exportCsvTask) {
		this.taskHolder = exportCsvTask;
	}

	@Override
	public final void onCancel(DialogInterface arg0) {
		// Cancelling the dialog cancels the fragment's export task, with interruption allowed if
		// it is running.
		taskHolder.fragment.exportTask.cancel(true);
	}
	
}
