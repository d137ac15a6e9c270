package unnamed;

import android.widget.BaseAdapter;

/**
 * An adapter over a cursor: whether its data is valid, and what to do when the content changes.
 */
abstract class CursorBackedAdapter extends BaseAdapter {

	boolean mDataValid;

	void onContentChanged() {
		notifyDataSetChanged();
	}
}
