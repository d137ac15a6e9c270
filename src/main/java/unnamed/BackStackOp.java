package unnamed;

import java.util.ArrayList;

/**
 * One operation of a fragment back stack record: the command, its fragment and animations.
 */
final class BackStackOp {

	BackStackOp next;
	BackStackOp previous;
	int cmd;
	BaseFragment fragment;
	int enterAnim;
	int exitAnim;
	int popEnterAnim;
	int popExitAnim;
	ArrayList<BaseFragment> removed;

	BackStackOp() {}
}
