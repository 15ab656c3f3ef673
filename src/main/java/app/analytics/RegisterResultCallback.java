package app.analytics;

/** Logs whether Adjust took the register event. */
public final class RegisterResultCallback implements AdjustRequestBuilder.ResultCallback {
    public static final RegisterResultCallback INSTANCE = new RegisterResultCallback();

    @Override
    public void onResult(boolean success, String response) {
        v.a.a.d.a("adjust register sent: %s", success);
    }
}
