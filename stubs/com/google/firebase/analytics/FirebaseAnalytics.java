// Stands in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics, a host SDK not served here)
// under the members the code uses: getInstance, a the measurement client, a(name, params) = logEvent. Events are
// kept in memory and logged: nothing leaves the machine.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import timber.log.Timber;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final i.l.a.e.j.i.p2 a = new i.l.a.e.j.i.p2();
    /** Each event logged: its name and parameters. */
    public final List<Pair<String, Bundle>> events = new CopyOnWriteArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void a(String name, Bundle params) {
        events.add(Pair.create(name, params));
        Timber.d("analytics event %s %s", name, params);
    }
}
