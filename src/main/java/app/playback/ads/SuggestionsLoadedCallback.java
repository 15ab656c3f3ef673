/*
 * Handles the answer to a suggestions request. The suggestions go to the countdown, which counts
 * toward the next episode.
 */
package app.playback.ads;

import com.prinorix.network.content.VideoSuggestionsContent;
import com.prinorix.network.exception.DataRequestException;

import app.network.DataResult;
import app.network.ResponseCallback;
import timber.log.Timber;

/**
 * The suggestions after a video arrived: the countdown toward the next episode starts. Without
 * them playback completes.
 */
public final class SuggestionsLoadedCallback implements ResponseCallback<VideoSuggestionsContent> {
    public final SuggestionCountdown countdown;

    public SuggestionsLoadedCallback(SuggestionCountdown countdown) {
        this.countdown = countdown;
    }

    @Override
    public void onResponse(DataResult<VideoSuggestionsContent> result) {
        try {
            countdown.onSuggestionsLoaded(result.get());
        } catch (DataRequestException e) {
            // The failure is logged, and a countdown with a listener treats that listener as the
            // playback controller and tells it playback completed; with no listener nothing else
            // happens.
            Timber.e("suggestions failed: %s", e.getMessage());
            if (countdown.listener != null) {
                ((PlaybackController) countdown.listener).onCompleted();
            }
        }
    }
}
