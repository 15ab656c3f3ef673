package app.core.video.header;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.entity.Video;

import app.core.viewmodel.playback.PlaybackViewModel;
import app.ui.header.viewmodel.HeaderViewModel;

/**
 * The main screen's header: the linear video of the section, shown by its poster frame and name
 * while the playback view model plays it.
 */
public class VideoHeaderFragment extends Fragment {
    public Video video;
    public ImageView thumbnailView;
    public TextView titleView;
    public PlaybackViewModel playbackViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playbackViewModel = new ViewModelProvider(requireActivity()).get(PlaybackViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_header, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        thumbnailView = view.findViewById(R.id.video_header_thumbnail);
        titleView = view.findViewById(R.id.video_header_title);
        if (video != null) {
            showVideo(video);
        }
    }

    /** Shows the video's poster frame and name. */
    public void showVideo(Video video) {
        this.video = video;
        // While the header shows a video, the rows keep this much room free for it.
        new ViewModelProvider(requireActivity()).get(HeaderViewModel.class).videoHeaderHeight
                .setValue(video != null ? getResources().getDimensionPixelSize(R.dimen.video_header_height) : 0);
        if (titleView == null) {
            return;
        }
        titleView.setText(video != null ? video.getName() : null);
        if (video != null && !TextUtils.isEmpty(video.getThumbnailUrl())) {
            App.instance.services.getImageLoader().load(video.getThumbnailUrl(), thumbnailView);
        } else {
            thumbnailView.setImageDrawable(null);
        }
    }

    /** Plays the header's video; sectionChanged tells whether it moved to another section. */
    public void refresh(boolean sectionChanged) {
        if (titleView != null && video != null) {
            titleView.setText(video.getName());
        }
        playbackViewModel.setSectionChanged(sectionChanged);
        playbackViewModel.setVideo(video);
        playbackViewModel.resumePlayback();
    }

    /** Empties the header. */
    public void reset() {
        video = null;
        if (titleView != null) {
            titleView.setText(null);
            thumbnailView.setImageDrawable(null);
        }
    }
}
