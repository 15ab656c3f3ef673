/*
 * Re-reads the active network on every default-network callback and keeps type and state in
 * volatile fields that any thread may read. The constructor starts following at once, and the
 * started flag, set under the lock, makes registration happen once. Only a change of state, not of
 * type, is announced, and that post goes through the main looper because callbacks may arrive off
 * the main thread.
 */
package app.core.network.state;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import app.core.events.ConnectivityChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Follows the device's default network: its connection state and type. Each change of state is
 * posted as a ConnectivityChangedEvent on the main looper.
 */
public class NetworkMonitor extends ConnectivityManager.NetworkCallback {

    /**
     * Starts UNDEFINED and update never produces UNDEFINED, so the first update always posts an
     * event for ONLINE or OFFLINE.
     */
    public volatile ConnectionState state = ConnectionState.UNDEFINED;
    public volatile NetworkType type = NetworkType.NONE;
    private final ConnectivityManager manager;
    private boolean started;

    public NetworkMonitor(Context context) {
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        init();
    }

    /** Reads the current state and starts following changes; later calls do nothing. */
    public synchronized void init() {
        // Without a ConnectivityManager nothing is followed and state stays UNDEFINED.
        if (started || manager == null) {
            return;
        }
        started = true;
        // Reading before registering sets the first state even if no callback ever follows.
        update();
        manager.registerDefaultNetworkCallback(this);
    }

    /**
     * All three callbacks ignore the Network passed and re-read the active network as a whole.
     */
    @Override
    public void onAvailable(Network network) {
        update();
    }

    @Override
    public void onLost(Network network) {
        update();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        update();
    }

    private void update() {
        NetworkInfo info = manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // Only Wi-Fi, mobile and Ethernet get their own kind; any other connected type maps to
        // OTHER, and no connection maps to NONE.
        type = !connected ? NetworkType.NONE
                : info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI
                : info.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.CELLULAR
                : info.getType() == ConnectivityManager.TYPE_ETHERNET ? NetworkType.ETHERNET
                : NetworkType.OTHER;
        ConnectionState newState = connected ? ConnectionState.ONLINE : ConnectionState.OFFLINE;
        // Repeated callbacks with the same connectivity post nothing; a switch from Wi-Fi to
        // Ethernet changes type but not state, so it posts no event.
        if (newState != state) {
            state = newState;
            // The local newState is captured rather than the field, so the event carries this
            // update's value even if state changes before the post runs.
            new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new ConnectivityChangedEvent(newState)));
        }
    }
}
