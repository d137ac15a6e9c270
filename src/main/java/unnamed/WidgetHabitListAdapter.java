/*
 * Binds each habit map in the activity's habitList to one row of the widget habit list dialog and
 * wires that row's clicks. getView reads the row's map by position, draws a yes/no or counted view
 * of today's state and the last four days, and picks the habit icon. Clicks go to
 * OpenHabitClickListener, ForwardClickListener and WidgetHabitFollowClickListener.
 * showIncreaseCountDialog builds the count-entry dialog, whose controls use the counter, save,
 * dismiss and IME listeners. The adapter shares context, activity and habitData with those
 * listeners, and habitData is overwritten each time a row is drawn or a habit is opened.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;
import com.lordenix.iprohabittrackbeta.WidgetDialogAdvanceHabitList;

import java.util.HashMap;
import java.util.List;

public final class WidgetHabitListAdapter extends ArrayAdapter
{
	/**
	 * Context used for the dialog, and by listeners such as OpenHabitClickListener to build
	 * intents.
	 */
	Context context;
	/**
	 * Owning activity; it supplies habitList, holds the current dialog and iconIndex, and is
	 * finished when a habit is opened.
	 */
	WidgetDialogAdvanceHabitList activity;
	/**
	 * Map of the row most recently drawn or opened; it is tied to no fixed row, so code that needs
	 * a particular habit must reread habitList by position.
	 */
	HashMap<String, String> habitData;

	public WidgetHabitListAdapter(WidgetDialogAdvanceHabitList activity, Context context, int layoutId, List list)
	{
		super(context, R.layout.list_dialog_widget_advance_habitlist, list);
		this.activity = activity;
		this.context = context;
	}

	/**
	 * Opens the count-entry dialog for one habit and stores it on the activity, replacing any
	 * earlier one. Window.FEATURE_NO_TITLE must be requested before setContentView.
	 */
	public final void showIncreaseCountDialog(String habitId, String habitName, int habitType, String followedDate, 
			String followedValue, String todayDate, TextView label, int target, int position, int isPositive, LinearLayout background, 
			int timesPer)
	{
		try 
		{
			activity.dialog = new Dialog(context);
			activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			activity.dialog.setContentView(R.layout.dialog_increase_count);

			// All views are looked up in the dialog's own content, so setContentView must run
			// first.
			Button btnPlus = (Button)activity.dialog.findViewById(R.id.btnPlus);
			Button btnMinus = (Button)activity.dialog.findViewById(R.id.btnMinus);
			ImageView imgBackIcon = (ImageView)activity.dialog.findViewById(R.id.imgBackIcon);
			ImageView imgSave = (ImageView)activity.dialog.findViewById(R.id.imgSave);
			activity.dialogLayout = (LinearLayout)activity.dialog.findViewById(R.id.lylDialogIncreaseCount);
			TextView lblHabitName = (TextView)activity.dialog.findViewById(R.id.lblHabitName);
			TextView lblNoOfTimesLimitMsg = (TextView)activity.dialog.findViewById(R.id.lblNoOfTimesLimitMsg);
			EditText etFollowTime = (EditText)activity.dialog.findViewById(R.id.txtNoOfTimes);
			HabitHelper.applyTypeface(activity.dialogLayout, GlobalInstanceHolder.regularFont);
			etFollowTime.setTypeface(GlobalInstanceHolder.boldFont);

			// An empty followed value means nothing is recorded today, so the field starts at 0.
			if(followedValue.equals(""))
				etFollowTime.setText("0");
			else
				etFollowTime.setText(followedValue);

			lblNoOfTimesLimitMsg.setText(HabitHelper.buildFrequencyLabel(context, timesPer, target, isPositive, habitType));
			lblHabitName.setText(habitName);
			etFollowTime.requestFocus();

			// Plus and minus act on the count field, and both also receive the habit type.
			btnPlus.setOnClickListener(new CounterIncrementListener(this, etFollowTime, habitType));
			btnMinus.setOnClickListener(new CounterDecrementListener(this, etFollowTime, habitType));
			// The save listener gets everything needed to store the value and redraw the row:
			// position, field, row background, sign, target, dates, habit id and the row's value
			// label.
			imgSave.setOnClickListener(new FollowedValueSaveListener(this, position, etFollowTime, background, isPositive, target, followedDate, habitId, todayDate, label));
			imgBackIcon.setOnClickListener(new DismissCountDialogListener(this));
			// The keyboard action on the count field is handed the save image, which links the IME
			// action to saving.
			etFollowTime.setOnEditorActionListener(new ImeDoneClickListener(this, imgSave));

			activity.dialog.show();
		}
		catch(Exception exception)
		{
			// A failure is only printed, so the dialog may exist without ever being shown.
			exception.printStackTrace();
		}
	}

	public final View getView(int pos, View cvtView, ViewGroup parent)
	{
		View rowView = cvtView;


		try
		{
			// A recycled row view is reused as is; the row layout is inflated only when none is
			// given.
			if(rowView == null)
			{
				LayoutInflater layoutInflater = (LayoutInflater)activity.getSystemService("layout_inflater");
				rowView = layoutInflater.inflate(R.layout.list_dialog_widget_advance_habitlist, null);
			}

			rowView.findViewById(R.id.lyllistDialogDisplayMain);
			final LinearLayout lylFollowed = (LinearLayout)rowView.findViewById(R.id.lylFollowed);
			final TextView lblFollowedValue = (TextView)rowView.findViewById(R.id.lblFollowedValue);
			final FrameLayout frmLayYesNo = (FrameLayout)rowView.findViewById(R.id.frmLayYesNo);
			LinearLayout lylLastFourDaysTextSeries = (LinearLayout)rowView.findViewById(R.id.lylLastFourDaysTextSeries);
			LinearLayout lylLastFourDaysImgSeries = (LinearLayout)rowView.findViewById(R.id.lylLastFourDaysImgSeries);
			TextView lblHabitName = (TextView)rowView.findViewById(R.id.lblHabitName);
			TextView lblVerticalHabitbarGreen = (TextView)rowView.findViewById(R.id.lblVerticalHabitbarGreen);
			TextView lblVerticalHabitbarRed = (TextView)rowView.findViewById(R.id.lblVerticalHabitbarRed);
			TextView lblDayOne = (TextView)rowView.findViewById(R.id.lblDayOne);
			TextView lblDayTwo = (TextView)rowView.findViewById(R.id.lblDayTwo);
			TextView lblDayThree = (TextView)rowView.findViewById(R.id.lblDayThree);
			TextView lblDayFour = (TextView)rowView.findViewById(R.id.lblDayFour);
			ImageView imgDayOne = (ImageView)rowView.findViewById(R.id.imgDayOne);
			ImageView imgDayTwo = (ImageView)rowView.findViewById(R.id.imgDayTwo);
			ImageView imgDayThree = (ImageView)rowView.findViewById(R.id.imgDayThree);
			ImageView imgDayFour = (ImageView)rowView.findViewById(R.id.imgDayFour);
			ImageView imgHabitIcon = (ImageView)rowView.findViewById(R.id.imgHabitIcon);
			ImageView imgSelected = (ImageView)rowView.findViewById(R.id.imgSelected);

			// The row's map is read by position on every bind and kept in habitData, overwriting
			// whatever the last bind left there.
			habitData = (HashMap)activity.habitList.get(pos);

			String followedToday = (String)habitData.get("IS_FOLLOWED_TODAY");

			lblHabitName.setText(((String)habitData.get("HABIT_NAME")).toString());

			// A value of 1 shows the green bar; any other number shows the red bar and swaps the
			// icon choices below.
			final int posHabit = Integer.parseInt((String)habitData.get("IS_POSITIVE_HABIT"));

			if(posHabit == 1)
			{
				lblVerticalHabitbarGreen.setVisibility(0);
				lblVerticalHabitbarRed.setVisibility(8);
			} else
			{
				lblVerticalHabitbarGreen.setVisibility(8);
				lblVerticalHabitbarRed.setVisibility(0);
			}

			// target stays 1 when NO_OF_TIMES is empty; otherwise it is parsed, so a non-numeric
			// value throws and aborts the bind.
			int target = 1;

			String createdDate = (String)habitData.get("CREATED_DATE");

			// Past values are fetched for the habit id and the part of CREATED_DATE before its
			// first space; entries 0 to 3 fill day one to day four.
			String as1[] = HabitHelper.getLastFollowedValues((String)habitData.get("HABIT_ID"), createdDate.split(" ")[0]);

			int habitType = Integer.parseInt((String)habitData.get("HABIT_TYPE"));

			if(!((String)habitData.get("NO_OF_TIMES")).equals(""))
				target = Integer.parseInt((String)habitData.get("NO_OF_TIMES"));

			// Type 1 is a yes/no habit. The value label is hidden and the follow area shows
			// followed or not-followed, swapped for negative habits: for example, a negative habit
			// followed today shows icon_followed_not.
			if(habitType == 1)
			{
				lblFollowedValue.setVisibility(8);
				if(followedToday.equals("true"))
				{
					imgSelected.setVisibility(0);
					lylFollowed.setBackgroundResource(R.drawable.icon_followed);
					if(posHabit == 0)
						lylFollowed.setBackgroundResource(R.drawable.icon_followed_not);
				} else
				{
					imgSelected.setVisibility(8);
					lylFollowed.setBackgroundResource(R.drawable.icon_followed_not);
					if(posHabit == 0)
						lylFollowed.setBackgroundResource(R.drawable.icon_followed);
				}
				lylLastFourDaysTextSeries.setVisibility(8);
				lylLastFourDaysImgSeries.setVisibility(0);
				// For this type an empty entry shows the ok icon and any non-empty entry shows the
				// minus icon.
				if(!as1[3].equals(""))
					imgDayFour.setImageResource(R.drawable.icon_minus);
				else
					imgDayFour.setImageResource(R.drawable.icon_ok22x22);
				if(!as1[2].equals(""))
					imgDayThree.setImageResource(R.drawable.icon_minus);
				else
					imgDayThree.setImageResource(R.drawable.icon_ok22x22);
				if(!as1[1].equals(""))
					imgDayTwo.setImageResource(R.drawable.icon_minus);
				else
					imgDayTwo.setImageResource(R.drawable.icon_ok22x22);
				if(!as1[0].equals(""))
				{
					imgDayOne.setImageResource(R.drawable.icon_minus);
				} else
				{
					imgDayOne.setImageResource(R.drawable.icon_ok22x22);
				}
			} else
				if(habitType == 2 || habitType == 3)
				{
					imgSelected.setVisibility(8);
					lblFollowedValue.setVisibility(0);
					lblFollowedValue.setText((CharSequence)habitData.get("TODAYS_FOLLOWED_VALUE"));
					lylLastFourDaysTextSeries.setVisibility(0);
					lylLastFourDaysImgSeries.setVisibility(8);
					if(as1[3].equals("-"))
						lblDayFour.setText("0");
					else
						lblDayFour.setText("" + as1[3]);
					if(as1[2].equals("-"))
						lblDayThree.setText("0");
					else
						lblDayThree.setText("" + as1[2]);
					if(as1[1].equals("-"))
						lblDayTwo.setText("0");
					else
						lblDayTwo.setText("" + as1[1]);
					if(as1[0].equals("-"))
						lblDayOne.setText("0");
					else
						lblDayOne.setText("" + as1[0]);

					int cnt ;

					try 
					{
						// Today's count is read back from the label just set; empty or non-numeric
						// text counts as 0.
						cnt = Integer.parseInt(lblFollowedValue.getText().toString()); 
					} 
					catch (Exception e1) 
					{
						cnt =  0; 
						e1.printStackTrace(); 
					}

					// With target 3, a positive habit shows default at 0, not-followed at 1 or 2
					// and followed at 3 or more; a negative habit shows followed from 0 to 3 and
					// not-followed only above 3.
					if(cnt == 0)
					{
						lylFollowed.setBackgroundResource(R.drawable.icon_followed_default);
						if(posHabit == 0)
							lylFollowed.setBackgroundResource(R.drawable.icon_followed);
					} else if(cnt >= target)
					{
						lylFollowed.setBackgroundResource(R.drawable.icon_followed);
						if(posHabit == 0 && cnt > target)
							lylFollowed.setBackgroundResource(R.drawable.icon_followed_not);
					} else
					{
						lylFollowed.setBackgroundResource(R.drawable.icon_followed_not);
						if(posHabit == 0)
						{
							lylFollowed.setBackgroundResource(R.drawable.icon_followed);
						}
					}
				}

			String iconName = ((String)habitData.get("ICON_NAME")).toString();
			// Names containing AppConstants.imageExt are loaded as bitmaps and drawn as the
			// background with the image cleared; if loading returns null, the first built-in icon
			// is used.
			if (iconName.contains(AppConstants.imageExt)) {
			    BitmapDrawable drawableHabitIcon = HabitHelper.loadIconDrawable(iconName);
                if (drawableHabitIcon != null) {
                    imgHabitIcon.setBackgroundDrawable(drawableHabitIcon);
                    imgHabitIcon.setImageResource(0);
                } else {
                    imgHabitIcon.setBackgroundDrawable(null);
                    imgHabitIcon.setImageResource(AppConstants.iconResIds[0]);
                }
            } else {
                // Other names are mapped to a built-in icon index, which is also stored on the
                // activity as iconIndex.
                activity.iconIndex = HabitHelper.findIconIndex(iconName);
                imgHabitIcon.setImageResource(AppConstants.iconResIds[activity.iconIndex]);
                imgHabitIcon.setBackgroundDrawable(null);

            }
			// IS_ENABLE is parsed and passed with the follow frame to
			// HabitHelper.setWidgetClickable.
			int isEnable = Integer.parseInt((String)habitData.get("IS_ENABLE"));
			HabitHelper.setWidgetClickable(false, isEnable, null, frmLayYesNo);

			/* When icon clicked */
			imgHabitIcon.setOnClickListener(new OpenHabitClickListener(this, pos));
			/* When the listings clicked */
			rowView.setOnClickListener(new ForwardClickListener(this, imgHabitIcon));
			/* When the icon for follow / unfollow clicked */
			frmLayYesNo.setOnClickListener(new WidgetHabitFollowClickListener(this, pos, habitType, imgSelected, lylFollowed, posHabit, lblFollowedValue));
		}
		catch(Exception exception)
		{
			// Any failure, such as a missing map key or a non-numeric field, is only printed, and
			// the row is returned partly bound.
			exception.printStackTrace();
		}
		return rowView;

	}
}
