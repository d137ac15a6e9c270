/*
 * Operations a cursor-backed adapter exposes so CursorFilterAdapter can query, convert and replace
 * its cursor.
 */
package unnamed;

import android.database.Cursor;

interface CursorFilterHost
{

    void changeCursor(Cursor cursor);

    CharSequence convertToString(Cursor cursor);

    Cursor getCursor();

    Cursor runQueryOnBackgroundThread(CharSequence charsequence);
}
