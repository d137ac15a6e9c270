/*
 * Builds the long-press menu for one habit row. It reads the habit map at its position from
 * HabitListFragment.habitList, records that position on the activity and inflates a dialog with no
 * title. It wires the edit, reminder and delete entries to listeners that share this dialog and
 * close it after acting. Returning true consumes the long click, so no ordinary click follows it.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.util.HashMap;

/**
 * Shows edit/delete/reminder dialog on long-click of a habit row.
 */
final class HabitLongClickListener implements View.OnLongClickListener {

    /**
     * Package-visible so the three menu listeners can reach the adapter's activity and context
     * through it.
     */
    HabitListAdapter owner;
    private final int position;

    HabitLongClickListener(HabitListAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Read when the long press happens, so the menu acts on whatever map is at that index at
        // that moment.
        HashMap habit = (HashMap) HabitListFragment.habitList
                .get(position);
        owner.activity.selectedPosition = position;
        Dialog pop = new Dialog(owner.context);
        pop.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pop.setContentView(R.layout.dialog_edit_delete);

        LinearLayout lylEditDialog = (LinearLayout) pop
                .findViewById(R.id.lylEditDeleteDialogMain);
        LinearLayout lylEditHabit = (LinearLayout) pop
                .findViewById(R.id.lylEditHabit);
        LinearLayout lylDeleteHabit = (LinearLayout) pop
                .findViewById(R.id.lylDeleteHabit);
        LinearLayout lylEditReminder = (LinearLayout) pop
                .findViewById(R.id.lylEditReminder);

        HabitHelper
                .applyTypeface(lylEditDialog,
                        GlobalInstanceHolder.boldFont);

        lylEditHabit.setOnClickListener(new EditHabitClickListener(this, habit, pop));
        lylEditReminder.setOnClickListener(new HabitReminderClickListener(this, habit, pop));
        lylDeleteHabit.setOnClickListener(new DeleteHabitClickListener(this, position, pop));
        pop.show();
        return true;
    }

}
