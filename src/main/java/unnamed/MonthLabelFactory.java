/*
 * Creates each TextView a ViewSwitcher requests: centred, black, bold 18sp text in a full-height
 * frame-layout box of fixed width.
 */
package unnamed;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.UpdateHabit;

public final class MonthLabelFactory implements ViewSwitcher.ViewFactory {
	private UpdateHabit habit;

	public MonthLabelFactory(UpdateHabit activity) {
		this.habit = activity;
	}

	@Override
	public final View makeView() {
		TextView view = new TextView(habit);

		view.setGravity(Gravity.CENTER);
		// The width is 140 scaled by the screen's horizontal dpi over the default density of 160.
		// For example, an xdpi of 320 gives 280 pixels. Because xdpi is used rather than the
		// density bucket, the width tracks physical screen size.
		int width = Math.round(
				habit.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT
						* 140);
		view.setLayoutParams(new FrameLayout.LayoutParams(
				width, LayoutParams.MATCH_PARENT, Gravity.CENTER));

		view.setTextColor(Color.parseColor("#000000"));
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
		view.setTypeface(GlobalInstanceHolder.boldFont);
		return view;
	}
}
