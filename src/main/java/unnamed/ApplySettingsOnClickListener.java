/*
 * Click listener that, on any click, calls HabitHelper.showProVersionDialog with the context and
 * activity held by the DefaultSettings instance it was given.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

public final class ApplySettingsOnClickListener implements OnClickListener {
	private DefaultSettings settings;

	public ApplySettingsOnClickListener(DefaultSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(final View view) {
		HabitHelper.showProVersionDialog(this.settings.context,
				this.settings.activity);
	}
}
