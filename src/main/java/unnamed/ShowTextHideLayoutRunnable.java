/*
 * Shows the message text view and hides the content layout with View.GONE, the reverse of
 * ShowLayoutHideTextRunnable; the text itself is left unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ShowTextHideLayoutRunnable implements Runnable {
	private final TextView textView;
	private final LinearLayout linearLayoutContent;

	public ShowTextHideLayoutRunnable(final TextView textViewMessage,
			final LinearLayout linearLayoutContent) {
		this.textView = textViewMessage;
		this.linearLayoutContent = linearLayoutContent;
	}

	@Override
	public final void run() {
		this.textView.setVisibility(View.VISIBLE);
		this.linearLayoutContent.setVisibility(View.GONE);
	}
}
