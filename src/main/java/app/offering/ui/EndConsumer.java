/*
 * Shared stateless instance whose accept calls end on the CueQueue it receives.
 */
package app.offering.ui;

import app.core.player.control.CueQueue;

import l.a.j0.d;

public final class EndConsumer implements d {
	public static final EndConsumer INSTANCE = new EndConsumer();

	@Override
	public final void accept(Object object) {
		((CueQueue) object).end();
	}
}
