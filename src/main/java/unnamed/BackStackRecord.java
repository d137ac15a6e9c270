/*
 * Holds one back stack entry as a doubly linked list of operations, plus its name, index and
 * bread-crumb titles.
 */
package unnamed;

/**
 * A fragment back stack entry: its operations in order and its titles.
 */
final class BackStackRecord {

	final FragmentManager manager;
	BackStackOp head;
	BackStackOp tail;
	int numOp;
	boolean committed;
	int transition;
	int transitionStyle;
	String name;
	int index = -1;
	int breadCrumbTitleRes;
	CharSequence breadCrumbTitle;
	int breadCrumbShortTitleRes;
	CharSequence breadCrumbShortTitle;

	BackStackRecord(FragmentManager manager) {
		this.manager = manager;
	}

	/**
	 * Appends at the tail and counts the op in numOp. The first op becomes both head and tail.
	 */
	void addOp(BackStackOp op) {
		if (head == null) {
			head = tail = op;
		} else {
			op.previous = tail;
			tail.next = op;
			tail = op;
		}
		numOp++;
	}

	/**
	 * Adds amount to the nesting of each op's fragment and of every fragment in its removed list.
	 * A fragment met twice is changed twice.
	 */
	void bumpNesting(int amount) {
		for (BackStackOp op = head; op != null; op = op.next) {
			if (op.fragment != null)
				op.fragment.backStackNesting += amount;
			if (op.removed != null)
				for (int i = 0; i < op.removed.size(); i++)
					op.removed.get(i).backStackNesting += amount;
		}
	}
}
