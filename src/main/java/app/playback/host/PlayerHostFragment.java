package app.playback.host;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * A player inside the main screen: the video's thumbnail with an overlay, over the playback
 * fragment it hosts. Full screen hides both.
 */
public class PlayerHostFragment extends Fragment {
    public ImageView thumbnailView;
    public View overlayView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        thumbnailView = new ImageView(requireContext());
        overlayView = new View(requireContext());
        root.addView(thumbnailView);
        root.addView(overlayView);
        return root;
    }
}
