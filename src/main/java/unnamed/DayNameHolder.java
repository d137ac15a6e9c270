package unnamed;

import android.widget.TextView;

/**
 * View holder of one weekday header cell (DayNamesAdapter).
 */
final class DayNameHolder {
	TextView dayName;
}
