package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.prinorix.app.App;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Watches the device's orientation with the accelerometer while players listen (registered by the
 * first listener, unregistered with the last) and tells them when it turns between portrait and
 * landscape.
 */
public final class OrientationManager {

    public interface Listener {
        /** The orientation changed; the event type is 0 for portrait, 1 for landscape. */
        void onVideoSizeChanged(int eventType);
    }

    private static OrientationManager instance;

    public final List<WeakReference<Listener>> listeners = new ArrayList<>();
    public final SensorManager sensorManager;
    public static boolean portrait = true;

    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = Math.abs(event.values[0]);
            float y = Math.abs(event.values[1]);
            // Only a clear tilt counts, so the state does not flip near 45 degrees.
            boolean nowPortrait = y > x * 1.5f ? true : x > y * 1.5f ? false : portrait;
            if (nowPortrait != portrait) {
                portrait = nowPortrait;
                for (WeakReference<Listener> reference : new ArrayList<>(listeners)) {
                    Listener listener = reference.get();
                    if (listener != null) listener.onVideoSizeChanged(portrait ? 0 : 1);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private OrientationManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        portrait = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static OrientationManager getInstance() {
        if (instance == null) {
            instance = new OrientationManager(App.instance.component.context);
        }
        return instance;
    }

    public static boolean isPortrait() {
        return portrait;
    }

    public WeakReference<Listener> findReference(Listener listener) {
        for (WeakReference<Listener> reference : listeners) {
            if (reference.get() == listener) return reference;
        }
        return null;
    }
}
