/*
 * When run, writes the int as decimal text into the label; FollowedValueSaveListener posts it to
 * the UI thread after a save.
 */
package unnamed;

import android.widget.TextView;

final class SetTextRunnable implements Runnable {
	private final TextView label;
	private final int value;

	SetTextRunnable(FollowedValueSaveListener listener, TextView label,
			int value) {
		this.label = label;
		this.value = value;
	}

	@Override
	public final void run() {
		label.setText(new StringBuilder().append(value).toString());
	}
}
