/*
 * Runs the activity's loadHabits off the UI thread behind a non-cancelable progress dialog. The
 * dialog is created in the constructor from the static activityContext and shown in onPreExecute
 * before the work starts. It is dismissed in onPostExecute, or earlier when loadHabits throws.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lordenix.iprohabittrackbeta.R;
import com.lordenix.iprohabittrackbeta.WidgetDialogAdvanceHabitList;

public final class WidgetLoadHabitsTask extends AsyncTask
{

	private ProgressDialog progressDialog;
	private WidgetDialogAdvanceHabitList activity;

	public WidgetLoadHabitsTask(WidgetDialogAdvanceHabitList advanceHabitListActivity)
	{
		super();
		progressDialog = new ProgressDialog(WidgetDialogAdvanceHabitList.activityContext);
		activity = advanceHabitListActivity;
	}

	protected final Object doInBackground(Object aobj[])
	{
		return loadHabits();
	}

	private String loadHabits()
	{
		try
		{
			activity.loadHabits();
		}
		catch(Exception exception)
		{
			if(progressDialog.isShowing())
				progressDialog.dismiss();
			exception.printStackTrace();
		}
		// The empty result carries nothing; onPostExecute only uses completion to dismiss the
		// dialog.
		return "";
	}

	protected final void onPostExecute(Object obj)
	{
		if(progressDialog.isShowing())
			progressDialog.dismiss();
		super.onPostExecute(obj);
	}

	protected final void onPreExecute()
	{
		progressDialog.setMessage(WidgetDialogAdvanceHabitList.activityContext.getResources().getString(R.string.pd_loading_habits));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
