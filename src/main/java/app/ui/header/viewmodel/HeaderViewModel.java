package app.ui.header.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prinorix.entity.Video;

/** The main screen's video header: its height, and the linear video it shows. */
public class HeaderViewModel extends ViewModel {

    /** State of the header's linear video: play (or resume) it, or stop it. */
    public enum LinearVideoStateValue {
        PLAY, STOP
    }

    // Height in pixels that the rows keep free for the header; 0 without a header.
    public final MutableLiveData<Integer> videoHeaderHeight = new MutableLiveData<>();
    public final MutableLiveData<Video> currentLinearVideo = new MutableLiveData<>();
    // Play or stop the header's linear video; the main activity acts on it.
    public final MutableLiveData<LinearVideoStateValue> linearVideoState = new MutableLiveData<>();
}
