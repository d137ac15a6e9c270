package unnamed;

final class ReloadHabitsRunnable implements Runnable {

	/**
	 * The clear listener.
	 */
	private ConfirmClearFilterListener clearListener;

	/**
	 * Instantiates a new reload habits runnable.
	 *
	 * @param confirmClearFilterListener the confirm clear filter listener
	 */
	ReloadHabitsRunnable(ConfirmClearFilterListener confirmClearFilterListener) {
		this.clearListener = confirmClearFilterListener;
	}

	@Override
	public final void run() {
		// Reloads with a single empty argument, the same call onCreateView makes when no record
		// filter is set.
		new LoadHabitsTask(clearListener.clearFilterListener.habitFragment).execute("");
	}

}
