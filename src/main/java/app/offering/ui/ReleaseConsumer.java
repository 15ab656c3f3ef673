/*
 * Shared stateless instance that calls release on the ReleasableController it receives.
 */
package app.offering.ui;

import app.core.player.control.ReleasableController;

import l.a.j0.d;

public final class ReleaseConsumer implements d {
	public static final ReleaseConsumer INSTANCE = new ReleaseConsumer();

	@Override
	public final void accept(Object object) {
		((ReleasableController) object).release();
	}
}
