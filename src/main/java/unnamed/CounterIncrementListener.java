/*
 * On click, raises the number in an EditText by 5 for habit type 3 and by 1 otherwise, keeping it
 * under 10000; empty text becomes "1".
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

final class CounterIncrementListener implements View.OnClickListener {
	private final EditText input;
	private final int habitType;

	CounterIncrementListener(WidgetHabitListAdapter owner, EditText input, int habitType) {
		this.input = input;
		this.habitType = habitType;
	}

	@Override
	public final void onClick(View arg0) {
		try {
			if (input.getText().toString().equals("")) {
				input.setText("1");
				input.setSelection(input.getText().toString().length());
			} else {
				int v = -1;
				if(habitType == 3){
					v = Integer.parseInt(input.getText().toString()) + 5;
					// When adding 5 would pass 9999 it adds 1 instead: 9996 becomes 9997, while
					// 9999 gives 10000, which the check below skips.
					if(v > 9999){
						v = Integer.parseInt(input.getText().toString()) + 1;
					}
				} else {
					v = Integer.parseInt(input.getText().toString()) + 1;
				}
				if (v < 10000) {
					input.setText(new StringBuilder().append(v).toString());
					input.setSelection(input.getText().toString().length());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
