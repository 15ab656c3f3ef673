// Stands in for the Facebook SDK's com.facebook.appevents.AppEventsLogger (a host SDK, not served
// here): activateApp only records the activated app id; no event leaves the machine. Called members only.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {
    public static volatile String activatedAppId;

    private AppEventsLogger() {
    }

    public static void activateApp(Context context, String applicationId) {
        activatedAppId = applicationId;
    }
}
