/*
 * Selection listener that puts the language spinner of the shared DefaultSettings back on its
 * first entry whenever an item is selected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

/*
 * OnItemSelectedListener implementation for resetting the language spinner selection
 */
public final class ResetSpinnerSelectionListener implements OnItemSelectedListener {
	private DefaultSettings settings;

	public ResetSpinnerSelectionListener(DefaultSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		// Any position, including the one just chosen, is replaced by 0, so the spinner keeps
		// showing its first entry.
		this.settings.languageSpinner.setSelection(0);
	}

	/**
	 * Nothing needs resetting when the selection is cleared.
	 */
	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
	}
}
