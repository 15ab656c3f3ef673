package app.ui.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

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
            queue = Volley.newRequestQueue(context);
        }
        ImageRequest request = new ImageRequest(url, bitmap -> {
            if (url.equals(view.getTag())) {
                view.setImageBitmap(bitmap);
            }
        }, width, height, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888,
                error -> v.a.a.d.k("image not loaded: %s", url));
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
