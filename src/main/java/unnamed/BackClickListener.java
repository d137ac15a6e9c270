/*
 * Forwards a click to the chart screen's onBackPressed, so this view acts like the system back
 * key.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.ProgressChart;

public final class BackClickListener implements View.OnClickListener {
	private ProgressChart chart;
	public BackClickListener(ProgressChart h)
	{
		chart = h;
	}
	@Override
	public final void onClick(View arg)
	{
		chart.onBackPressed();
	}

}
