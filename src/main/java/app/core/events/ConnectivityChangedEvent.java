package app.core.events;

import app.core.network.state.ConnectionState;

/** Posted when the network connection state changes. */
public class ConnectivityChangedEvent {
    public final ConnectionState state;

    public ConnectivityChangedEvent(ConnectionState state) {
        this.state = state;
    }
}
