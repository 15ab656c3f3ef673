package app.playback.ads;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.source.MediaSource;
import com.prinorix.entity.cues.Cue;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.model.SegmentsLiveData;
import app.core.player.TimecodeUpdater;
import app.video.PlaybackSession;
import app.video.VideoUtils;

/**
 * The state a content player keeps besides the library player: resume and watch positions, the
 * DRM helper, the ads helper, the video's segments, the playback session it reports to, and
 * whether the viewer paused.
 */
public abstract class NameAdapter {
    public final DrmHelper drmHelper = new DrmHelper();
    public final PlaybackSession sessionTracker = new PlaybackSession();
    public final SegmentsLiveData segments = new SegmentsLiveData();
    public PlayerAdsHelper adsHelper;
    public Object pendingAdsRequest;
    public boolean keepNavigatorPlayer;
    /** The controller listens to preference changes itself (soundEnabled). */
    public final Object settingsObserver = this;
    public TimecodeUpdater timecodeUpdater;
    public MediaSource mediaSource;
    public Context playerContext;
    public MediaSessionCompat mediaSession;
    public String contentId;
    public String sourceId;
    public String entryCueType;
    public int lastAccessedSec;
    public int lastDurationSec;
    public int positionSec;
    public boolean isCastEnabled;
    public boolean isPlayerActive = true;
    public boolean resumePlayWhenReady;
    public boolean resumePlayback = true;
    public boolean userPaused;

    private VideoPlaybackController self() {
        return (VideoPlaybackController) this;
    }

    public PlaybackSession getSessionTracker() {
        return sessionTracker;
    }

    public PlaybackSession getAnalyticsTracker() {
        return sessionTracker;
    }

    /** A player view is attached and the player exists. */
    public boolean isAttached() {
        return self().playerView != null && self().player != null;
    }

    /** The cues of the current video, as the cue repository holds them. */
    public List<Cue> getCueList() {
        return (List<Cue>) ((l.a.k0.d2<Cue>) self().vastRepository.getCues()).g(l.a.k0.d0.c());
    }

    public void markUserPaused() {
        userPaused = true;
    }

    public void markUserResumed() {
        userPaused = false;
    }

    /** Paused, but not by the viewer: audio focus was lost while it played. */
    public boolean wasPausedByFocusLoss() {
        return !userPaused && !self().isPlaying();
    }

    /** Whether the next opened video resumes from its last watched position. */
    public void setResumePlayback(boolean resume) {
        resumePlayback = resume;
        if (!resume && self().currentVideo != null) {
            VideoUtils.saveProgress(self().currentVideo, 0L);
        }
    }

    /** Takes the player's position and duration, in seconds; the position read before becomes the last accessed one. */
    public void updatePosition() {
        if (self().player != null) {
            lastAccessedSec = positionSec;
            positionSec = (int) TimeUnit.MILLISECONDS.toSeconds(self().player.getCurrentPosition());
            lastDurationSec = (int) TimeUnit.MILLISECONDS.toSeconds(Math.max(0L, self().player.getDuration()));
        }
    }
}
