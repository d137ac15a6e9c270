/*
 * Turns a date chosen in the picker into a record filter on the sorting fragment.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.HashMap;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

	private SortingFragment fragment;
	public DateSetListener(SortingFragment fragment)    {
		this.fragment = fragment;
	}
	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 	{
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, monthOfYear, dayOfMonth);
			String value = AppConstants.dateFormat.format(calendar.getTime());
			// The date, formatted with AppConstants.dateFormat, is sent along with the record item
			// at the fragment's current recordPosition; a bad index is caught and only printed.
			fragment.onRecordSelected((HashMap) fragment.recordItems.get(fragment.recordPosition), value);
			
		} catch (Exception e)		{
			e.printStackTrace();
		}
	}
}
