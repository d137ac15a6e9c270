/*
 * Saves a number typed into an EditText as one habit's follow value and refreshes that habit's
 * cached row data. A blank input counts as 0. The value picks the row's follow icon by comparing
 * it with the target count and the positive/negative flag. It then records, deletes or updates the
 * follow entry, depending on whether a follow date exists and whether the value is zero. Only when
 * that database step returns a positive result does it recompute stats and streak info, write them
 * back into the shared static HabitListFragment.habitList entry at the same index, post a
 * FollowUiUpdater to the UI thread and dismiss the fragment's active dialog.
 */
package unnamed;

import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.util.HashMap;

// Saves the entered followed value of a habit to the database
// and updates the habits list for reflecting the achieved value.
final class FollowClickListener implements View.OnClickListener {
			/**
			 * Captures the row's views and habit values at bind time. An empty followedDate
			 * combined with a nonzero value sends the save to toggleFollowed for todayDate instead
			 * of updating an existing entry.
			 */
			FollowClickListener(HabitListFragment fragment, int habitIndex, EditText valueInput, LinearLayout iconLayout, int positiveFlag, 
					int noOfTimes, String followedDate, String habitId, String todayDate, int totalCount, int habitType, 
					TextView valueLabel, TextView followedForLabel, TextView successRateLabel, ProgressBar progressBar, LinearLayout streakLayout, 
					TextView longestStreakLabel, TextView currentStreakLabel, ImageView currentStreakIcon) {
				this.fragment = fragment;
				this.habitIndex = habitIndex;
				this.valueInput = valueInput;
				this.iconLayout = iconLayout;
				this.positiveFlag = positiveFlag;
				this.noOfTimes = noOfTimes;
				this.followedDate = followedDate;
				this.habitId = habitId;
				this.todayDate = todayDate;
				this.totalCount = totalCount;
				this.habitType = habitType;
				this.valueLabel = valueLabel;
				this.followedForLabel = followedForLabel;
				this.successRateLabel = successRateLabel;
				this.progressBar = progressBar;
				this.streakLayout = streakLayout;
				this.longestStreakLabel = longestStreakLabel;
				this.currentStreakLabel = currentStreakLabel;
				this.currentStreakIcon = currentStreakIcon;
	        }

			private final int positiveFlag;
			private final int noOfTimes;
			private final String followedDate;
			private final String habitId;
			private final String todayDate;
			private final int totalCount;
			private final int habitType;
			private final int habitIndex;
			private final EditText valueInput;
			private final LinearLayout iconLayout;
			private final TextView valueLabel;
			private final TextView followedForLabel;
			private final TextView successRateLabel;
			private final ProgressBar progressBar;
			private final LinearLayout streakLayout;
			private final TextView longestStreakLabel;
			private final TextView currentStreakLabel;
			private final ImageView currentStreakIcon;

	        /**
	         * Supplies recordFilterIndex for the stats query, activeDialog to dismiss, and the
	         * activity used for runOnUiThread.
	         */
	        HabitListFragment fragment;

