/*
 * Shows a streak detail dialog for a habit row. On a tap it takes the trimmed texts of the two
 * given row labels and passes them with the habit map to HabitHelper.buildStreakText. The
 * resulting text is shown with the habit name in a dialog built on the export success layout and
 * retitled with the streak_detail string. Touching outside cancels the dialog, and both the OK
 * button and cancelling are routed to listeners that receive null as their last argument.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.util.HashMap;

/**
 * Shows streak detail dialog for a habit.
 */
final class HabitStreakClickListener implements View.OnClickListener {

    private HabitListAdapter owner;
    private final TextView titleView;
    private final TextView subtitleView;
    private final HashMap habit;

    HabitStreakClickListener(HabitListAdapter adapter, TextView titleView,
            TextView subtitleView, HashMap habit) {
        this.owner = adapter;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.habit = habit;
    }

    @Override
    public final void onClick(View v) {
        // The label texts are read at tap time, so they reflect the row as it was last drawn.
        String[] strStrkInfo = {
                titleView.getText().toString().trim(),
                subtitleView.getText().toString().trim() };
        String statusMsg = HabitHelper.buildStreakText(strStrkInfo,
                habit, owner.context);
        // Captured before the try, so the dialog code uses the adapter's context and the name
        // taken from the map.
        final Context ctx = owner.context;
        final String habitName = (String) habit.get("HABIT_NAME");
        // Any exception while building or showing the dialog is only printed, and the tap then has
        // no visible effect.
        try {
            final Dialog pop = new Dialog(ctx);
            pop.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pop.setContentView(R.layout.dialog_export_success);
            pop.setCanceledOnTouchOutside(true);

            Button btnOK = (Button) pop
                    .findViewById(R.id.btnOK);
            LinearLayout lylExportSuccess = (LinearLayout) pop
                    .findViewById(R.id.lylExportSuccessMain);
            TextView lblDialogMsg = (TextView) pop
                    .findViewById(R.id.lblDialogMsg);
            TextView lblDialogTitle = (TextView) pop
                    .findViewById(R.id.lblDialogTitle);
            TextView lblHabitName = (TextView) pop
                    .findViewById(R.id.lblHabitName);

            HabitHelper
                    .applyTypeface(lylExportSuccess,
                            GlobalInstanceHolder.boldFont);
            // Set after the bold pass over the whole layout, so the message ends up in the regular
            // font.
            lblDialogMsg.setTypeface(GlobalInstanceHolder.regularFont);
            lblDialogTitle.setText(ctx.getResources()
                    .getString(R.string.streak_detail));
            lblDialogMsg.setText(statusMsg);
            lblHabitName.setVisibility(View.VISIBLE);
            lblHabitName.setText(habitName);
            btnOK.setOnClickListener(new DismissAndFinishListener(pop, null));

            pop.setOnCancelListener(new FinishOnCancelListener(null));
            pop.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
