/*
 * Reports whether the device has a connected active network, using the app instance's connectivity
 * service; the class only has static members and cannot be instantiated.
 */
package app.env;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prinorix.app.App;

/** The device's state as the app needs it. */
public final class Environment {

    private Environment() {
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline instead of throwing.
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }
}
