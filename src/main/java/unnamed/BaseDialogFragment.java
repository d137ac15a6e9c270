package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * The support library's DialogFragment, the base of the date picker.
 */
public class BaseDialogFragment extends DialogFragment {
}
