/*
 * Writes the in-memory habit list to a CSV file in AppConstants.storageDir on a background thread,
 * with a cancelable progress dialog shown meanwhile. onPreExecute shows the dialog, doInBackground
 * passes its first parameter to exportCsv, and onPostExecute dismisses the dialog and reports
 * success. The parameter "detail" selects the detail export, which follows each habit's summary
 * row with one row per recorded day; any other value gives the summary export. An empty habit list
 * or unmounted storage is reported through runnables posted to the UI thread, and then no file is
 * written.
 */
package unnamed;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;

/*
 * AsyncTask exporting the habit list as a summary or detail CSV file to external storage
 */
final class ExportCsvTask extends AsyncTask {
	private final ProgressDialog progressDialog;
	MainMenuFragment fragment;
	/**
	 * Set only after every row has been written and the writer closed; onPostExecute shows the
	 * success dialog only when it is true.
	 */
	private boolean exportSucceeded;
	/**
	 * Starts as the app name and is replaced by the app name plus the summary or detail suffix, so
	 * the success message names the file actually written.
	 */
	private String fileName;

	private ExportCsvTask(final MainMenuFragment fragment) {
		super();
		this.fragment = fragment;

		this.progressDialog = new ProgressDialog(fragment.context);
		this.exportSucceeded = false;
		this.fileName = new String(AppConstants.appName);
	}

	ExportCsvTask(final MainMenuFragment fragment, final byte marker) {
		this(fragment);
	}

