package app.core.tasks;

import java.net.URI;

/**
 * The app-version check ("get_app_versions"): the URL it is asked at and who gets the answer.
 * The answer lists, per platform, the latest and the minimum version and where to update.
 */
public class VersionRequest {
    /** The request's URL; set before the check runs. */
    public URI uri;
    /** Gets the result on the check's handler. */
    public Listener listener;

    public interface Listener {
        void onVersionChecked(Result result);
    }

    /** The backend's versions for this platform, against the installed one. */
    public static final class Result {
        public final String currentVersion;
        public final String latestVersion;
        public final String minimumVersion;
        public final String updateUrl;

        public Result(String currentVersion, String latestVersion, String minimumVersion, String updateUrl) {
            this.currentVersion = currentVersion;
            this.latestVersion = latestVersion;
            this.minimumVersion = minimumVersion;
            this.updateUrl = updateUrl;
        }

        /** The installed version is below the minimum: it must be updated. */
        public boolean isUpdateRequired() {
            return minimumVersion != null && compare(currentVersion, minimumVersion) < 0;
        }

        /** A newer version than the installed one exists. */
        public boolean isUpdateAvailable() {
            return latestVersion != null && compare(currentVersion, latestVersion) < 0;
        }

        /** Compares dotted versions number by number ("1.10" is above "1.9"); a missing part counts as 0. */
        public static int compare(String a, String b) {
            String[] x = a.split("\\."), y = b.split("\\.");
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                int d = Long.compare(number(x, i), number(y, i));
                if (d != 0) {
                    return d;
                }
            }
            return 0;
        }

        private static long number(String[] parts, int i) {
            try {
                return i < parts.length ? Long.parseLong(parts[i].replaceAll("\\D", "")) : 0;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
