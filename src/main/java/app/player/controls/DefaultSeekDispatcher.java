package app.player.controls;

import i.l.a.c.h2;
import i.l.a.c.y1;

public final class DefaultSeekDispatcher implements PlaybackControlsBase.SeekDispatcher {

	public static final DefaultSeekDispatcher INSTANCE = new DefaultSeekDispatcher();

	/**
	 * Passes window and position to the player; a null player is skipped, and true is returned
	 * either way.
	 */
	public final boolean dispatchSeek(h2 player, int window, long positionMs) {
		int defaultMode = PlaybackControlsBase.DEFAULT_MODE;
		if (player != null) {
			((y1) player).h0(window, positionMs, 10, false);
		}

		return true;
	}


}
