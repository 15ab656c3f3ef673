/*
 * Shared stateless instance that stops the CueController passed to accept.
 */
package app.offering.ui;

import app.core.player.control.CueController;

import l.a.j0.d;

public final class StopConsumer implements d {
	public static final StopConsumer INSTANCE = new StopConsumer();

	@Override
	public final void accept(Object object) {
		((CueController) object).stop();
	}
}
