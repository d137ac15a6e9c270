/*
 * Lowers the number in an edit text by one, or by five when type is 3, never writing a value below
 * zero.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

final class DecrementClickListener implements View.OnClickListener {

	private final EditText editText;
	private final int type;
	
	DecrementClickListener(HabitListFragment host, EditText editText, int type) {
		this.editText = editText;
		this.type = type;
	}
	
	@Override
	public final void onClick(View v) {
		try{
			int x;
			// Empty text becomes 0, and after each write the cursor is moved to the end.
			if(editText.getText().toString().equals("")){
				editText.setText("0");
				editText.setSelection(editText.getText().toString().length());
			} else{
				// Type 3 falls back to a step of one when five would go negative: 3 gives 2, while
				// 0 gives -1, which is not written. Non-numeric text throws and is only printed.
				if(type == 3) {
					x = Integer.parseInt(editText.getText().toString()) - 5;
					if(x < 0){
						x = Integer.parseInt(editText.getText().toString()) - 1;
					}
				} else {
					x = Integer.parseInt(editText.getText().toString()) - 1;
				}
				if(x >= 0){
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
