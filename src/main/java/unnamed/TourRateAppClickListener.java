/*
 * Opens this app's store page through a market link built from the package name, then leaves the
 * tour screen.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lordenix.iprohabittrackbeta.HelpFlash;
import com.lordenix.iprohabittrackbeta.R;

public final class TourRateAppClickListener implements View.OnClickListener {
	private HelpFlash flash;
	public TourRateAppClickListener(HelpFlash helpFlash)
	{
		flash = helpFlash;
	}
	
	@Override
	public final void onClick(View view)
	{
		try
		{
			Uri uri = Uri.parse("market://details?id=" + flash.context.getPackageName());  
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
			flash.startActivity(intent);
			flash.onBackPressed();
		}
		catch(Exception e)
		{
			// When starting the view fails, for example when no app can handle the market link, a
			// long toast reports it and the screen stays open.
			flash.toast.showToast(flash.context.getResources().getString(R.string.toast_unable_market_place), Toast.LENGTH_LONG);
		}		
	}

}
