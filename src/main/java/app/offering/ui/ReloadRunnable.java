/*
 * Closes the held fragment when run; the fragment is its only state.
 */
package app.offering.ui;

public final class ReloadRunnable implements Runnable {
	public final OfferingBaseFragment fragment;

	@Override
	public final void run() {
		this.fragment.close();
	}

	public ReloadRunnable(OfferingBaseFragment fragment) {
		this.fragment = fragment;
	}
}
