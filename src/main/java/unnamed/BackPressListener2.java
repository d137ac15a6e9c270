package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.UpdateHabit;

/**
 * Forwards the click to the activity's own back handling.
 */
public final class BackPressListener2 implements View.OnClickListener {
    private UpdateHabit habit;

    public BackPressListener2(UpdateHabit activity) {
        this.habit = activity;
    }

    @Override
    public final void onClick(View v) {
        habit.onBackPressed();
    }
}
