package app.analytics;

/** Logs whether Adjust took the revenue event. */
public final class RevenueResultCallback implements AdjustRequestBuilder.ResultCallback {
    public static final RevenueResultCallback INSTANCE = new RevenueResultCallback();

    @Override
    public void onResult(boolean success, String response) {
        v.a.a.d.a("adjust revenue sent: %s", success);
    }
}
