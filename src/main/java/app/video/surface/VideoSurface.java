package app.video.surface;

import android.view.Surface;
import android.view.View;

/** The view the player draws the video into, flat or as a 360 sphere. */
public interface VideoSurface {

    /** Told when the drawing surface is made, resized and destroyed. */
    interface SurfaceListener {
        void onSurfaceCreated(Surface surface, boolean aspectRatio);

        void onSurfaceChanged(int width, int height, boolean aspectRatio);

        void onSurfaceDestroyed();
    }

    /** Told about a single tap on the video. */
    interface SingleTouchListener {
    }

    View getView();

    Surface getSurface();

    void setSurfaceListener(SurfaceListener listener);

    void setSingleTouchListener(SingleTouchListener listener);

    void onZoom(float scale, float focusX, float focusY);

    void onPan(float displacementX, float displacementY, float distance);

    void onReset();
}
