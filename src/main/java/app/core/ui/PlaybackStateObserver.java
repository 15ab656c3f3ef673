package app.core.ui;

import androidx.lifecycle.Observer;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;

import app.core.viewmodel.playback.PlaybackViewModel;

/** Keeps "now playing" to the header video while it plays, and empty when it stops. */
public final class PlaybackStateObserver implements Observer {
    public final CODESMainActivity activity;

    public PlaybackStateObserver(final CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        boolean playing = o == PlaybackViewModel.State.PLAYING;
        App.instance.services.getNowPlaying().setVideo(playing ? activity.playbackViewModel.currentVideo.getValue() : null);
    }
}
