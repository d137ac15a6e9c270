package unnamed;

import android.content.Intent;
import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;
import com.lordenix.iprohabittrackbeta.UpdateHabit;

public final class EditHabitListener implements View.OnClickListener {
    private UpdateHabit habit;

    public EditHabitListener(UpdateHabit activity) {
        this.habit = activity;
    }

    @Override
    public final void onClick(View v) {
        // Sets isEditMode to true before AddHabit opens. The list's add action sets it to false
        // instead.
        AppConstants.isEditMode = true;
        Intent intent = new Intent(habit.context, AddHabit.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        habit.startActivity(intent);
        habit.finish();
    }
}
