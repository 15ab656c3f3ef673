package app.core.ui.contract;

import android.net.Uri;
import android.view.View;

import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Cue;
import com.prinorix.video.PlayerView;

import app.config.VastRepository;
import app.core.model.SegmentsLiveData;
import app.playback.ads.PlaybackItem;
import app.playback.ads.PlaybackListener;

/** The playback of one session as its screens drive it: the video, its cues and ads. */
public interface PlaybackManager {

    /** The ads screen, told about loading and the ad countdown. */
    interface AdsUiListener {
        /** The ad's offer (its overlay) goes away; the cues stay. */
        void dismissOffering();
    }

    void pauseCurrentPlayback();

    void resumeAds();

    void updateVideoSizeFormat(int sizeFormat);

    void onOpenChoiceAd(int choiceIndex);

    void setPlayerActive(boolean playerActive);

    Cue getOptCue();

    void onCompleteCue();

    VastRepository getSessionTracker();

    void startPlayback();

    int getAdsCount();

    String getAdsClickUrl();

    void saveStates();

    void startTimer();

    void stopTimer();

    Video getCurrentVideo();

    void clear();

    void bind();

    void unbind();

    void destroy();

    void setUpPlayerView(PlayerView playerView);

    void openAdsVideo(View adView);

    PlaybackItem getCurrentPlaybackItem();

    SegmentsLiveData getVideoSegments();

    void setOnAdsUiListener(AdsUiListener listener);

    Cue getCurrentSyncCue();

    void runLocalCue(Uri uri);

    void pauseAds();

    void setPlaybackListener(PlaybackListener listener);

    int getAdsIndex();

    void setCurrentVideo(Video video);

    boolean isVideoPlaying();

    void sendEvent(String eventSource);

    void openVideo();

    void setEntryCueType(String entryCueType);

    void setAdsPlayerView(View playerView);

    boolean isAdsPlaying();
}
