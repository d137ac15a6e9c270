/*
 * Saves the count typed in the count dialog for one date, then updates the stored record, the
 * summary, the cached day lists and the cell. The database call depends on whether a stored record
 * was found (followedDate) and on whether the count is zero. Only a positive result from the
 * database step leads to UI updates and closing the dialog; a non-positive result leaves the
 * dialog open. Any exception, such as text that parseInt cannot read, is printed and closes the
 * dialog.
 */
package unnamed;

import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;

final class SaveValueClickListener implements View.OnClickListener {
	MonthCalendarAdapter parent;
	private final String dateKey;
	private final View cellView;
	private final ImageView iconView;
	private final int position;
	private final EditText input;
	private final TextView valueView;
	private final String followedDate;
	SaveValueClickListener(MonthCalendarAdapter adapter, EditText text, String followed, String date, View view, ImageView icon, int i, TextView label)
	{
		parent = adapter;
		input =  text;
		followedDate = followed;
		dateKey = date;
		cellView = view;
		iconView = icon;
		position = i;
		valueView = label;
	}
	@Override
	public final void onClick(View view)
	{
	    try {
    		String s = input.getText().toString();
    		String s1 = AppConstants.habitId;
    		String s2 = followedDate;
    		String s3 = dateKey;
                    long l = -1L;
                    Long[] along = new Long[2];
                    int i;
                    ContentValues contentvalues = new ContentValues();
                    if(!s.equals(""))
                    {
                        i = Integer.parseInt(s);
                    } else
                    {
                        // An empty field counts as zero.
                        i = 0;
                    }
                    contentvalues.put("FOLLOWED_VALUE", Integer.valueOf(i));
                    // No followedDate with a non-zero value creates a record keyed by dateKey.
                    // A non-zero value with one updates the record keyed by followedDate.
                    if(s2.equals("") && i != 0)
                    {
                        // Example: "12" with no followedDate inserts a record for dateKey with the
                        // text "12".
                        l = GlobalInstanceHolder.database.toggleFollowed(s1, s3, s, true);
                    } else
                    if(i == 0)
                    {
                        // a zero value removes an existing record
                        if(GlobalInstanceHolder.database.hasFollowed(s1, s2))
                        {
                            l = GlobalInstanceHolder.database.deleteFollowed(s1, s2);
                        } else
                        {
                            // Having nothing to delete still counts as success, so the cell and
                            // summary are refreshed.
                            l = 1L;
                        }
                    } else
                    {
                        // Example: "12" with a followedDate updates that record's FOLLOWED_VALUE
                        // to 12.
                        l = GlobalInstanceHolder.database.updateFollowed(contentvalues, s1, s2);
                    }
                    i = Integer.parseInt((new StringBuilder(String.valueOf(i))).toString());
                    // The result code and the saved count are packed together and read back;
                    // inputValue ends up equal to i.
                    along[0] = Long.valueOf(l);
                    along[1] = Long.valueOf(i);
                    int inputValue = (int)along[1].longValue();
                    if(along[0].longValue() > 0L)
                    {
                        // The summary is rebuilt for the current record date range; an empty
                        // result keeps the previous text.
                        String s4 = HabitHelper.buildTodaySummary(parent.context, AppConstants.recordFromDate, AppConstants.recordToDate);
                        if(!s4.equals(""))
                        {
                            AppConstants.habitSummary = new String(s4);
                        }
                        // The cell text and the summary label are set on the UI thread.
                        parent.habit.runOnUiThread(new UpdateCellRunnable(this, inputValue, valueView));
                        // The followedCounts entry at the date's dayItems index is replaced. When
                        // followedCounts is empty or the date is new, the date and value are appended
                        // as a new pair.
                        if(parent.habit.followedCounts.size() > 0 && parent.habit.dayItems.contains(dateKey))
                        {
                            i = parent.habit.dayItems.indexOf(dateKey);
                            parent.habit.followedCounts.remove(i);
                            parent.habit.followedCounts.add(i, Integer.valueOf(inputValue));
                        } else
                        {
                            // Appending to both lists together keeps them the same length.
                            parent.habit.dayItems.add(dateKey);
                            parent.habit.followedCounts.add(Integer.valueOf(inputValue));
                        }
                        // The adapter's day data is rebuilt before the clicked cell is restyled,
                        // with a flag telling whether dateKey is today.
                        parent.habit.calendarAdapter.populateDays();
                        parent.habit.calendarAdapter.notifyDataSetChanged();
                        parent.styleDayCell(cellView, iconView, position, dateKey.equals(AppConstants.dateFormat.format(parent.today.getTime())), valueView);
                        parent.habit.dialog.dismiss();
                    }
                } catch (Exception e) {
		        	e.printStackTrace();
		        	parent.habit.dialog.dismiss();
		        }
	}

}
