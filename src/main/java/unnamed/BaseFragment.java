package unnamed;

import android.support.v4.app.Fragment;

/**
 * The support library's Fragment, the base of the screen's fragments.
 */
public class BaseFragment extends Fragment {
	int mIndex = -1;
	int backStackNesting;
}
