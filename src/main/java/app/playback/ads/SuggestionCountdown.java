/*
 * Runs the end-of-video flow. Once suggestions load, it either finishes playback, skips straight
 * to finishCountdown, or shows the suggestions and starts a one-second countdown. Each tick pushes
 * the whole seconds left to the suggestions fragment, and the finish calls finishCountdown.
 * finishCountdown plays the next episode or ends the queue, then clears state through reset. The
 * listener is always cast to PlaybackController, so it must be one.
 */
package app.playback.ads;

import android.os.CountDownTimer;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.network.content.VideoSuggestionsContent;

import app.core.ui.contract.SuggestionsProvider;
import app.offering.ui.SuggestionBaseFragment;
import app.core.session.AppConfig;
import timber.log.Timber;

public class SuggestionCountdown {
    public Video currentVideo;
    public long countdownSeconds;
    public CountDownTimer timer;
    public Video nextEpisode;
    public SuggestionListener listener;
    public long remainingMillis;
    public CODESContentObject[] suggestions;
    /** How often the last video was watched to its end in this run. */
    public int watchCount;

    public interface SuggestionListener {
    }


    public SuggestionCountdown(SuggestionListener listener) {
        this.timer = null;
        this.suggestions = null;
        this.nextEpisode = null;
        this.currentVideo = null;
        this.countdownSeconds = 10;
        // Ten seconds gives a starting value of 10000 ms.
        this.remainingMillis = countdownSeconds * 1000;
        this.listener = listener;
    }

    public void cancelTimer() {
        if (timer != null)
            timer.cancel();
    }

    /**
     * @param suggestionContent VideoSuggestionsContent
     */
    public final void onSuggestionsLoaded(VideoSuggestionsContent suggestionContent) {

        suggestions = suggestionContent.getSuggestedContent();
        nextEpisode = suggestionContent.getNextEpisode();

        if (listener != null) {
            // Missing suggestions or a missing next episode end the queue at once and return
            // before any timer starts.
            if (suggestions == null || suggestions.length == 0 || nextEpisode == null) {
                AppConfig.instance.onPlaybackQueueEnded();
                ((PlaybackController) this.listener).onCompleted();
                return;
            } else {
                AppConfig app = AppConfig.instance;
                // Suggestions show only when the app config reports a positive suggestion count
                // for the current video; otherwise the countdown is skipped and finishCountdown
                // runs now.
                if (app != null &&
                        app.suggestionCount(currentVideo) > 0) {
                    PlaybackController controller = (PlaybackController) this.listener;
                    Timber.d("onSuggestedResult %s", nextEpisode);
                    SuggestionsProvider.SuggestionListener callback = controller.suggestionListener;
                    if (callback != null) {
                        ((SuggestionBaseFragment.SuggestionsCallback) callback).showSuggestions(nextEpisode, suggestions);
                    }
                    // Switch the overlay to suggestions and notify the state listener, if any
                    if (controller.currentItem != PlaybackItem.SUGGESTIONS) {
                        controller.currentItem = PlaybackItem.SUGGESTIONS;
                        l.a.t_2 stateListener = controller.playbackListener;
                        PlaybackItemUpdate dispatcher = new PlaybackItemUpdate(controller);
                        // The value read from the controller's state listener is handed to a
                        // PlaybackItemUpdate bound to the controller when it is not null;
                        // currentItem is set before this dispatch.
                        Object value = stateListener.a;
                        if (value != null) {
                            dispatcher.accept((PlaybackListener) value);
                        }
                    }
                } else {
                    finishCountdown();
                    return;
                }
            }

        }
        // Reached only on the show-suggestions path when there is a listener, and always when the
        // listener is null.
        Timber.d("start timer");
        // Restarts from the full countdown each time and ticks every 1000 ms.
        remainingMillis = countdownSeconds * 1000;

        timer = new CountdownTimerImpl(remainingMillis, 1000);
        timer.start();
    }

    public void reset() {
        Timber.d("destroy Timer");
        cancelTimer();
        // Zero marks that no countdown is running; the countdownSeconds setting is kept.
        remainingMillis = 0;
        nextEpisode = null;
        suggestions = null;
    }

    public class CountdownTimerImpl extends CountDownTimer {

        public CountdownTimerImpl(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Stored so the remaining time can be read while counting; e.g. 7400 ms left shows as
            // 7 after integer division.
            remainingMillis = millisUntilFinished;
            if (listener != null) {
                PlaybackController controller = (PlaybackController) listener;
                Timber.d("onUpdateCountDownTimer %s", millisUntilFinished);
                SuggestionsProvider.SuggestionListener callback = controller.suggestionListener;
                if (callback != null) {
                    ((SuggestionBaseFragment.SuggestionsCallback) callback).fragment.updateTime((int) (millisUntilFinished / 1000L));
                }
            }
        }

        @Override
        public void onFinish() {
            finishCountdown();
        }
    }


    public final void finishCountdown() {

        // Autoplay needs both a next episode and a listener; if either is missing nothing plays,
        // but reset still runs.
        if (AppConfig.instance.isAutoplayNextEnabled()) {
            if (nextEpisode != null && listener != null) {
                ((PlaybackController) this.listener).playNextVideo(nextEpisode, false);
            }
        } else {
            AppConfig.instance.onPlaybackQueueEnded();
            if (listener != null) {
                ((PlaybackController) listener).onCompleted();
            }
        }
        // Runs on every path, so after this call the timer is cancelled and the next episode and
        // suggestions are cleared.
        reset();
    }


}
