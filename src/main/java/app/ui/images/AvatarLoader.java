package app.ui.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import timber.log.Timber;

/**
 * Loads images from URLs into image views over HTTP (Volley). A view shows the last image asked
 * for it: an older answer that arrives later is dropped.
 */
public class AvatarLoader {
    public final Context context;
    public RequestQueue queue;

    public AvatarLoader(Context context) {
        this.context = context;
    }

    public void loadImage(String url, ImageView view) {
        load(url, view, 0, 0);
    }

    public void load(String url, ImageView view) {
        load(url, view, 0, 0);
    }

    public void loadSized(String url, ImageView view, int width, int height) {
        load(url, view, width, height);
    }

    /** width and height of 0 keep the image's own size. */
    public void load(final String url, final ImageView view, int width, int height) {
        if (view == null) {
            return;
        }
        view.setTag(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (queue == null) {
            // Volley's own network stack needs Apache HTTP classes; ContentLoader's does not.
            queue = new RequestQueue(new com.android.volley.toolbox.NoCache(), new app.network.ContentLoader.UrlConnectionNetwork());
            queue.start();
        }
        ImageRequest request = new ImageRequest(url, bitmap -> {
            if (url.equals(view.getTag())) {
                view.setImageBitmap(bitmap);
            }
        }, width, height, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888,
                error -> Timber.w("image not loaded: %s", url));
        request.setTag(this);
        queue.add(request);
    }

    /** Told whether the image arrived. */
    public interface Listener {
        void onImageLoaded(boolean loaded);
    }

    public void loadImage(String url, ImageView view, int placeholderResId) {
        load(url, view, placeholderResId);
    }

    /** Shows a drawable of the app instead of a loaded image. */
    public void loadResource(int resId, ImageView view) {
        if (view != null) {
            view.setTag(null);
            view.setImageResource(resId);
        }
    }

    /** Shows the placeholder until the image arrives. */
    public void load(String url, ImageView view, int placeholderResId) {
        if (view != null) {
            view.setImageResource(placeholderResId);
        }
        load(url, view, 0, 0);
    }

    /** A GIF shows its first frame; it does not animate in this build. */
    public void loadGif(String url, ImageView view, boolean animate) {
        load(url, view, 0, 0);
    }

    public void loadImageWithListener(final String url, final ImageView view, final Listener listener) {
        if (view == null || TextUtils.isEmpty(url)) {
            listener.onImageLoaded(false);
            return;
        }
        view.setTag(url);
        if (queue == null) {
            // Volley's own network stack needs Apache HTTP classes; ContentLoader's does not.
            queue = new RequestQueue(new com.android.volley.toolbox.NoCache(), new app.network.ContentLoader.UrlConnectionNetwork());
            queue.start();
        }
        ImageRequest request = new ImageRequest(url, bitmap -> {
            if (url.equals(view.getTag())) {
                view.setImageBitmap(bitmap);
            }
            listener.onImageLoaded(true);
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888, error -> listener.onImageLoaded(false));
        request.setTag(this);
        queue.add(request);
    }

    /** Drops the loads still pending. */
    public void stop() {
        if (queue != null) {
            queue.cancelAll(this);
        }
    }
}
