package unnamed;

import android.support.v4.app.Fragment;

/**
 * A fragment as the back stack internals see it: its index among the active fragments and how
 * many back stack entries hold it.
 */
public class BaseFragment extends Fragment {
	int mIndex = -1;
	int backStackNesting;
}
