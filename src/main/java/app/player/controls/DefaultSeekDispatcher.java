/*
 * Default seek handler: seeks the player to the given media item index and position in ms, skips
 * the seek when the player is null, and returns true either way.
 */
package app.player.controls;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.ExoPlayer;

public final class DefaultSeekDispatcher implements PlaybackControlsBase.SeekDispatcher {

	public static final DefaultSeekDispatcher INSTANCE = new DefaultSeekDispatcher();

	public final boolean dispatchSeek(ExoPlayer player, int window, long positionMs) {
		int defaultMode = PlaybackControlsBase.DEFAULT_MODE;
		if (player != null) {
			((BasePlayer) player).seekTo(window, positionMs, 10, false);
		}

		return true;
	}


}
