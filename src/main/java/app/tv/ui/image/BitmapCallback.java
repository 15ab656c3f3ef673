package app.tv.ui.image;

import android.graphics.Bitmap;

/** Gets an image loaded as a bitmap, or why it could not be loaded. */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onLoadError(Throwable error);
}
