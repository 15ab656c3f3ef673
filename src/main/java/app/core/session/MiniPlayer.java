package app.core.session;

/** The small player of the main screen; this TV build has none shown. */
public class MiniPlayer {
}
