/*
 * Flattens a committed back-stack record into a Parcelable snapshot and later rebuilds a record
 * from it. The record's linked list of ops becomes one int array, in which fragments are stored as
 * their mIndex values; the other fields are copied as they are. writeToParcel and the Parcel
 * constructor must keep the same field order. createRecord needs a FragmentManager whose active
 * list holds fragments at the saved indices.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

final class BackStackState implements Parcelable {

	/**
	 * Seven ints per op (cmd, fragment index or -1, enter, exit, pop-enter and pop-exit
	 * animations, removed count), each followed by one index per removed fragment.
	 */
	private int[] ops;        
	private int transition;
	private int transitionStyle;
	private String name;
	private int index;
	private int breadCrumbTitleRes;
	private CharSequence breadCrumbTitle;
	private int breadCrumbShortTitleRes;
	private CharSequence breadCrumbShortTitle;
	
	public BackStackState(Parcel in) {
		ops = in.createIntArray();
		transition = in.readInt();
		transitionStyle = in.readInt();
		name = in.readString();
		index = in.readInt();
		breadCrumbTitleRes = in.readInt();
		// Nullable char sequences go through TextUtils so they match the writes in writeToParcel.
		breadCrumbTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
		breadCrumbShortTitleRes = in.readInt();
		breadCrumbShortTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
	}

	public BackStackState(BackStackRecord bse) {
		// The first pass only counts removed fragments to size the array: two ops, one of them
		// with two removed, gives 7 * 2 + 2 = 16 ints.
		int numRemoved = 0;
		BackStackOp op = bse.head;
		while (op != null) {
			if (op.removed != null) numRemoved += op.removed.size();
			op = op.next;
		}
		ops = new int[7 * bse.numOp + numRemoved];
		// Only committed records can be saved; the check runs after sizing, so nothing is filled
		// in for an uncommitted record.
		if (!bse.committed) {
			throw new IllegalStateException("Not on back stack");
		}

		op = bse.head;
		int pos = 0;
		while (op != null) {
			ops[pos++] = op.cmd;
			ops[pos++] = (op.fragment != null) ? op.fragment.mIndex : -1;
			ops[pos++] = op.enterAnim;
			ops[pos++] = op.exitAnim;
			ops[pos++] = op.popEnterAnim;
			ops[pos++] = op.popExitAnim;
			if (op.removed != null) {
				final int N = op.removed.size();
				ops[pos++] = N;
				for (int i=0; i<N; i++) {
					ops[pos++] = op.removed.get(i).mIndex;
				}
			} else {
				ops[pos++] = 0;
			}
			op = op.next;
		}
		transition = bse.transition;
		transitionStyle = bse.transitionStyle;
		name = bse.name;
		index = bse.index;
		breadCrumbTitleRes = bse.breadCrumbTitleRes;
		breadCrumbTitle = bse.breadCrumbTitle;
		breadCrumbShortTitleRes = bse.breadCrumbShortTitleRes;
		breadCrumbShortTitle = bse.breadCrumbShortTitle;
	}

	public final BackStackRecord createRecord(FragmentManager fm) {
		BackStackRecord bse = new BackStackRecord(fm);
		int pos = 0;
		while (pos < ops.length) {
			BackStackOp op = new BackStackOp();
			op.cmd = ops[pos++];
			int findex = ops[pos++];
			// A negative index marks an op with no fragment, matching the -1 written by the
			// constructor.
			if (findex >= 0) {
				op.fragment = fm.active.get(findex);
			} else {
				op.fragment = null;
			}
			op.enterAnim = ops[pos++];
			op.exitAnim = ops[pos++];
			op.popEnterAnim = ops[pos++];
			op.popExitAnim = ops[pos++];
			// A count of zero leaves removed null, just as a null list was written as zero.
			final int N = ops[pos++];
			if (N > 0) {
				op.removed = new ArrayList<BaseFragment>(N);
				for (int i=0; i<N; i++) {
					BaseFragment r = fm.active.get(ops[pos++]);
					op.removed.add(r);
				}
			}
			bse.addOp(op);
		}
		bse.transition = transition;
		bse.transitionStyle = transitionStyle;
		bse.name = name;
		bse.index = index;
		// The rebuilt record is marked committed, so the constructor above accepts it if it is
		// saved again.
		bse.committed = true;
		bse.breadCrumbTitleRes = breadCrumbTitleRes;
		bse.breadCrumbTitle = breadCrumbTitle;
		bse.breadCrumbShortTitleRes = breadCrumbShortTitleRes;
		bse.breadCrumbShortTitle = breadCrumbShortTitle;
		bse.bumpNesting(1);
		return bse;
	}

	public static final Parcelable.Creator CREATOR = new BackStackStateCreator();

	public final int describeContents() {
		return 0;
	}

	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeIntArray(ops);
		dest.writeInt(transition);
		dest.writeInt(transitionStyle);
		dest.writeString(name);
		dest.writeInt(index);
		dest.writeInt(breadCrumbTitleRes);
		TextUtils.writeToParcel(breadCrumbTitle, dest, 0);
		dest.writeInt(breadCrumbShortTitleRes);
		TextUtils.writeToParcel(breadCrumbShortTitle, dest, 0);
	}
}
