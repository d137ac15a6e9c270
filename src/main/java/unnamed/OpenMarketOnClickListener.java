/*
 * Click listener that tries to open a market details page through a VIEW intent. If starting the
 * activity throws, it shows a long toast with the unable-market-place string instead.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.lordenix.iprohabittrackbeta.R;
import com.lordenix.iprohabittrackbeta.helper.ToastMessage;

/*
 * OnClickListener implementation for opening the market place
 */
public final class OpenMarketOnClickListener implements OnClickListener {
	private final Context context;
	private final ToastMessage toast;
	private final Dialog dialog;

	public OpenMarketOnClickListener(final Context context, ToastMessage toast,
			Dialog dialog) {
		this.context = context;
		this.toast = toast;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		try {
			final Uri uri = Uri
					.parse("market://details?id=com.example.fullversion");
			final Intent intent = new Intent("android.intent.action.VIEW", uri);
			this.context.startActivity(intent);
		} catch (final Exception e) {
			toast.showToast(context.getResources().getString(
					R.string.toast_unable_market_place), Toast.LENGTH_LONG);
		}
		// Dismissal comes after the try, so the dialog closes both when the market opens and when
		// the toast is shown.
		dialog.dismiss();
	}
}
