/*
 * Declares an Activity subclass with no fields or methods of its own.
 */
package com.lordenix.iprohabittrackbeta.progress;

import android.app.Activity;

public class HabitProgress extends Activity {

}
