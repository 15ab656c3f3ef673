// Stands in for the Facebook SDK's com.facebook.FacebookSdk (a host SDK, not served here): keeps the
// settings the app passes in and sends nothing anywhere. Called members only.
package com.facebook;

public final class FacebookSdk {
    public static volatile String applicationId;
    public static volatile boolean autoLogAppEventsEnabled;
    public static volatile boolean advertiserIDCollectionEnabled;

    private FacebookSdk() {
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIDCollectionEnabled = enabled;
    }
}
