package app.analytics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Follows the main screen's lifecycle for the lifecycle analytics key of the app config. No SDK
 * ships with this build: it counts foreground starts, and nothing leaves the machine.
 */
public class LifecycleTracker implements LifecycleEventObserver {
    public String key;
    public int foregroundCount;

    public void init(String key) {
        this.key = key;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (key != null && event == Lifecycle.Event.ON_START) {
            foregroundCount++;
        }
    }
}
