/*
 * Builds a view intent for a market URI carrying this app's package name and starts it from the
 * about screen.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lordenix.iprohabittrackbeta.AboutUs;
import com.lordenix.iprohabittrackbeta.R;

// Intent to open the app's page in the market app
public final class RateAppListener implements View.OnClickListener {
	
	private AboutUs aboutUs;
	
	public RateAppListener(AboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			Uri uri = Uri.parse("market://details?id=" + aboutUs.context.getPackageName());
			Intent browseIntent = new Intent(Intent.ACTION_VIEW, uri);
			aboutUs.startActivity(browseIntent);
		} catch (Exception e) {
			// If no installed app handles the market scheme, startActivity throws and the user
			// sees a long toast instead.
			aboutUs.toast.showToast(aboutUs.context.getResources().getString(R.string.toast_unable_market_place), Toast.LENGTH_LONG);
		}
	}
	
}
