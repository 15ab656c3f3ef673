package app.core.tasks;

import com.prinorix.app.App;

import java.util.concurrent.ExecutorService;

/**
 * The shared background executor for the app's tasks (version check, cache cleanup). Callers
 * create it when it is missing or has been shut down.
 */
public final class TaskRunner {
    public static ExecutorService executor;

    private TaskRunner() {
    }

    /** Tasks run only once the app has been initialised. */
    public static boolean isReady() {
        return App.instance != null && App.instance.initialized.get();
    }
}
