package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

final class SubmitOnEnterListener implements
TextView.OnEditorActionListener {

	/** The save icon. */
	private final ImageView saveIcon;

	/**
	 * Instantiates a new submit on enter listener.
	 *
	 * @param habitListFragment the habit list fragment
	 * @param imgSave the img save
	 */
	SubmitOnEnterListener(HabitListFragment habitListFragment, ImageView imgSave) {
		this.saveIcon = imgSave;
	}
	@Override
	public final boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		// Only the Done action submits, by clicking the save icon. Returning false leaves the
		// editor's default Done handling in place.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			saveIcon.performClick();
		}
		return false;
	}
}
