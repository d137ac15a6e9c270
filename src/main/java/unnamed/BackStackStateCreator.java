package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a BackStackState back from a Parcel.
 */
final class BackStackStateCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel in) {
		return new BackStackState(in);
	}

	public final Object[] newArray(int size) {
		return new BackStackState[size];
	}
}
