package app.player.control;

import com.prinorix.entity.Video;

import app.config.VastRepository;
import app.playback.ads.PlaybackItem;
import app.playback.ads.PlaybackListener;
import app.core.session.ContentRepository;

/**
 * Operations a playback screen needs from its player: control visibility, fullscreen, track
 * selection, loading a video and the separate teardown steps release, stop, destroy and clear.
 */
public interface PlaybackController {

	 void showControls();

	 void hideControls();

	 void setFullscreen(boolean fullscreen);

	 PlaybackItem getVideoListener();

	 ContentRepository getOptions();

	 VastRepository getPlaybackState();

	 void setListener(PlaybackListener listener);

	 Video getVideo();

	 void showAudioTracks();

	 void loadVideo(Video v);

	 void setResizeMode(int resize);

	 void release();

	 void stop();

	 void destroy();

	 boolean isPlaying();

	 void selectTrack(String translationLanguage);

	 void clear();

	 void bind();

	 void unbind();

	 /** A cue screen lets go of the controller: its cue timers stop and its bind is dropped. */
	 void deactivate();
}
