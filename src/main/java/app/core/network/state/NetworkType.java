package app.core.network.state;

/** The kind of the active network. */
public enum NetworkType {
    NONE,
    WIFI,
    CELLULAR,
    ETHERNET,
    OTHER
}
