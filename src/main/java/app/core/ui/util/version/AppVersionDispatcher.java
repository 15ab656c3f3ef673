/*
 * A single shared instance makes itself its VersionRequest's listener when it is constructed. It
 * then passes each version result on to every AppVersionListener held in listeners.
 */
package app.core.ui.util.version;

import com.prinorix.app.App;

import java.util.ArrayList;
import java.util.List;

import app.core.tasks.VersionRequest;
import app.core.ui.home.AppVersionListener;
import app.network.RequestExecutor;

/** The app-version check: its request, the API it asks, and the screens told about the answer. */
public final class AppVersionDispatcher implements VersionRequest.Listener {
    public static final AppVersionDispatcher INSTANCE = new AppVersionDispatcher();

    public final List<AppVersionListener> listeners = new ArrayList<>();
    public final VersionRequest request = new VersionRequest();
    public final RequestExecutor apiContext = (RequestExecutor) App.instance.services.requestQueue;

    private AppVersionDispatcher() {
        request.listener = this;
    }

    @Override
    public void onVersionChecked(VersionRequest.Result result) {
        // Looping over a copy lets a listener add or remove itself during the callback without
        // breaking the iteration.
        for (AppVersionListener listener : new ArrayList<>(listeners)) {
            listener.onVersionChecked(result);
        }
    }
}
