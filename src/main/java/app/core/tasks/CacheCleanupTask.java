package app.core.tasks;

import com.prinorix.app.App;

import java.io.File;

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
            v.a.a.d.k("could not delete %s", file);
        }
    }
}
