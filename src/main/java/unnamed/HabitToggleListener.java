/*
 * Click handler for one day cell of the month calendar. For habit type 1 it flips the day's
 * followed mark at once, saving it and updating the global counters, the markItems list and the
 * summary. For types 2 and 3 it loads any stored value for the day and hands it to the adapter's
 * count dialog. The cell is disabled while the click is handled and re-enabled at the end.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.UpdateHabit;

/**
 * Handles a tap on a day cell. It acts only when the date is in parent.selectedDates and its
 * enabledFlags entry is 1. With sortBy 1 it toggles the followed mark; with sortBy 2 or 3 it opens the
 * count dialog.
 */
final class HabitToggleListener implements View.OnClickListener {
	MonthCalendarAdapter parent;
	private final String date;
	private final View toggleView;
	private final ImageView iconView;
	private final TextView valueView;
	HabitToggleListener(MonthCalendarAdapter adapter, String date, View view, ImageView icon, TextView label)
	{
		parent = adapter;
		this.date = date;
		toggleView = view;
		iconView = icon;
		valueView = label;
	}

    @Override
    public final void onClick(View view)
    {
        try
        {
            // Dates outside selectedDates are ignored, and the cell is left untouched.
            if(parent.selectedDates.contains(date))
            {
                // This index addresses enabledFlags and markItems too, so those lists must stay
                // aligned with dayItems.
                int icount = parent.habit.dayItems.indexOf(date);
            	// The cell is disabled here and re-enabled after the habit-type branch, even when
            	// enabledFlags blocks the action.
            	toggleView.setClickable(false);
            	toggleView.setEnabled(false);
            	if(((Integer)parent.habit.enabledFlags.get(icount)).intValue() == 1)
            	{
		            if(AppConstants.habitType == 1)
		            {
			            try
			            {
			        		// The icon shows the current
			        		// state, so the opposite state is saved and the counters move by one
			        		// with it.
			        		if(iconView.getVisibility() == View.VISIBLE)
			        		{
			        			iconView.setVisibility(View.GONE);
			                    GlobalInstanceHolder.database.toggleFollowed(AppConstants.habitId, date, "", false);
				                AppConstants.isDayFollowed = false;
				                // Example: unmarking a followed day with followedCount 5 leaves it
				                // at 4; successCount drops by one as well.
				                AppConstants.successCount--;
				                AppConstants.followedCount--;
				                // Removing and then adding at the same index replaces the entry,
				                // which keeps markItems aligned with dayItems.
				                parent.habit.markItems.remove(icount);
			                	parent.habit.markItems.add(icount, Integer.valueOf(0));
			        		} else
			        		if(iconView.getVisibility() == View.GONE)
			        		{
			        			iconView.setVisibility(View.VISIBLE);
			                    GlobalInstanceHolder.database.toggleFollowed(AppConstants.habitId, date, "", true);
				                AppConstants.isDayFollowed = true;
				                AppConstants.successCount++;
				                AppConstants.followedCount++;
				                parent.habit.markItems.remove(icount);
			                	parent.habit.markItems.add(icount, Integer.valueOf(1));
			        		}
			        		// The summary is rebuilt after the change, and UpdateTextRunnable
			        		// copies it to the label on the UI thread.
			        		AppConstants.habitSummary = HabitHelper.buildDefaultSummary(parent.context);
			        		parent.habit.runOnUiThread(new UpdateTextRunnable(this));
			            }
			            catch(Exception e1)
			            {
			                e1.printStackTrace();
			            }
		                // The cell is restyled even if saving threw. The last-but-one argument
		                // flags whether this date is today, compared as formatted strings.
		                parent.styleDayCell(toggleView, iconView, icount, date.equals(AppConstants.dateFormat.format(parent.today.getTime())), valueView);
		            } else
		    		if(AppConstants.habitType == 2 || AppConstants.habitType == 3)
    				{
    			        Cursor cursor = null;
    			        String followedDate = "";
    				    String followedValue = "";
    					// With no startDate the lookup is skipped, and the dialog opens with an
    					// empty date and value.
    					if(!UpdateHabit.startDate.equals(""))
    					{
    				        try {
    					        cursor = GlobalInstanceHolder.database.selectFollowed(AppConstants.habitId, date);
    					        if(cursor != null && cursor.getCount() > 0) {
    					        	cursor.moveToFirst();
		                            // Only the first matching row is used; the value is turned
		                            // into a string by concatenation.
		                            followedDate = cursor.getString(cursor.getColumnIndex("FOLLOWED_DATE"));
		        				    followedValue = "" + cursor.getInt(cursor.getColumnIndex("FOLLOWED_VALUE"));
	    				        }
	    				        if(cursor != null) {
	    				        	cursor.close();
	    				        }
	                        } catch (Exception e) {
	                        	// The cursor is closed on the error path as well as after a normal
	                        	// read.
	                        	if(cursor != null) {
	                        		cursor.close();
	                        	}
	                        	e.printStackTrace();
	                        }
    					}
    					// Empty followedDate and followedValue are passed when no stored record
    					// was found for this date.
    					parent.showCountDialog(iconView, followedDate, followedValue, date, valueView, toggleView, icount);
		    		}
            	}
            	toggleView.setClickable(true);
            	toggleView.setEnabled(true);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

}
