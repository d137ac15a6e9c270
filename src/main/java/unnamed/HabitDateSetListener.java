/*
 * Takes the date chosen in the add-habit screen, formats it with AppConstants.dateFormatter, and
 * writes it into the end or start date field selected by addHabit.pickerMode. End dates are set
 * without checks. Start dates are accepted only when earlier than now, and when editing, the
 * listener also records whether the new start lies after the stored one.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.lordenix.iprohabittrackbeta.AddHabit;
import com.lordenix.iprohabittrackbeta.R;

import java.text.ParseException;
import java.util.Date;

public final class HabitDateSetListener implements DatePickerDialog.OnDateSetListener {

	private AddHabit addHabit;
	
	public HabitDateSetListener(AddHabit addHabit) {
		this.addHabit = addHabit;
	}
	
	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		try {
			// DatePicker months count from zero, hence the +1 before parsing with
			// AppConstants.dateFormat.
			String dateString = year + "-" +
					AppConstants.countFormat.format(monthOfYear+1)+ "-" + AppConstants.countFormat.format(dayOfMonth);
			Date date = AppConstants.dateFormat.parse(dateString);
			String formattedDate = AppConstants.dateFormatter.format(date);
			// pickerMode values other than 1 and 2 leave both fields unchanged.
			if(addHabit.pickerMode == 1)
				AddHabit.endDateView.setText(formattedDate);
			else if(addHabit.pickerMode == 2) {
				Date currentDate = new Date();
				Date pickerDate = AppConstants.dateFormatter.parse(formattedDate);
				addHabit.startDateView.requestFocus();
				// When editing a habit that already has a start date, startDateMoved is true only
				// if the picked date is later than that stored start, which is parsed with
				// dateTimeFormat.
				if(AppConstants.isEditMode && !addHabit.startDate.equals("")) {
					if(currentDate.getTime() > pickerDate.getTime()) {
						Date habitStartDate = AppConstants.dateTimeFormat.parse(addHabit.startDate);
						if(pickerDate.getTime() > habitStartDate.getTime())
							addHabit.startDateMoved = true;
						else
							addHabit.startDateMoved = false;
						addHabit.startDateView.setText(formattedDate);
					} else {
						// A date at or after the current moment is rejected with a toast, and the
						// field keeps its old text.
						addHabit.toast.showToast(addHabit.context.getResources().getString(
								R.string.toast_start_must_smaller_than_current), Toast.LENGTH_LONG);
					}
				} else {
					if(currentDate.getTime() > pickerDate.getTime()) {
						addHabit.startDateView.setText(formattedDate);
					} else {
						addHabit.toast.showToast(addHabit.context.getResources().getString(
								R.string.toast_start_must_smaller_than_current), Toast.LENGTH_LONG);
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}	
	
}
