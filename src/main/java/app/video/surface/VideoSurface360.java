package app.video.surface;

import android.content.Context;

/**
 * The surface of a 360 video. It keeps the camera's orientation (yaw, pitch, roll in degrees),
 * turned by the remote's arrows, by panning and by the device's sensors; pitch stays within
 * straight up and straight down.
 */
public class VideoSurface360 extends VideoSurfaceFlat {
    public float yaw;
    public float pitch;
    public float roll;

    public VideoSurface360(Context context) {
        super(context);
    }

    public void rotateCamera(float yawDelta, float rollDelta, float pitchDelta) {
        yaw = (yaw + yawDelta) % 360f;
        roll = (roll + rollDelta) % 360f;
        pitch = Math.max(-90f, Math.min(90f, pitch + pitchDelta));
    }

    @Override
    public void onPan(float displacementX, float displacementY, float distance) {
        rotateCamera(-displacementX / 10f, 0f, displacementY / 10f);
    }

    @Override
    public void onReset() {
        super.onReset();
        yaw = pitch = roll = 0f;
    }
}
