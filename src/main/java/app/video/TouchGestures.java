package app.video;

/** Pinch and pan gestures on the video. */
public final class TouchGestures {
    private TouchGestures() {
    }

    public interface Listener {
        void onZoom(float scale, float focusX, float focusY);

        void onPan(float displacementX, float displacementY, float distance);

        void onReset();
    }
}
