/*
 * execute queues a download of the URL on one shared background thread, decodes it into a bitmap,
 * then posts the result to the main thread for the callback.
 */
package app.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import timber.log.Timber;

/** Loads a video's thumbnail off the main thread and hands the bitmap to the callback on it. */
public class VideoThumbnailLoader {
    /**
     * All loaders share this one thread, so downloads run one at a time, in the order they were
     * queued.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface Callback {
        void onMiniCoverLoaded(Bitmap bitmap);
    }

    public final String url;
    public final Callback callback;

    public VideoThumbnailLoader(String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void execute() {
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Timber.d("thumbnail not loaded: %s", e.getMessage());
            }
            Bitmap result = bitmap;
            main.post(() -> callback.onMiniCoverLoaded(result));
        });
    }
}
