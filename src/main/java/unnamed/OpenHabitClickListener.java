package unnamed;

import android.content.Intent;
import android.view.View;

import com.lordenix.iprohabittrackbeta.UpdateHabit;

import java.util.HashMap;

final class OpenHabitClickListener
implements android.view.View.OnClickListener
{
	private WidgetHabitListAdapter adapter;
	private final int position;

	OpenHabitClickListener(WidgetHabitListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * Reads the habit at click time, so it reflects the current list contents. It loads that habit
	 * into the shared settings and summary, opens UpdateHabit with FLAG_ACTIVITY_CLEAR_TOP
	 * and then closes this dialog.
	 */
	public final void onClick(View view)
	{
		try
		{
			adapter.habitData = (HashMap)adapter.activity.habitList.get(position);
			HabitHelper.loadHabitSettings(adapter.habitData);
			HabitHelper.updateHabitSummary(adapter.context, "", "");
			Intent intent = new Intent(adapter.context, UpdateHabit.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			adapter.activity.startActivity(intent);
			adapter.activity.finish();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
