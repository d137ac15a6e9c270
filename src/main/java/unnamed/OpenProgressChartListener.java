/*
 * On click, starts ProgressChart with FLAG_ACTIVITY_CLEAR_TOP and finishes the current UpdateHabit
 * activity, so going back from the chart does not return to this instance.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lordenix.iprohabittrackbeta.ProgressChart;
import com.lordenix.iprohabittrackbeta.UpdateHabit;

public final class OpenProgressChartListener implements View.OnClickListener {
    private UpdateHabit habit;

    public OpenProgressChartListener(UpdateHabit activity) {
        this.habit = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(habit.context, ProgressChart.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        habit.startActivity(intent);
        habit.finish();
    }
}
