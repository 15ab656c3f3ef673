/*
 * Shared stateless Runnable that shows a long toast with the background audio error text, using
 * the application context from the app component; INSTANCE is the one shared copy.
 */
package app.playback.ads;

import android.support.v4.media.session.PlaybackStateCompat;

import com.prinorix.app.App;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.otty.androidtv.R;

import app.ui.helpers.AppUtils;

public final class BackgroundAudioErrorTask implements Runnable {
    public static final BackgroundAudioErrorTask INSTANCE = new BackgroundAudioErrorTask();

    @Override
    public final void run() {
        PlaybackStateCompat it = PlaybackServiceImpl.playbackState;
        AppUtils.showToastLong(App.instance.appComponent.context, R.string.background_audio_error);
    }
}