	private String exportCsv(final String... params) {
		PrintWriter printer = null;
		try {
			progressDialog.setOnCancelListener(new CancelTaskListener(this));

			if (HabitListFragment.habitList.size() > 0) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// Any value other than exactly "detail" gives the summary export.
					final boolean detail = params[0].equals("detail");
					final File sd = new File(AppConstants.storageDir);
					if (!sd.exists()) {
						sd.mkdirs();
					}

					String[] columnNames;
					if (detail) {
						this.fileName = AppConstants.appName
								+ this.fragment.context.getResources()
										.getString(R.string.detail_csv);
						columnNames = this.fragment.context.getResources()
								.getStringArray(
										R.array.export_detail_column_names_array);
					} else {
						this.fileName = AppConstants.appName
								+ this.fragment.context.getResources()
										.getString(R.string.summary_csv);
						columnNames = this.fragment.context.getResources()
								.getStringArray(
										R.array.export_summary_column_names_array);
					}
					// Joins the column names with commas and no trailing comma: {"A","B","C"}
					// gives "A,B,C".
					String header = "";
					try {
						for (int i = 0; i < columnNames.length; i++) {
							if (i == columnNames.length - 1) {
								header += columnNames[i];
							} else {
								header += columnNames[i] + ",";
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// append is false, so an earlier export of the same kind is overwritten; the
					// path is storageDir and fileName joined directly, and every row ends with
					// CRLF.
					final FileWriter writer = new FileWriter(
							AppConstants.storageDir + this.fileName, false);
					printer = new PrintWriter(writer);
					printer.write(header + "\r\n");

					final Date today = new Date();
					final String[] typeArray = this.fragment.context
							.getResources().getStringArray(
									R.array.type_array);
					String times = "", units = "", type = "";
					for (int i = 0; i < HabitListFragment.habitList.size(); i++) {
						final HashMap habitMap = (HashMap) HabitListFragment.habitList.get(i);
						// An empty NO_OF_TIMES counts as 1, and 0 becomes 1 in the denominator so
						// the divisions below never divide by zero.
						int noOfTimes = 1;
						if (!((String) habitMap.get("NO_OF_TIMES")).equals("")) {
							noOfTimes = Integer.parseInt((String) habitMap
									.get("NO_OF_TIMES"));
						}
						final int denominator = (noOfTimes == 0) ? 1 : noOfTimes;
						final int positive = Integer
								.parseInt((String) habitMap
										.get("IS_POSITIVE_HABIT"));
						final int typeval = Integer
								.parseInt((String) habitMap.get("HABIT_TYPE"));
						final int numerator = Integer
								.parseInt((String) habitMap
										.get("NO_OF_TIMES_PER"));
						final int success = Integer
								.parseInt((String) habitMap
										.get("FOLLOWED_SUCCESS_COUNT"));
						final int total = Integer.parseInt((String) habitMap
								.get("TOTAL_DAYS"));
						// Example: TOTAL_DAYS 10, FOLLOWED_SUCCESS_COUNT 4 and NO_OF_TIMES 2 give
						// progress 5; a positive habit gets followed 4/2 = 2, a negative one (10 -
						// 4)/2 = 3. Integer division drops remainders.
						final int progress = total / denominator;
						int followed = 0;
						if (positive == 1) {
							followed = success / denominator;
						} else
							followed = (total - success) / denominator;
						final int percent = HabitHelper.percent(followed,
								progress);

						Cursor category = null;

						// The category name comes from the first matching row, or from the none
						// string when nothing matches; the cursor is closed in both cases.
						category = GlobalInstanceHolder.database.selectWhere(
								"TBL_CATEGORY",
								"CATEGORY_ID",
								(String) habitMap.get("CATEGORY_ID"));
						String categoryName = "";
						if (category != null && category.getCount() > 0) {
							category.moveToFirst();
							categoryName = category.getString(category
									.getColumnIndex("CATEGORY_NAME"));
						} else
							categoryName = this.fragment.context
									.getResources().getString(
											R.string.none);
						if (category != null)
							category.close();
						// Type 1 uses period 1 and keeps the first type label; types 2 and 3 pass
						// NO_OF_TIMES_PER and take the label from element 0 of appendPeriodUnits.
						// Elements 1 and 2 fill the times and units columns.
						switch (typeval) {
						case 1:
							type = typeArray[0];
							final String[] units1 = this.fragment
									.appendPeriodUnits(1, type,
											followed + "",
											progress + "");
							times = units1[1];
							units = units1[2];
							break;

						case 2:
							type = typeArray[1];
							final String[] units2 = this.fragment
									.appendPeriodUnits(numerator, type,
											followed + "",
											progress + "");
							type = units2[0];
							times = units2[1];
							units = units2[2];
							break;

						case 3:
							type = typeArray[2];
							final String[] units3 = this.fragment
									.appendPeriodUnits(numerator, type,
											followed + "",
											progress + "");
							type = units3[0];
							times = units3[1];
							units = units3[2];
							break;
						}
						// Summary row: 1-based index, quoted name, percent with a % sign, type,
						// created date, times, units and quoted category; newlines in the quoted
						// text become spaces, so each record stays on one line.
						printer.write((i + 1)
								+ ",\""
								+ ((String) habitMap.get("HABIT_NAME"))
										.replace("\n", " ") + "\"," + percent
								+ "%," + type.trim() + ","
								+ ((String) habitMap.get("CREATED_DATE")) + ","
								+ times + "," + units + ",\""
								+ categoryName.replace("\n", " ") + "\"\r\n");

						if (detail) {
							final String habitId = (String) habitMap
									.get("HABIT_ID");
							String lastSynced = "";
							// The start date is the creation day, unless both recordOption and
							// recordFromDate are non-empty; then recordFromDate is used.
							if (AppConstants.recordOption.equals("")
									|| AppConstants.recordFromDate.equals(""))
								lastSynced = ((String) habitMap
										.get("CREATED_DATE")).split(" ")[0];
							else
								lastSynced = new String(AppConstants.recordFromDate);

							// Fetches the followed values from the start date through today, with
							// today formatted by AppConstants.dateFormat; the created-date path
							// keeps only the text before the first space.
							final Cursor notes = GlobalInstanceHolder.database.queryFollowedValues(
									habitId, lastSynced,
									AppConstants.dateFormat.format(today));
							if (notes != null && notes.getCount() > 0) {
								notes.moveToFirst();
								do {
									String fValue;
									try {
										fValue = notes
												.getString(notes
														.getColumnIndex("FOLLOWED_VALUE"));
									} catch (final Exception e) {
										e.printStackTrace();
										fValue = "";
									}
									if (typeval == 1)
										noOfTimes = (positive == 1) ? 1 : 0;
									// For type 1, the target is 1 for a positive habit and 0 for a
									// negative one, and the value is 1 when FOLLOWED_VALUE is
									// empty and 0 otherwise. Types 2 and 3 cap the recorded count
									// at the target, so 5 recorded against NO_OF_TIMES 3 writes 3.
									int value = 0;
									if (typeval == 1 && fValue.equals(""))
										value = 1;
									else if (typeval == 2 || typeval == 3) {
										value = notes.getInt(notes
												.getColumnIndex("FOLLOWED_VALUE"));
										value = (value > noOfTimes) ? noOfTimes
												: value;
									}

									final String notesStr = this.fragment
											.getNote(
													habitId,
													notes.getString(notes
															.getColumnIndex("DATE_RECORD")));
									// Detail rows leave the first four columns empty, then give
									// the date, value, target, an empty column and the quoted
									// note.
									printer.write(",,,,"
											+ notes.getString(notes
													.getColumnIndex("DATE_RECORD"))
											+ "," + value + "," + noOfTimes + ",,\""
											+ notesStr.replace("\n", " ")
											+ "\"\r\n");
								} while (notes.moveToNext());
							}
							if (notes != null)
								notes.close();
						}
					}

					printer.flush();
					printer.close();
					writer.close();
					// Reached only when every row has been written; if an exception occurs, the
					// printer is closed and the flag stays false.
					this.exportSucceeded = true;
				} else
					this.fragment
							.getActivity()
							.runOnUiThread(new NoSdCardToastRunnable(this));
			} else
				this.fragment
						.getActivity()
						.runOnUiThread(new NoRecordToastRunnable(this));
		} catch (final Exception e) {
			e.printStackTrace();
			if (printer != null)
				printer.close();
		}
		// Always returns an empty string; success is signalled through exportSucceeded instead.
		return "";
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		return exportCsv((String) params[0]);
	}

	@Override
	protected final void onPostExecute(final Object result) {
		try {
			if (this.progressDialog.isShowing())
				this.progressDialog.dismiss();
			// The message names the file by appending "/" and fileName to the export_success_msg
			// string.
			if (this.exportSucceeded)
				HabitHelper
						.showExportSuccessDialog(
								this.fragment.context
										.getResources()
										.getString(
												R.string.export_success_msg)
										+ "/" + this.fileName,
								this.fragment.context,
								this.fragment.getActivity());
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		try {
			this.progressDialog.setMessage(this.fragment.context.getResources()
					.getString(R.string.pd_exporting));
			this.progressDialog.show();
			this.progressDialog.setCancelable(true);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
