package com.prinorix.playback;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.otty.androidtv.R;
import com.prinorix.app.App;

import app.core.config.sessions.PlaybackSession;
import app.playback.OrientationActivity;
import app.playback.SimplePlaybackFragment;

/**
 * The player of the main screen's header, full screen: a SimplePlaybackFragment in mode 2 on the
 * same session, so the video goes on where it was. Leaving gives result 100 when playback ended.
 * The resumed video screen listens to the media keys.
 */
public class FullScreenPlaybackActivity extends OrientationActivity {

    /** The video screen shown here, told about the media play and pause keys. */
    public interface Listener {
        void pausePlayback();

        void startPlayback();
    }

    public Listener fullScreenListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.playback_root);
        setContentView(root);
        if (savedInstanceState == null) {
            PlaybackSession session = App.instance.component.getPlaybackSessions().getSingleSession();
            Bundle arguments = new Bundle();
            arguments.putSerializable("param_video", session.getController().getVideo());
            arguments.putInt("param_video_size", 2);
            arguments.putString("key-session-id", session.id);
            SimplePlaybackFragment fragment = new SimplePlaybackFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.playback_root, fragment, PlaybackActivity.TAG).commitNow();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (fullScreenListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                fullScreenListener.pausePlayback();
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY) {
                fullScreenListener.startPlayback();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag(PlaybackActivity.TAG);
        if (fragment instanceof SimplePlaybackFragment) {
            ((SimplePlaybackFragment) fragment).handleBackPress();
        } else {
            super.onBackPressed();
        }
    }
}
