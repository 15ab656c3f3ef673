package app.offering.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otty.androidtv.R;

import app.core.ui.contract.PlaybackManager;
import app.playback.ads.PlaybackController;

/**
 * The screen of an ad break over the playback: the ad's player, a loading ring while it loads, the
 * "Advertisement n / m" counter and the seconds left. It tells the controller where to play the ad.
 */
public class AdsFragment extends PlaybackFragment<PlaybackController> {
    public View loadingView;
    public TextView adsCountdownView;
    public TextView adsCounterView;
    public View adsOverlay;
    public View adPlayerView;
    public boolean adsOverlayShown = true;
    /** The counter stays plain ("Advertisement"), or shows n / m while enabled. */
    public boolean hideAdCounter;
    public boolean counterEnabled = true;
    /** A counter refresh waits for the next ResetFlagRunnable. */
    public boolean pendingRefresh;

    /** Tells this screen about loading and the countdown of the ad. */
    public static class AdsUiCallback implements PlaybackManager.AdsUiListener {
        public final AdsFragment fragment;

        public AdsUiCallback(AdsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void dismissOffering() {
            fragment.adsOverlayShown = false;
            fragment.setAdsOverlayVisible(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ads, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.ads_loading);
        adsCountdownView = view.findViewById(R.id.ads_countdown);
        adsCounterView = view.findViewById(R.id.ads_counter);
        adsOverlay = view.findViewById(R.id.ads_overlay);
        adPlayerView = view.findViewById(R.id.ads_player_view);
    }

    @Override
    public void onPlaybackReady(PlaybackController playback) {
        playback.setOnAdsUiListener(new AdsUiCallback(this));
        playback.openAdsVideo(adPlayerView);
        updateCounter(playback);
        ((app.ads.cues.VastAdPlayer) playback.adsManager.adPlayer).adChangeListener = () -> updateCounter(playback);
        // the viewer's OK key pauses the ad, or plays it on
        adsOverlay.setOnClickListener(view -> AdPlayPauseConsumer.INSTANCE.accept(playback));
        adsOverlay.requestFocus();
        playback.startTimer();
    }

    @Override
    public void onPause() {
        if (playback != null && bound) {
            playback.stopTimer();
            playback.setOnAdsUiListener(null);
            ((app.ads.cues.VastAdPlayer) playback.adsManager.adPlayer).adChangeListener = null;
        }
        super.onPause();
    }

    /** "Advertisement n / m" while an ad of a pod of several plays, else "Advertisement". */
    public void updateCounter(PlaybackController playback) {
        java.util.List<com.prinorix.entity.VAST> pod = playback.adsManager.vastRepository.getPod();
        if (adsCounterView != null && pod.size() > 1 && counterEnabled && !hideAdCounter) {
            adsCounterView.setText(getString(R.string.ads_counter, pod.indexOf(playback.adsManager.vastRepository.getVast()) + 1, pod.size()));
        } else if (adsCounterView != null) {
            adsCounterView.setText(R.string.advertisement);
        }
    }

    public void setAdsOverlayVisible(boolean visible) {
        if (adsOverlay != null) adsOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The video size changed: the overlay shows only where the player fills the screen. */
    public void updateLayoutForMode() {
        setAdsOverlayVisible(adsOverlayShown);
    }
}
