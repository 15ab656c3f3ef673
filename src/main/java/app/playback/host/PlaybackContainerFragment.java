package app.playback.host;

import androidx.fragment.app.Fragment;

/** Holds a playback fragment that it manages itself; it knows whether its playback is active. */
public class PlaybackContainerFragment extends Fragment {
    public boolean playbackActive;

    public void setPlaybackActive(boolean active) {
        playbackActive = active;
    }
}
