package unnamed;

import java.util.ArrayList;

/**
 * The reminder rows of the habit being edited, handed to the reminder screen.
 */
public final class ReminderHolder {
	public static final ArrayList reminderEntry = new ArrayList();
}
