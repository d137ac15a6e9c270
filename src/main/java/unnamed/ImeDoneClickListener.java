/*
 * Turns the keyboard's Done action into a click on the given view, so both run the same click
 * handler. Returning false leaves the editor's own Done handling in place.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

final class ImeDoneClickListener implements TextView.OnEditorActionListener {
	private final ImageView doneButton;

	ImeDoneClickListener(WidgetHabitListAdapter owner, ImageView doneButton) {
		this.doneButton = doneButton;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId,
			KeyEvent evt) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			this.doneButton.performClick();
		}
		return false;
	}
}
