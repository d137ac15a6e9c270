package unnamed;

import java.util.ArrayList;

/**
 * The fragments a back stack state refers to, by index.
 */
final class FragmentManager {
	ArrayList<BaseFragment> active = new ArrayList<BaseFragment>();
}
