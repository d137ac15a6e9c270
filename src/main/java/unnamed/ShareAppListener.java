/*
 * Builds a plain-text share message that names the app and hands it to the system chooser.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lordenix.iprohabittrackbeta.AboutUs;
import com.lordenix.iprohabittrackbeta.R;

// Share the app via an app the user selects from a chooser
public final class ShareAppListener implements View.OnClickListener {
	
	private AboutUs aboutUs;
	
	public ShareAppListener(AboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}
	
	@Override
	public final void onClick(View v) {
		Intent shareIntent = null;
		try {
			shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			// The subject wraps the app name in quotes and appends the subject_in_share string.
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "\"" + aboutUs.context.getResources().getString(R.string.app_name) + "\" " + aboutUs.context.getResources().getString(R.string.subject_in_share));
			// The body is the extra_text_in_share string, a space and the app name, followed on a
			// new line by a fixed link.
			shareIntent.putExtra(Intent.EXTRA_TEXT, aboutUs.context.getResources().getString(R.string.extra_text_in_share) + " " +  aboutUs.context.getResources().getString(R.string.app_name)
					+ "\n" + "http://goo.gl/W0aqEV");
			shareIntent.setType("text/plain");
			// createChooser asks the user each time instead of using a default app, and any
			// failure is only printed.
			aboutUs.startActivity(Intent.createChooser(shareIntent, aboutUs.context.getResources().getText(R.string.share_with)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
