package app.core.tasks;

import com.prinorix.app.App;

import java.io.File;
import timber.log.Timber;

/** Deletes what the app has cached on the device (its cache directory), in the background. */
public class CacheCleanupTask implements Runnable {

    @Override
    public void run() {
        File[] files = App.instance.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.delete()) {
            Timber.w("could not delete %s", file);
        }
    }
}
