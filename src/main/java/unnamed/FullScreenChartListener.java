/*
 * Switches the chart screen to full screen by hiding its header and text areas and setting its
 * isFullScreen flag.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.ProgressChart;

public final class FullScreenChartListener implements View.OnClickListener {
	private ProgressChart chart;
	public FullScreenChartListener(ProgressChart h)
	{
		chart = h;
	}
	@Override
	public final void onClick(View arg)
	{
		chart.headerFrame.setVisibility(View.GONE);
		chart.textLayout.setVisibility(View.GONE);
		chart.isFullScreen = true;
	}

}
