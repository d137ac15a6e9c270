/*
 * Moves the chart's calendar back one month and redraws the chart for the new date.
 */
package unnamed;

import android.view.View;
import java.util.Calendar;

import com.lordenix.iprohabittrackbeta.ProgressChart;

public final class PreviousMonthClickListener implements View.OnClickListener {
	private ProgressChart chart;
	public PreviousMonthClickListener(ProgressChart h)
	{
		chart = h;
	}
	@Override
	public final void onClick(View arg)
	{
	    try {
	        // In the first month of the year, the year drops by one and the date becomes the 1st
	        // of the last month; otherwise only MONTH is lowered by one.
	        if(chart.calendar.get(Calendar.MONTH) == chart.calendar.getActualMinimum(Calendar.MONTH))
	           {
		        chart.calendar.set((chart.calendar.get(Calendar.YEAR) - 1), chart.calendar.getActualMaximum(Calendar.MONTH), 1);
	           }
	        else
	        {
            chart.calendar.set(Calendar.MONTH, chart.calendar.get(Calendar.MONTH) - 1);
	        }
            // Any exception while moving or refreshing is printed, and the calendar keeps whatever
            // was already set.
            chart.refreshChart(AppConstants.dateTimeFormat.format(chart.calendar.getTime()));
	    	} catch (Exception e) {
			e.printStackTrace();
		}


	}

}
