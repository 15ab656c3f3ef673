package app.core.network.state;

/** Whether the device has a connected network; UNDEFINED until it was first checked. */
public enum ConnectionState {
    UNDEFINED,
    ONLINE,
    OFFLINE
}
