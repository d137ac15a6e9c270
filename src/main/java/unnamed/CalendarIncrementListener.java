/*
 * Click handler for the count dialog's plus control; it rewrites the text field and puts the
 * cursor at its end.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * Raises the dialog count by 5 when habitType is 3, and by 1 otherwise. Empty text becomes "1".
 * Non-numeric text throws and is ignored.
 */
final class CalendarIncrementListener implements View.OnClickListener {
	private final EditText input;
	CalendarIncrementListener(MonthCalendarAdapter adapter, EditText text)
	{
		input =  text;
	}
	@Override
	public final void onClick(View view)
	{
	    try {
	    	if(input.getText().toString().equals("")) {
    			input.setText("1");
	    		input.setSelection(input.getText().toString().length());
	    	} else {
    			int inputValue;
	    		if(AppConstants.habitType == 3) {
	    			inputValue = Integer.parseInt(input.getText().toString()) + 5;
	    			// The cap is 9999. With type 3, "9997" would give 10002, so it falls back to
	    			// 9998; "9999" gives 10000 either way.
	    			if(inputValue > 9999) {
	    				inputValue = Integer.parseInt(input.getText().toString()) + 1;
	    			}
	    		} else {
	    			inputValue = Integer.parseInt(input.getText().toString()) + 1;
	    		}
	    		// Values of 10000 or more are dropped, so this button never pushes the field past
	    		// four digits.
	    		if(inputValue < 10000) {
	    			input.setText(new StringBuilder(String.valueOf(inputValue)).toString());
		    		input.setSelection(input.getText().toString().length());
	    		}
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

}
