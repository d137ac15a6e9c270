/*
 * Binds a day list to grid cells for a habit reminder calendar, showing each day label and a check
 * icon when the owning AddHabit marks that position as selected. The constructor moves the given
 * Calendar to the first day of its month, which changes the caller's object because only the
 * reference is kept. Cells are bound by position from the rotated day array, so
 * habit.selectedFlags must be indexed the same way.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.AddHabit;
import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.util.Calendar;

public final class CalendarAdapter extends BaseAdapter {
    
    private Context context = null;
    private AddHabit habit = null;
    private Calendar calendar = null;
    private String[] days = null;

    /**
     * The count comes from the rotated array, so habit.selectedFlags needs at least this many
     * entries or binding throws and is caught.
     */
    public int getCount() {
        return this.days.length;
    }

    public Object getItem(int id) {
        return null;
    }

    public long getItemId(int id) {
        return 0;
    }
    
    @Override
	public View getView(int position, View view, ViewGroup parent) {
    	try
        {
            if (view == null)
                view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.reminder_calendar_element, null);
            
            view.findViewById(R.id.frmlay);
            TextView lblDate = (TextView) view.findViewById(R.id.lblCalendarDate);
            ImageView imgSelected = (ImageView) view.findViewById(R.id.imgSelected);
            lblDate.setText(days[position]);

            // The first cell gets 6 pixels of top and bottom padding and every other cell gets 5.
            if (position == 0)
                view.setPadding(0, 6, 0, 6);
            else
                view.setPadding(0, 5, 0, 5);

            view.setClickable(true);
            view.setEnabled(true);
            view.setBackgroundResource(this.habit.itemBackgroundRes);
              
            // Only the exact string "1" shows the check icon. Any other value hides it with GONE,
            // which also clears the icon left on a recycled view.
            if (habit.selectedFlags[position].equals("1"))
            {
            	imgSelected.setImageResource(R.drawable.icon_ok22x22);
            	imgSelected.setVisibility(View.VISIBLE);
            }
            else
            {
            	imgSelected.setVisibility(View.GONE);
            }
            
            lblDate.setTextColor(Color.parseColor("#000000"));
            lblDate.setTypeface(GlobalInstanceHolder.regularFont);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // On any exception the view is returned as far as it was bound, and it is null if
        // inflation failed.
        return view;
    }
    
    public CalendarAdapter(AddHabit addHabit, Context context, Calendar calendar, String[] days)
	{
        this.habit = addHabit;
        this.context = context;
        this.calendar = calendar;
        Calendar newCal = (Calendar)this.calendar.clone();
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The adapter keeps the array returned by HabitHelper.rotateArray, not days as passed, so
        // each position indexes that result.
        String[] localObject = HabitHelper.rotateArray(days, true);
        this.days = localObject;
    }
}
