/*
 * A SurfaceView that registers itself as its own holder's callback and passes each surface event
 * on to the one SurfaceListener, always with aspectRatio false. Pinch zoom keeps a running scale
 * between 1 and 4 and applies it as the view's scale about the focus point. Panning moves the view
 * only while it is zoomed in, and reset puts scale and translation back.
 */
package app.video.surface;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/** A flat video surface; pinch zoom scales it about the focus point, reset puts it back. */
public class VideoSurfaceFlat extends SurfaceView implements VideoSurface, SurfaceHolder.Callback {
    public SurfaceListener surfaceListener;
    public SingleTouchListener singleTouchListener;
    public float scale = 1f;

    public VideoSurfaceFlat(Context context) {
        super(context);
        // The callback is registered before any listener can be set, so surface events that come
        // before setSurfaceListener are dropped by the null checks below.
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Surface getSurface() {
        return getHolder().getSurface();
    }

    @Override
    public void setSurfaceListener(SurfaceListener listener) {
        surfaceListener = listener;
    }

    @Override
    public void setSingleTouchListener(SingleTouchListener listener) {
        singleTouchListener = listener;
    }

    @Override
    public void onZoom(float scale, float focusX, float focusY) {
        // The incoming scale is a factor multiplied into the running scale, then clamped: at 2, a
        // pinch factor of 3 gives 6, held to 4; a factor of 0.25 gives 0.5, held to 1.
        this.scale = Math.max(1f, Math.min(this.scale * scale, 4f));
        setPivotX(focusX);
        setPivotY(focusY);
        setScaleX(this.scale);
        setScaleY(this.scale);
    }

    @Override
    public void onPan(float displacementX, float displacementY, float distance) {
        // At scale 1 panning is ignored; a translation made while zoomed stays until onReset, even
        // if a later zoom brings the scale back to 1.
        if (scale > 1f) {
            setTranslationX(getTranslationX() + displacementX);
            setTranslationY(getTranslationY() + displacementY);
        }
    }

    @Override
    public void onReset() {
        scale = 1f;
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (surfaceListener != null) surfaceListener.onSurfaceCreated(holder.getSurface(), false);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (surfaceListener != null) surfaceListener.onSurfaceChanged(width, height, false);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (surfaceListener != null) surfaceListener.onSurfaceDestroyed();
    }
}
