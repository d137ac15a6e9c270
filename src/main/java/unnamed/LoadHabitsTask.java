/*
 * Loads the habit list in the background behind a non-cancelable progress dialog. doInBackground
 * converts its parameters to strings and calls loadDefaultSettings. That method reads the hide and
 * streak defaults from TBL_DEFAULT_SETTINGS into the fragment, then calls loadHabits.
 * onPostExecute closes the dialog and, on the habits screen, stores a rate date if none exists and
 * opens HelpFlashMain while the first-open preference reads 0.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.HelpFlashMain;
import com.lordenix.iprohabittrackbeta.R;

import java.util.Date;

public final class LoadHabitsTask extends AsyncTask {
	private ProgressDialog progressDialog = null;
	public LoadHabitsTask(HabitListFragment activity) {
		// The dialog is created here on appContext but only shown in onPreExecute.
		progressDialog = new ProgressDialog(HabitListFragment.appContext);
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
			// copyOf into String[] throws ArrayStoreException if any parameter is not a String, so
			// execute must receive only strings.
			return loadDefaultSettings(java.util.Arrays.copyOf(params, params.length, String[].class));

	}
	private HabitListFragment activity;

	@Override
	protected final void onPostExecute(Object result) {
		String flag = (String) result;

		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			 
			try {
				
				SharedPreferences prefs = HabitListFragment.appContext.getSharedPreferences(AppConstants.prefName, Context.MODE_PRIVATE);
				if (activity.wasHabitsScreen) {
					String rateDate = prefs.getString(AppConstants.prefRateDate, "");
					if (rateDate.equals("")) {
						SharedPreferences.Editor ed = prefs.edit();
						ed.putString(AppConstants.prefRateDate, AppConstants.dateTimeFormat.format(new Date()));
						ed.commit();
					}

					int firstOpen = prefs.getInt(AppConstants.prefFirstOpen, 0);

					// A missing preference reads as 0; nothing in this task writes prefFirstOpen,
					// so the help screen opens on each load until other code sets it.
					if (firstOpen == 0) {
						Intent it = new Intent(HabitListFragment.appContext, HelpFlashMain.class);
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(it);
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		super.onPostExecute(flag);

	}

	@Override
	protected final void onPreExecute() {
		try {
			progressDialog.setMessage(HabitListFragment.appContext.getResources().getString(R.string.pd_loading_habits));
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private String loadDefaultSettings(String... values) {

		String returnFlag = "";

		try {
			String getSavedHabits = "";
			String getSavedCategories = "";
			Cursor cur = null;
			int index = 0;

			// The parameters are the load mode, then the categories; the categories are read only
			// when the mode equals recordOptions[0].
			getSavedHabits = values[index];
			index++;
			// When the mode equals recordOptions[0], a second parameter is required; without one
			// the index error is caught below and loadHabits never runs.
			if (getSavedHabits.equals(GlobalInstanceHolder.recordOptions[0])) {
				getSavedCategories = values[index];
			}

			cur = GlobalInstanceHolder.database.selectAll("TBL_DEFAULT_SETTINGS");
			if (cur != null) {
				// Only the first row is read; an empty table leaves the fragment's filter fields
				// at their previous values.
				if (cur.getCount() > 0) {
					cur.moveToFirst();
					index = cur.getColumnIndex("DEFAULT_HIDE_HABIT");
					activity.recordFilterIndex = cur.getInt(index);
					index = cur.getColumnIndex("DEFAULT_SHOW_STREAK");
					activity.recordFilterValue = cur.getInt(index);
				}
			}
			if (cur != null)
				cur.close();
			// Runs on the background thread, after the filter fields are set.
			activity.loadHabits(getSavedHabits, getSavedCategories);

			return returnFlag;
		} catch (Exception ex) {
			// Dismissed here on failure, so onPostExecute finds it no longer showing.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			
			ex.printStackTrace();

		}

		return returnFlag;
	}

}
