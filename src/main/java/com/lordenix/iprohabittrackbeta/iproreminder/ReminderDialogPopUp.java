/*
 * Activity with no members of its own; it has only inherited Activity behaviour.
 */
package com.lordenix.iprohabittrackbeta.iproreminder;

import android.app.Activity;

public class ReminderDialogPopUp extends Activity {

}
