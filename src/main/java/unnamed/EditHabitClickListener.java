/*
 * Handles the edit entry of the long-press menu. It loads the habit's stored values into shared
 * settings, sets the global edit flag, starts AddHabit with FLAG_ACTIVITY_CLEAR_TOP and then
 * dismisses the menu dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

import java.util.HashMap;

/**
 * Opens the Add Habit screen to edit a habit.
 */
final class EditHabitClickListener implements View.OnClickListener {

    private HabitLongClickListener parent;
    private final HashMap habit;
    private final Dialog dialog;

    EditHabitClickListener(HabitLongClickListener parent, HashMap habit, Dialog dialog) {
        this.parent = parent;
        this.habit = habit;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        HabitHelper.loadHabitSettings(habit);
        // Set before the intent is started, so AddHabit finds the flag already set when it opens.
        AppConstants.isEditMode = true;
        Intent habitEditIntent = new Intent(parent.owner.context,
                AddHabit.class);
        habitEditIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        parent.owner.activity.startActivity(habitEditIntent);
        dialog.dismiss();
    }

}
