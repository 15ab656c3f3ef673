package app.analytics;

/** Logs whether Adjust took the login event. */
public final class LoginResultCallback implements AdjustRequestBuilder.ResultCallback {
    public static final LoginResultCallback INSTANCE = new LoginResultCallback();

    @Override
    public void onResult(boolean success, String response) {
        v.a.a.d.a("adjust login sent: %s", success);
    }
}
