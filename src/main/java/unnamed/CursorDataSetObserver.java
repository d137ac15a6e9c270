/*
 * Observer that mirrors dataset events into a CursorBackedAdapter. A change sets mDataValid true
 * and notifies that data changed; an invalidation sets it false and notifies that data was
 * invalidated.
 */
package unnamed;

import android.database.DataSetObserver;

final class CursorDataSetObserver extends DataSetObserver
{

    private CursorBackedAdapter owner;

    private CursorDataSetObserver(CursorBackedAdapter adapter)
    {
        owner = adapter;
    }

    CursorDataSetObserver(CursorBackedAdapter adapter, byte byte0)
    {
        this(adapter);
    }

    public final void onChanged()
    {
        owner.mDataValid = true;
        owner.notifyDataSetChanged();
    }

    public final void onInvalidated()
    {
        owner.mDataValid = false;
        owner.notifyDataSetInvalidated();
    }
}