	   @Override
	  public final void onClick(View clickedView) {
         try  {
        	 
        	           // Stays 0 unless a database step succeeds or the zero-value branch forces
        	           // it to 1; only a positive result triggers the refresh below.
        	           long result = 0;
        	           int followedValue = 0;
        	           ContentValues cv = new ContentValues();
        	           
        	           // get the changed data for the selected habit.
        	           HashMap<String, String> habitMap = (HashMap<String, String>) HabitListFragment.habitList.get(habitIndex);  
        	           
        	           // A non-numeric entry makes parseInt throw, so the catch at the end
        	           // dismisses the dialog without saving or touching the icon.
        	           if(!valueInput.getText().toString().equals("")) {
        	        	   followedValue = Integer.parseInt(valueInput.getText().toString()); 
        	           }
        	           
        	           cv.put("FOLLOWED_VALUE", followedValue);
        	           
        	           // set the followed icon
        	           if(followedValue == 0) {
        	        	   // For zero, a positive habit gets the default icon and a negative habit
        	        	   // (positiveFlag 0) gets the followed icon.
        	        	   iconLayout.setBackgroundResource(R.drawable.icon_followed_default);
        	        	   if(positiveFlag == 0)
        	        		   iconLayout.setBackgroundResource(R.drawable.icon_followed);
        	           }
        	           else {
        	        	   // Example with noOfTimes 5: a value of 5 shows followed for both kinds.
        	        	   // A value of 7 stays followed for a positive habit but switches to
        	        	   // not-followed for a negative one. A value of 3 shows not-followed for
        	        	   // positive and followed for negative.
        	        	   if(followedValue >= noOfTimes) {
        	        		   iconLayout.setBackgroundResource(R.drawable.icon_followed);
	        	        	   if(positiveFlag == 0 && followedValue > noOfTimes) {
	        	        		   iconLayout.setBackgroundResource(R.drawable.icon_followed_not);  
	        	        	   }
        	        	   }
	        	       else {
	        	    	   iconLayout.setBackgroundResource(R.drawable.icon_followed_not);
	        	    	   if(positiveFlag == 0)
	        	    		   iconLayout.setBackgroundResource(R.drawable.icon_followed);
	        	    	   
	        	           }
        	           }
        		 
        	           // save the changed followed value to the database.
        	           if(followedDate.equals("") && followedValue!=0) {
        				// On a positive result the cached map is marked followed today, so a later
        				// rebind shows the same state.
        				result = GlobalInstanceHolder.database.toggleFollowed(habitId, todayDate, followedValue + "", true);  
        				if(result > 0) { 
        					habitMap.remove("IS_FOLLOWED_TODAY");
        					habitMap.put("IS_FOLLOWED_TODAY", "true");
  						} 
        			  }
       				  else 
       				 {
       					  // Also reached when followedDate is empty and the value is 0. The entry
       					  // is deleted only if hasFollowed finds it; otherwise result is forced to
       					  // 1 so the stats refresh still runs.
       					  if(followedValue == 0) {
       						  if(GlobalInstanceHolder.database.hasFollowed(habitId, followedDate)) {
       							  result = GlobalInstanceHolder.database.deleteFollowed(habitId, followedDate);  
       							  if(result > 0) 
       							  { 
          		        	           habitMap.remove("IS_FOLLOWED_TODAY");
          								habitMap.put("IS_FOLLOWED_TODAY", "false");
  								  }      
       						  }
       						  else 
       							  result = 1;
       					  } else {
       						  // A nonzero value with an existing date overwrites FOLLOWED_VALUE in
       						  // place through cv.
       						  result = GlobalInstanceHolder.database.updateFollowed(cv, habitId, followedDate);
	       					  if(result > 0) {
		        	           habitMap.remove("IS_FOLLOWED_TODAY");
								habitMap.put("IS_FOLLOWED_TODAY", "true");
		        	           }  
       					  }    				  
       	        	}
                	
        	           if(result > 0) {
        	        	   
        	               // Get the  updated success rate of the habit and the value of achieved( to show in the check box).  
        	        	    Integer[] values = new Integer[4];
        	        	    // In/out array seeded with 1, 0, 0, 0; after fetchHabitStats it is
        	        	    // read back in slot order as totalCount, successCount, actualCount and
        	        	    // isEnable.
        	        	    values[0] = 1;
        	        	    values[1] = 0;
        	        	    values[2] = 0;
        	        	    values[3] = 0;
        	        	    
        			        HabitHelper.fetchHabitStats(values, Integer.parseInt(habitMap.get("HABIT_TYPE")), habitId, 
        			        		habitMap.get("CREATED_DATE"), 
        			        		Integer.parseInt(habitMap.get("NO_OF_TIMES")), Integer.parseInt(habitMap.get("NO_OF_TIMES_PER")), true, 
        			        		fragment.recordFilterIndex, AppConstants.recordFromDate, AppConstants.recordToDate, 
        			        		Integer.parseInt(habitMap.get("IS_POSITIVE_HABIT")), 
        			        		habitMap.get("HABIT_ON_DAYS"));
        	        
        		            int totalCount=0;
        		            int successCount  = 0; 
        		            int actualCount = 0;
        		            int isEnable= 0;
        			
        		            totalCount=values[0];
        		            successCount  = values[1]; 
        		            actualCount = values[2];
        		            isEnable = values[3];
        		            
        		            int percent=0;
        		            
        		            // calculate the success rate percent for progressing the progress bar.        		            
        		            if(positiveFlag == 1) {
         		            	// Example: noOfTimes 2, successCount 6, totalCount 10 passes 3 and
         		            	// 5 to percent. Integer division truncates, and a noOfTimes of 0
         		            	// throws ArithmeticException into the catch below. The negative
         		            	// branch counts failures as total minus successes.
         		            	percent = HabitHelper.percent(successCount/noOfTimes, totalCount/noOfTimes);
        					} else {
        						 percent = HabitHelper.percent((totalCount - successCount)/noOfTimes, totalCount/noOfTimes);
        					}
        		            
        		            // build the follow text to be displayed in the followed label. 
        		            String followText = HabitHelper.buildSummaryText( HabitListFragment.appContext, Integer.parseInt(habitMap.get("HABIT_TYPE").trim()), 
        		            		Integer.parseInt(habitMap.get("NO_OF_TIMES_PER").trim()), this.totalCount, noOfTimes, successCount, positiveFlag);      			           	   
        		            // this.totalCount, here and in the buildSummaryText call above, is the
        		            // count captured at bind time, not the local totalCount just fetched.
        		            int getSuccessCount = positiveFlag == 1 ? successCount : (this.totalCount - successCount);
        		            
        		            // Remove the old values from the habits map and set it with updated values.
        					habitMap.remove("TODAYS_FOLLOWED_VALUE");
        					habitMap.remove("ACTUAL_FOLLOWED_TOTAL_COUNT");
        					habitMap.remove("FOLLOWED_SUCCESS_COUNT");
        					habitMap.remove("IS_ENABLE");
        					
        					// Stored as strings because HabitListAdapter parses every map entry
        					// with Integer.parseInt when the row is rebound.
        					habitMap.put("TODAYS_FOLLOWED_VALUE", followedValue + "");
        					habitMap.put("ACTUAL_FOLLOWED_TOTAL_COUNT", actualCount + "");
        					habitMap.put("FOLLOWED_SUCCESS_COUNT", successCount + "");
        					habitMap.put("PROGRESSED", percent + "");
        					habitMap.put("IS_ENABLE", isEnable + "");
        					
        					// Get the streak information for the updated value.
        					if(!AppConstants.recordOption.equals("") && !AppConstants.recordFromDate.equals("")) {
        						// Streaks are measured from recordFromDate when both a record
        						// option and a start date are set, otherwise from the habit's
        						// creation date; loadStreakInfo receives habitMap itself.
        						HabitHelper.loadStreakInfo(habitMap, habitMap.get("HABIT_ID"), habitType, noOfTimes, Integer.parseInt(habitMap.get("NO_OF_TIMES_PER")), Integer.parseInt(habitMap.get("IS_POSITIVE_HABIT")), AppConstants.recordFromDate, HabitListFragment.appContext);
        					} else {
        						HabitHelper.loadStreakInfo(habitMap, habitMap.get("HABIT_ID"), habitType, noOfTimes, Integer.parseInt(habitMap.get("NO_OF_TIMES_PER")), Integer.parseInt(habitMap.get("IS_POSITIVE_HABIT")), habitMap.get("CREATED_DATE"), HabitListFragment.appContext);
        					}
        					
        					// habitMap is the same object returned by get(habitIndex), so this
        					// keeps the same reference at the same position in the shared list.
        					HabitListFragment.habitList.remove(habitIndex);
        					HabitListFragment.habitList.add(habitIndex, habitMap);
        					// View changes are posted to the UI thread; the dialog is dismissed
        					// right after posting.
        					fragment.getActivity().runOnUiThread(
      					      new FollowUiUpdater(this, valueLabel, followedValue, followedForLabel, followText, successRateLabel, percent, progressBar,
      					    		    		getSuccessCount, habitMap, habitType, positiveFlag, streakLayout, longestStreakLabel, currentStreakLabel, 
      					    		    		currentStreakIcon)
      					      );
        					fragment.activeDialog.dismiss();
        	           }
        			 
           }catch(Exception ex) {
                // Parsing, database and stats failures all end here. The dialog is still closed,
                // and an icon already set above is not reverted.
                ex.printStackTrace();
                fragment.activeDialog.dismiss();
               
            }
         }
	  }
