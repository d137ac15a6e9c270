/*
 * Handles the delete entry of a habit's long-press menu: it asks the owning activity to show its
 * delete dialog for the stored list position, then closes the menu dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class DeleteHabitClickListener implements View.OnClickListener {

    private HabitLongClickListener parent;
    private final int position;
    private final Dialog dialog;

    DeleteHabitClickListener(HabitLongClickListener parent, int position, Dialog dialog) {
        this.parent = parent;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        parent.owner.activity.showDeleteDialog(position);
        dialog.dismiss();
    }

}
