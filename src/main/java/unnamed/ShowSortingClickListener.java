/*
 * Click handler that opens the pro version dialog using the sorting fragment's context and
 * activity.
 */
package unnamed;

import android.view.View;

final class ShowSortingClickListener implements View.OnClickListener {
	private SortingFragment fragment;
	ShowSortingClickListener(SortingFragment dh1)
	{
		fragment = dh1;
	}
	@Override
	public final void onClick(View view)
	{
		HabitHelper.showProVersionDialog(fragment.context, fragment.getActivity());
    }

}
