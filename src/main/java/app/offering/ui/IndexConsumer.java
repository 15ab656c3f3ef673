/*
 * Moves a CueQueue to the index fixed at construction; each instance carries exactly one index.
 */
package app.offering.ui;

import app.core.player.control.CueQueue;

import l.a.j0.d;

public final class IndexConsumer implements d {
	public final int index;

	@Override
	public final void accept(Object object) {
		((CueQueue) object).setIndex(this.index);
	}

	public IndexConsumer(int n) {
		this.index = n;
	}
}
