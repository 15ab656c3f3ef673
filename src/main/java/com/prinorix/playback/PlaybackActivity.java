/*
 * onCreate makes a FrameLayout with the id playback_root and, on first creation only, loads the
 * extra's video into the single session's controller and then adds a SimplePlaybackFragment under
 * TAG. getPlaybackFragment finds that fragment again by the tag, so key handling and back reach
 * the same fragment after the activity is recreated. Keys other than back go first to the
 * fragment's videoFragment, and only while it is resumed.
 */
package com.prinorix.playback;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.entity.Video;

import app.core.config.sessions.PlaybackSession;
import app.playback.OrientationActivity;
import app.playback.SimplePlaybackFragment;

/**
 * Plays the video of the "param_video" extra on its own screen: the session's controller gets the
 * video and a SimplePlaybackFragment in mode 4 shows it. Keys go to the video screen first; back
 * cancels the playback, which closes this activity.
 */
public class PlaybackActivity extends OrientationActivity {
    /**
     * FullScreenPlaybackActivity uses the same tag to add and find its own fragment.
     */
    public static final String TAG = "SimplePlaybackFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.playback_root);
        setContentView(root);
        // -1 marks a missing extra; the orientation is then left as it is.
        int orientation = getIntent().getIntExtra("param_orientation", -1);
        if (orientation != -1) {
            setRequestedOrientation(orientation);
        }
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would put two fragments under TAG.
        if (savedInstanceState == null) {
            Video video = (Video) getIntent().getSerializableExtra("param_video");
            // Without a video no fragment is added, and getPlaybackFragment would return null.
            if (video == null) {
                finish();
                return;
            }
            PlaybackSession session = App.instance.component.getPlaybackSessions().getSingleSession();
            // The controller gets the video before the fragment is created for mode 4 on this
            // session.
            session.getController().loadVideo(video);
            SimplePlaybackFragment fragment = new SimplePlaybackFragment();
            fragment.setArguments(SimplePlaybackFragment.createArguments(video, 4, session.id, false));
            // commitNow attaches the fragment at once, so getPlaybackFragment finds it as soon as
            // onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.playback_root, fragment, TAG).commitNow();
        }
    }

    public SimplePlaybackFragment getPlaybackFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        return fragment instanceof SimplePlaybackFragment ? (SimplePlaybackFragment) fragment : null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        SimplePlaybackFragment fragment = getPlaybackFragment();
        // Back is left out here so that it reaches onBackPressed through super.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK && fragment != null && fragment.videoFragment != null
                && fragment.videoFragment.isResumed() && fragment.videoFragment.handleKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        SimplePlaybackFragment fragment = getPlaybackFragment();
        if (fragment != null) {
            fragment.cancelPlayback();
        } else {
            super.onBackPressed();
        }
    }
}
