package app.ads.cues;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.prinorix.entity.VAST;

import app.config.VastRepository;
import timber.log.Timber;

/**
 * Plays a VAST or video ad in the ad screen's player view. While it plays, the quartile tracking
 * fires (ProgressTask); at its end, or when it cannot play, the listener is told.
 */
public class VastAdPlayer extends VastAdTracker implements Player.Listener {

    public final Context context;
    public ExoPlayer player;
    public PlayerView playerView;
    /** Told when the next ad of a pod starts (the ad screen's counter). */
    public Runnable adChangeListener;

    public VastAdPlayer(Context context, VastRepository vastRepository) {
        super(vastRepository);
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /** An ad read from an inline VAST ad, with a file to play. */
    public boolean isPlayable(VAST vast) {
        return vast != null && vast.mParsedAd != null && !TextUtils.isEmpty(vast.mParsedAd.getUrl());
    }

    /** The ad plays in the ad screen's player view. */
    @Override
    public void attachView(View view) {
        playerView = view instanceof PlayerView ? (PlayerView) view : null;
        if (playerView != null) {
            playerView.setPlayer(player);
        }
    }

    /** An interactive ad: its VAST names the interactive renderer's config. */
    public boolean isTruexAd(VAST vast) {
        return vast != null && !TextUtils.isEmpty(vast.mVastConfigUrl);
    }

    @Override
    public void loadAd(String adUrl) {
        stopAds();
        vastUrl = adUrl;
        hasStarted = false;
        player = new ExoPlayer.Builder(context).build();
        player.addListener(this);
        attachView(playerView);
        player.setMediaItem(MediaItem.fromUri(adUrl));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public int getPosition() {
        return player != null ? (int) (player.getCurrentPosition() / 1000L) : 0;
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0L;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        running = isPlaying;
        handler.removeCallbacks(progressTask);
        if (isPlaying) {
            hasStarted = true;
            handler.post(progressTask);
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            end(true);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Timber.w("ad failed: %s", error.getMessage());
        end(false);
    }

    /**
     * The ad is over: the next ad of its pod plays (its impression, start and creative view
     * tracked), or, after the last one or one that could not play, the listener hears it once.
     */
    private void end(boolean completed) {
        stopAds();
        java.util.List<VAST> pod = tracker.getPod();
        int next = pod.indexOf(tracker.getVast()) + 1;
        if (completed && next > 0 && next < pod.size() && isPlayable(pod.get(next))) {
            VAST vast = pod.get(next);
            tracker.setCurrentVast(vast);
            tracker.trackEvents(vast.mImpressionURLs, "Impression");
            tracker.trackEvents(vast.mStartURLs, "Start");
            tracker.trackEvents(vast.mCreativeViewURLs, "Creative View");
            loadAd(vast.mParsedAd.getUrl());
            if (adChangeListener != null) {
                adChangeListener.run();
            }
            return;
        }
        VastListener listener = eventSubject.a;
        if (listener != null) {
            listener.onAdCompleted(completed);
        }
    }

    /** Stops the ad playing and lets its player go. */
    public void stopAds() {
        running = false;
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
        }
        if (playerView != null) {
            playerView.setPlayer(null);
        }
    }
}
