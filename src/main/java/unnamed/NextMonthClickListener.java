/*
 * Moves the chart's calendar forward one month and redraws the chart for the new date.
 */
package unnamed;

import android.view.View;
import java.util.Calendar;

import com.lordenix.iprohabittrackbeta.ProgressChart;

public final class NextMonthClickListener implements View.OnClickListener {
	private ProgressChart chart;
	public NextMonthClickListener(ProgressChart h)
	{
		chart = h;
	}
	@Override
	public final void onClick(View arg)
	{
	try {
        // In the last month of the year, the year is raised by one, the month is set to the first
        // and the day is reset to 1; otherwise only MONTH changes.
        if(chart.calendar.get(Calendar.MONTH) == chart.calendar.getActualMaximum(Calendar.MONTH))
        {
        	chart.calendar.set((chart.calendar.get(Calendar.YEAR) + 1), chart.calendar.getActualMinimum(Calendar.MONTH), 1);
        } else
        {
        	chart.calendar.set(Calendar.MONTH, chart.calendar.get(Calendar.MONTH) + 1);
        }
        // The chart is refreshed with the date formatted by AppConstants.dateTimeFormat.
        chart.refreshChart(AppConstants.dateTimeFormat.format(chart.calendar.getTime()));
    	} catch (Exception e) {
		e.printStackTrace();
	}
	}

}
