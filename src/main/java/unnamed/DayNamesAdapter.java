/*
 * Grid adapter that shows one weekday label per cell, reading the names and the starting column
 * from the UpdateHabit activity. Cells are inflated once and then reused through a DayNameHolder
 * stored in the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.UpdateHabit;

public final class DayNamesAdapter extends BaseAdapter {
	private UpdateHabit habit;
	public DayNamesAdapter(UpdateHabit activity, Context context)
	{
		habit = activity;
	}
    @Override
    public final int getCount()
    {
        // One cell per weekday name.
        return habit.weekDayNames.length;
    }

    @Override
    public final Object getItem(int i)
    {
        return i;
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup viewgroup)
    {
    	View view = convertView;
        try
        {
            DayNameHolder holder;
            if(view == null) 
            {
                view = ((LayoutInflater)habit.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.lordenix.iprohabittrackbeta.R.layout.calendar_daynames, null);
                holder = new DayNameHolder();
                holder.dayName = (TextView)view.findViewById(com.lordenix.iprohabittrackbeta.R.id.lblDaysName);
                view.setTag(holder);
            }
            // Example with 7 names and gridColumns 2: cell 4 shows name 6, and cell 5 shows name 7
            // - 7 = 0. The index wraps only once, so gridColumns plus the last cell index must
            // stay below twice the name count.
            holder = (DayNameHolder)view.getTag();
            // day names are rotated so that the row starts at the configured offset
            holder.dayName.setText(habit.weekDayNames[(habit.gridColumns + i) > (habit.weekDayNames.length - 1) ? habit.gridColumns + i - habit.weekDayNames.length : habit.gridColumns + i]);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return view;
    }



}
