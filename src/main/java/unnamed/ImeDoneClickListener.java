package unnamed;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

final class ImeDoneClickListener implements TextView.OnEditorActionListener {
	private final ImageView doneButton;

	ImeDoneClickListener(WidgetHabitListAdapter owner, ImageView doneButton) {
		this.doneButton = doneButton;
	}

	@Override
	public final boolean onEditorAction(TextView view, int keyCode,
			KeyEvent evt) {
		if (keyCode == 6) {
			this.doneButton.performClick();
		}
		return false;
	}
}
