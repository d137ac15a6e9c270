/*
 * Click handler for the count dialog's minus control; it edits the text field in place and moves
 * the cursor to the end after each change.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * Lowers the dialog count by 5 when habitType is 3, and by 1 otherwise. It never goes below 0, and
 * empty text becomes "0".
 */
final class CalendarDecrementListener implements View.OnClickListener {
	private final EditText input;
	CalendarDecrementListener(MonthCalendarAdapter adapter, EditText text)
	{
		input =  text;
	}
	@Override
	public final void onClick(View view)
	{
	    try {
	    	if(input.getText().toString().equals("")) {
	        	input.setText("0");
	    		input.setSelection(input.getText().toString().length());
	    	} else {
	    		int inputValue;
	    		if(AppConstants.habitType == 3) {
	    			inputValue = Integer.parseInt(input.getText().toString()) - 5;
	    			// Example with type 3: "3" gives -2, so it falls back to 3 - 1 = 2. With "0",
	    			// both steps give -1 and the text is left as it is.
	    			if(inputValue < 0) {
	    				inputValue = Integer.parseInt(input.getText().toString()) - 1;
	    			}
	    		} else {
	    			inputValue = Integer.parseInt(input.getText().toString()) - 1;
	    		}
	    		if(inputValue >= 0) {
	    			input.setText(new StringBuilder(String.valueOf(inputValue)).toString());
	    			input.setSelection(input.getText().toString().length());
	    		}
	    	}
		} catch (Exception e) {
			// Non-numeric text makes parseInt throw; the exception is printed and the text stays
			// unchanged.
			e.printStackTrace();
		} 
	}

}
