/*
 * A full-screen dialog that plays a clip from its URL argument and loads its poster. The video
 * view's prepared, touch and error listeners and a poster callback carry the rest. A main-thread
 * handler reruns updateRunnable every second to copy the duration and position into the seek bar
 * and the time text. onDestroyView removes that runnable and stops playback, and positions are
 * milliseconds throughout.
 */
package app.tv.dialog;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;

import com.android.volley.toolbox.ImageRequest;
import com.otty.androidtv.R;
import com.prinorix.app.App;

import app.tv.ui.image.BitmapCallback;
import app.ui.helpers.AppUtils;

/**
 * A full-screen dialog playing a clip ("param_url") over its poster ("param_image"). Its listeners
 * drive it: prepared starts the progress updates and shows the controls, a touch toggles play and
 * pause, and the loaded poster seeks to the saved position ("param_position", ms) when there is one.
 */
public class VideoPlayerFragment extends DialogFragment {
    /**
     * The delay in milliseconds between two progress updates.
     */
    public static final long UPDATE_DELAY = 1000L;

    public VideoView videoPlayer;
    public ImageView posterView;
    public View progressView;
    public View controlsView;
    public SeekBar seekTarget;
    public TextView timeView;
    /**
     * The position in ms to resume from, read from the arguments in onCreate. It is 0 when the
     * argument is absent.
     */
    public long resumePosition;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The runnable reposts itself after each update, so once started it keeps ticking until
     * onDestroyView removes its callbacks.
     */
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, UPDATE_DELAY);
        }
    };

    public static VideoPlayerFragment newInstance(String url, String imageUrl, long position) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param_url", url);
        bundle.putString("param_image", imageUrl);
        bundle.putLong("param_position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Moves the clip and its seek bar to the position in ms. */
    public static void seekTo(VideoPlayerFragment player, long position, SeekBar seekBar) {
        // VideoView takes an int of milliseconds, so the long is narrowed here. Positions beyond
        // Integer.MAX_VALUE ms do not fit.
        player.videoPlayer.seekTo((int) position);
        // The seek bar is optional, so a caller without one passes null and only the clip moves.
        if (seekBar != null) {
            seekBar.setProgress((int) position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen black theme without a title bar is set in onCreate, before the dialog is
        // built, because setStyle has no effect later.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        resumePosition = requireArguments().getLong("param_position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoPlayer = view.findViewById(R.id.video_view);
        posterView = view.findViewById(R.id.video_poster);
        progressView = view.findViewById(R.id.video_progress);
        controlsView = view.findViewById(R.id.video_controls);
        seekTarget = view.findViewById(R.id.video_seek);
        timeView = view.findViewById(R.id.video_time);
        setControlsVisible(false);
        videoPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
        videoPlayer.setOnTouchListener(new PlayerTouchToggleListener(this));
        // Returning true marks the error as handled. VideoView then shows no error dialog of its
        // own and does not call a completion listener.
        videoPlayer.setOnErrorListener((mediaPlayer, what, extra) -> {
            handleLoadError();
            return true;
        });
        String url = requireArguments().getString("param_url");
        // With no URL nothing plays, but the poster below is still loaded.
        if (!TextUtils.isEmpty(url)) {
            videoPlayer.setVideoURI(Uri.parse(url));
            videoPlayer.start();
        }
        loadPoster(requireArguments().getString("param_image"), new PlayerBitmapCallback(this));
    }

    /** Loads the poster as a bitmap; the callback hears when it is shown or why not. */
    public void loadPoster(String imageUrl, BitmapCallback callback) {
        // Without an image URL the request is never made and the callback is never called.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // The request goes through the app's shared Volley queue. Max sizes of 0 and 0 keep the
        // bitmap at its full decoded size. The poster view gets the bitmap before the callback
        // does, and Volley errors reach onLoadError as Throwables.
        App.instance.services.contentLoader.client.add(new ImageRequest(imageUrl, bitmap -> {
            posterView.setImageBitmap(bitmap);
            callback.onBitmapLoaded(bitmap);
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888, callback::onLoadError));
    }

    public void setControlsVisible(boolean visible) {
        controlsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The clip or its poster could not be loaded: loading ends and the user is told. */
    public void handleLoadError() {
        progressView.setVisibility(View.GONE);
        AppUtils.showToastShort(getActivity(), R.string.network_problems);
    }

    public void updateProgress() {
        // The maximum is reset on every tick, because the duration is only known once the clip is
        // prepared. The time text is in whole seconds, so 65400 ms shows as 65.
        seekTarget.setMax(videoPlayer.getDuration());
        seekTarget.setProgress(videoPlayer.getCurrentPosition());
        timeView.setText(AppUtils.formatDuration(videoPlayer.getCurrentPosition() / 1000));
    }

    @Override
    public void onDestroyView() {
        // The runnable is removed first; otherwise its ticks would go on touching these views
        // after they are gone.
        handler.removeCallbacks(updateRunnable);
        videoPlayer.stopPlayback();
        super.onDestroyView();
    }
}
