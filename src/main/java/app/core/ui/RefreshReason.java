package app.core.ui;

/** Why the screens refresh their content. */
public enum RefreshReason {
    /** The content being played changed. */
    CONTENT_UPDATE
}
