/*
 * Content observer that forwards every change to the adapter's onContentChanged, including changes
 * it causes itself. Its Handler is bound to the looper of the thread that constructs it.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

final class SelfNotifyingContentObserver extends ContentObserver
{

    private CursorBackedAdapter owner;

    public SelfNotifyingContentObserver(CursorBackedAdapter adapter)
    {
        super(new Handler());
        owner = adapter;
    }

    public final boolean deliverSelfNotifications()
    {
        return true;
    }

    public final void onChange(boolean flag)
    {
        owner.onContentChanged();
    }
}
