/*
 * Filter that runs the host's query for the constraint and swaps the resulting cursor into the
 * host. performFiltering runs on the Filter's worker thread and publishResults runs on the UI
 * thread, so the query and the cursor swap happen on different threads.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

final class CursorFilterAdapter extends Filter
{

    private CursorFilterHost cursorHost;

    CursorFilterAdapter(CursorFilterHost cursorfilterhost)
    {
        cursorHost = cursorfilterhost;
    }

    public final CharSequence convertResultToString(Object obj)
    {
        return cursorHost.convertToString((Cursor)obj);
    }

    protected final FilterResults performFiltering(CharSequence charsequence)
    {
        Cursor cursor = cursorHost.runQueryOnBackgroundThread(charsequence);
        FilterResults filterresults = new FilterResults();
        if(cursor != null)
        {
            filterresults.count = cursor.getCount();
            filterresults.values = cursor;
        } else
        {
            filterresults.count = 0;
            filterresults.values = null;
        }
        return filterresults;
    }

    protected final void publishResults(CharSequence charsequence, FilterResults filterresults)
    {
        Cursor cursor = cursorHost.getCursor();
        // A null result, or the cursor the host already holds, leaves the host unchanged, so a
        // failed query keeps the old rows.
        if(filterresults.values != null && filterresults.values != cursor)
            cursorHost.changeCursor((Cursor)filterresults.values);
    }
}
