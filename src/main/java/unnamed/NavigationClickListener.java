/*
 * Handles a menu entry click for MainMenuAdapter, choosing the action by the actionId fixed at
 * construction. IDs 0 to 6 do the following: open AddHabit after clearing the shared habit fields,
 * ask the fragment for its export dialog, start FileExplore for a backup when habits exist, ask
 * for the restore dialog, or open the settings, about and help screens. Any other ID does nothing.
 * Cases 0, 4 and 5 finish the hosting activity after starting the next screen; the others leave it
 * running.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.lordenix.iprohabittrackbeta.AboutUs;
import com.lordenix.iprohabittrackbeta.AddHabit;
import com.lordenix.iprohabittrackbeta.FileExplore;
import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.HelpFlash;
import com.lordenix.iprohabittrackbeta.R;
import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

final class NavigationClickListener implements View.OnClickListener {
    /**
     * Set once per listener; values 0 to 6 select a branch in onClick.
     */
    private final int actionId;
    private MainMenuAdapter adapter;

    NavigationClickListener(MainMenuAdapter adapter, int actionId) {
        this.adapter = adapter;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0: {
                try {
                    // Resets all shared AppConstants selection, sort and filter fields before
                    // AddHabit opens. isEditMode is set to false here, while EditHabitClickListener
                    // sets it to true.
                    AppConstants.fileAction = "";
                    AppConstants.habitId = "";
                    AppConstants.habitName = "";
                    AppConstants.habitType = 0;
                    AppConstants.noOfTimes = 0;
                    AppConstants.noOfTimesPer = 0;
                    AppConstants.isPositiveHabit = 0;
                    AppConstants.iconResId = 0;
                    AppConstants.iconName = "";
                    AppConstants.createdDate = "";
                    AppConstants.habitSummary = "";
                    AppConstants.totalCount = 0;
                    AppConstants.successCount = 0;
                    AppConstants.followedCount = 0;
                    AppConstants.selectedDate = null;
                    AppConstants.habitOnDays = "";
                    AppConstants.isEditMode = false;
                    // The intent uses the fragment's activity, which is finished right after
                    // starting AddHabit, so the menu screen does not stay in the back stack.
                    Intent intent = new Intent(adapter.fragment.getActivity(), AddHabit.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    adapter.fragment.startActivity(intent);
                    adapter.fragment.getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 1: {
                adapter.fragment.showExportDialog();
                break;
            }

            case 2: {
                // A backup only proceeds when TBL_HABITS returns at least one row. A null or empty
                // cursor shows the no-record toast instead.
                Cursor cursor = GlobalInstanceHolder.database.selectAll("TBL_HABITS");
                if ((cursor != null) && (cursor.getCount() > 0)) {
                    // fileAction is set to the backup_data string before FileExplore starts.
                    AppConstants.fileAction = adapter.context.getResources().getString(R.string.backup_data);
                    Intent intent = new Intent(adapter.context, FileExplore.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    adapter.fragment.startActivity(intent);
                } else {
                    adapter.fragment.toast.showToast(adapter.context.getResources().getString(R.string.toast_no_record_to_backup), 1);
                }
                // The cursor is closed on both paths, after the intent is started or the toast is
                // shown.
                if (cursor != null) {
                    cursor.close();
                }
                break;
            }

            case 3: {
                adapter.fragment.showRestoreDialog();
                break;
            }

            case 4: {
                // Settings and about both finish the current activity after starting their screen,
                // the same as the add branch.
                Intent intent = new Intent(adapter.context, DefaultSettings.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                adapter.fragment.startActivity(intent);
                adapter.fragment.getActivity().finish();
                break;
            }

            case 5: {
                Intent intent = new Intent(adapter.context, AboutUs.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                adapter.fragment.startActivity(intent);
                adapter.fragment.getActivity().finish();
                break;
            }

            case 6: {
                // Unlike cases 0, 4 and 5, the help screen starts without finishing the current
                // activity, so returning from it comes back here.
                Intent intent = new Intent(adapter.context, HelpFlash.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                adapter.fragment.startActivity(intent);
                break;
            }
        }
    }
}
