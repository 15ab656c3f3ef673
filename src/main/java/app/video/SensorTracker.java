package app.video;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.prinorix.video.PlayerView;

/**
 * Turns a 360 video's camera with the device: the rotation vector sensor's yaw and pitch changes
 * go to the player view. Started only when enabled (a 360 video is open); started disabled, it lets go.
 */
public class SensorTracker implements SensorEventListener {
    public boolean enabled;
    public PlayerView callback;
    public SensorManager sensorManager;
    public final float[] orientation = new float[3];
    public final float[] rotation = new float[9];
    public float lastYaw = Float.NaN;
    public float lastPitch;

    public void start(Context context, PlayerView view) {
        if (!enabled) {
            // a flat video after a 360 one: what that one registered goes
            if (sensorManager != null) sensorManager.unregisterListener(this);
            sensorManager = null;
            callback = null;
            return;
        }
        callback = view;
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        float yaw = (float) Math.toDegrees(orientation[0]);
        float pitch = (float) Math.toDegrees(orientation[1]);
        if (!Float.isNaN(lastYaw) && callback != null) {
            callback.rotateCamera(yaw - lastYaw, 0f, pitch - lastPitch);
        }
        lastYaw = yaw;
        lastPitch = pitch;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
