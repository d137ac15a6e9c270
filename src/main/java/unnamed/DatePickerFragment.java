/*
 * Shows a date picker dialog opened on today's date; the picked date goes to a DateSetListener
 * bound to the sorting fragment given to the constructor.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

public final class DatePickerFragment extends DialogFragment {

    private SortingFragment fragment;
    public DatePickerFragment(SortingFragment fragment) {
    	this.fragment = fragment;
    }
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, the same form DatePickerDialog expects, so no adjustment
        // is made.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(getActivity(), new DateSetListener(fragment), year, month, day);
    }
}
