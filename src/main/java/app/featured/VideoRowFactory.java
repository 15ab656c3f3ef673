/*
 * Shows a video's details and lets the user change its favourite and playlist state. The video and
 * an optional playlist id come from the fragment arguments; the id is read in onCreate.
 * onViewCreated wires the two buttons, and showState sets their labels from LocalContentManager. A
 * favourite change is synchronous and redraws the labels at once. A playlist change is
 * asynchronous: its answer goes through succeeded to onPlaylistChanged, which only shows a toast.
 */
package app.featured;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.storage.LocalContentManager;

import java.util.List;

import app.ui.helpers.AppUtils;
import timber.log.Timber;

/**
 * The details of a video shown in place of its row ("param_object"): besides opening and sharing
 * it, it is added to or removed from the favourites, and added to the user's playlist, or removed
 * from the playlist the row shows ("param_parent_id").
 */
public class VideoRowFactory extends ObjectDetailFragment {
    /**
     * Argument key for the id of the playlist the row shows; when it is present, the playlist
     * button removes the video instead of adding it.
     */
    public static final String PARAM_PARENT_ID = "param_parent_id";

    public String parentId;
    public TextView favoriteButton;
    public TextView playlistButton;

    /**
     * Only the video is stored, so fragments made here have a null parentId and their playlist
     * button adds.
     */
    public static Fragment newInstance(Video video) {
        VideoRowFactory fragment = new VideoRowFactory();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_OBJECT, video);
        fragment.setArguments(args);
        return fragment;
    }

    /** The details of a video of a home row. */
    public static Fragment createVideoRow(Video video) {
        return newInstance(video);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Is null when the arguments lack the key, and that null is what selects add mode
        // throughout.
        parentId = requireArguments().getString(PARAM_PARENT_ID);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lambdas below capture this cast video, so a click acts on the object the view was
        // built for.
        Video video = (Video) content;
        favoriteButton = view.findViewById(R.id.detail_favorite);
        favoriteButton.setVisibility(View.VISIBLE);
        favoriteButton.setOnClickListener(clicked -> toggleFavorite(video));
        playlistButton = view.findViewById(R.id.detail_playlist);
        playlistButton.setOnClickListener(clicked -> changePlaylist(video));
        // Must run after both findViewById calls, since it writes to both buttons.
        showState();
    }

    public void showState() {
        LocalContentManager manager = App.instance.services.localContentManager;
        favoriteButton.setText(manager.isFavorite(content.getPrimaryId()) ? R.string.favorite_remove : R.string.favorite_add);
        boolean inPlaylist = parentId != null;
        playlistButton.setText(inPlaylist ? R.string.playlist_remove : R.string.playlist_add);
        // Hidden only when there is nothing to do: no row playlist and no user playlists. For
        // example, parentId null and an empty id list give GONE.
        playlistButton.setVisibility(inPlaylist || !manager.getPlaylistIds().isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void toggleFavorite(Video video) {
        LocalContentManager manager = App.instance.services.localContentManager;
        if (manager.isFavorite(video.getPrimaryId())) {
            manager.deleteFavorite(video.getPrimaryId());
        } else {
            manager.addFavorite(video);
        }
        // Reads the state back from the manager, so the label follows what was stored.
        showState();
    }

    /** Removes the video from the playlist shown, else adds it to the user's first playlist. */
    public void changePlaylist(Video video) {
        LocalContentManager manager = App.instance.services.localContentManager;
        if (parentId != null) {
            manager.removeFromPlaylist(parentId, video, result -> onPlaylistChanged(succeeded(result)));
            // Stops a removal from falling through to the add branch.
            return;
        }
        List<String> playlists = manager.getPlaylistIds();
        if (!playlists.isEmpty()) {
            // Only the first playlist is used; with an empty list nothing is sent and no toast
            // appears.
            manager.addToPlaylist(playlists.get(0), video, result -> onPlaylistChanged(succeeded(result)));
        }
    }

    private static boolean succeeded(app.network.DataResult<app.tv.network.StatusResponse> result) {
        try {
            // A DataRequestException from get is logged and counted as failure, the same as a
            // false status.
            return result.get().isSuccess();
        } catch (DataRequestException e) {
            Timber.e(e);
            return false;
        }
    }

    public void onPlaylistChanged(boolean success) {
        // The answer can arrive after the fragment is detached, when requireContext would throw.
        if (isAdded()) {
            AppUtils.showToastShort(requireContext(), success ? R.string.playlist_changed : R.string.playlist_not_changed);
        }
    }
}
