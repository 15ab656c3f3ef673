package app.core.viewmodel.playback;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prinorix.entity.Video;

import app.config2.ConfigSection;

/**
 * State of the video playing in the main screen's header: the section it belongs to, the video,
 * and whether it plays. The header fragment and the activity observe it.
 */
public class PlaybackViewModel extends ViewModel {

    public enum State {
        STOPPED, PLAYING
    }

    public final MutableLiveData<State> playbackState = new MutableLiveData<>(State.STOPPED);
    public final MutableLiveData<ConfigSection> currentSection = new MutableLiveData<>();
    public final MutableLiveData<Video> currentVideo = new MutableLiveData<>();
    // Whether the last linear video opened moved playback to another section.
    public boolean sectionChanged;

    public void setSection(ConfigSection section) {
        if (section != currentSection.getValue()) {
            currentSection.setValue(section);
        }
    }

    public void setSectionChanged(boolean sectionChanged) {
        this.sectionChanged = sectionChanged;
    }

    public void setVideo(Video video) {
        currentVideo.setValue(video);
    }

    /** Plays the current video again; without one nothing plays. */
    public void resumePlayback() {
        if (currentVideo.getValue() != null && playbackState.getValue() != State.PLAYING) {
            playbackState.setValue(State.PLAYING);
        }
    }

    public void stopPlayback() {
        if (playbackState.getValue() != State.STOPPED) {
            playbackState.setValue(State.STOPPED);
        }
    }

    /** Forgets the video and section, as after the sections were reset. */
    public void reset() {
        stopPlayback();
        currentVideo.setValue(null);
        currentSection.setValue(null);
        sectionChanged = false;
    }
}
