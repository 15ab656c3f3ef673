/*
 * Deactivates the controller first, then unbinds the held fragment's service connection from its
 * activity; requireActivity throws if the fragment is detached.
 */
package app.offering.ui;

import app.core.player.control.CueController;
import app.player.control.PlaybackController;

import l.a.j0.d;

public final class UnbindConsumer implements d {
	public final OfferingBaseFragment fragment;

	public UnbindConsumer(OfferingBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void accept(Object object) {
		PlaybackController controller = (CueController) object;
		controller.deactivate();
		this.fragment.requireActivity().unbindService(this.fragment.serviceConnection);
	}
}
