/*
 * Shared stateless instance whose accept clears the CueQueue it is given; other argument types
 * fail the cast.
 */
package app.offering.ui;

import app.core.player.control.CueQueue;

import l.a.j0.d;

public final class ClearConsumer implements d {
	public static final ClearConsumer INSTANCE = new ClearConsumer();

	@Override
	public final void accept(Object object) {
		((CueQueue) object).clear();
	}
}
