/*
 * Raises the number in an edit text by one, or by five when type is 3, never writing a value above
 * 9999.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

final class IncrementClickListener implements View.OnClickListener {

	private final EditText editText;
	private final int type;
		
	IncrementClickListener(HabitListFragment host,EditText editText, int type) {
		this.editText = editText;	
		this.type = type;
	}
	
	@Override
	public final void onClick(View v) {
		try{
			int x;
			// Empty text becomes 1, and after each write the cursor is moved to the end.
			if(editText.getText().toString().equals("")){
				editText.setText("1");
				editText.setSelection(editText.getText().toString().length());
			} else{
				// Type 3 falls back to a step of one when five would pass 9999: 9997 gives 9998,
				// while 9999 gives 10000, which is not written. Non-numeric text throws and is
				// only printed.
				if(type == 3) {
					x = Integer.parseInt(editText.getText().toString()) + 5;
					if(x > 9999){
						x = Integer.parseInt(editText.getText().toString()) + 1;
					}
				} else {
					x = Integer.parseInt(editText.getText().toString()) + 1;
				}
				if(x < 10000){
					editText.setText(x + "");
					editText.setSelection(editText.getText().toString().length());
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

}
