package app.core.analytics;

import app.analytics.AdjustRequestBuilder;

/** Logs whether Adjust took the start's session report. */
public final class AdjustSessionCallback implements AdjustRequestBuilder.ResultCallback {
    public static final AdjustSessionCallback INSTANCE = new AdjustSessionCallback();

    @Override
    public void onResult(boolean success, String response) {
        if (success) {
            v.a.a.d.a("adjust session tracked");
        } else {
            v.a.a.d.k("adjust session not tracked: %s", response);
        }
    }
}
