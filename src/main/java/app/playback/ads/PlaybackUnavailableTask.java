package app.playback.ads;

import com.otty.androidtv.R;
import com.prinorix.app.App;

import app.ui.helpers.AppUtils;

/** The video has no playable URL: the viewer is told and playback ends. */
public final class PlaybackUnavailableTask implements Runnable {
    public final PlaybackController controller;

    public PlaybackUnavailableTask(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        AppUtils.showToast(App.instance.component.context, R.string.error_opening_video);
        controller.onCompleted();
    }
}
