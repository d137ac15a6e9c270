/*
 * Wraps one call that asks the activity's sliding menu to show its content view, packaged as a
 * Runnable so it can be run later.
 */
package unnamed;

import com.lordenix.iprohabittrackbeta.DisplayHabitsResponsiveUI;

/**
 * Calls activity.getSlidingMenu().showContent() to show the content view.
 */
public final class ShowContentRunnable implements Runnable {

    private DisplayHabitsResponsiveUI activity;

    public ShowContentRunnable(DisplayHabitsResponsiveUI activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getSlidingMenu().showContent();
    }
}
