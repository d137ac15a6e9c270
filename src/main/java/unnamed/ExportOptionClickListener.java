/*
 * Runs the export job that matches the option row tapped in the export dialog. The tapped row's
 * EXPORT_FOR text is compared against the fragment's exportOptions array. A match starts an
 * ExportCsvTask stored on the fragment, and the task argument decides which export runs.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;

final class ExportOptionClickListener implements View.OnClickListener {
	private ExportOptionAdapter adapter;
	private final HashMap map;

	ExportOptionClickListener(ExportOptionAdapter adapter, HashMap map) {
		this.adapter = adapter;
		this.map = map;
	}

	@Override
	public final void onClick(final View v) {

		try {

			String strSelectedExportOption = ((String) map.get("EXPORT_FOR")).toString();

			// The dialog closes before the text is matched, so tapping a row whose text matches
			// neither entry still closes it and starts nothing.
			adapter.fragment.dialog.dismiss();

			if (strSelectedExportOption.equals(adapter.fragment.exportOptions[0])) {

				adapter.fragment.exportTask = new ExportCsvTask(adapter.fragment, (byte) 0);
				// The first option passes an empty string to the task; the second passes "detail".
				adapter.fragment.exportTask.execute("");

			} else if (strSelectedExportOption.equals(adapter.fragment.exportOptions[1])){

				adapter.fragment.exportTask = new ExportCsvTask(adapter.fragment, (byte) 0);
				adapter.fragment.exportTask.execute("detail");

			}

		} catch (Exception e) {
			// Any failure, such as a missing EXPORT_FOR value, is only logged.
			e.printStackTrace();
		}
	}
}
