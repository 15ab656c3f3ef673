package app.analytics;

/** Logs whether Adjust took the event event. */
public final class EventResultCallback implements AdjustRequestBuilder.ResultCallback {
    public static final EventResultCallback INSTANCE = new EventResultCallback();

    @Override
    public void onResult(boolean success, String response) {
        v.a.a.d.a("adjust event sent: %s", success);
    }
}
