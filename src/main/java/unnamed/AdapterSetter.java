/*
 * Runnable that attaches the host fragment's habitAdapter to its habitListView when run.
 */
package unnamed;

final class AdapterSetter implements Runnable {

	private HabitListFragment host;
	
	AdapterSetter(HabitListFragment host) {
		this.host = host;	
	}
	
	@Override
	public final void run() {
		host.habitListView.setAdapter(host.habitAdapter);
	}

}
