// Stands in for the Kochava attribution SDK's tracker (com.kochava.tracker.Tracker; the SDK is not
// served here): getInstance() = the one tracker, a_4 = its lock, i_3 = its logger, f = start with the
// app GUID, c = register an identity link. It keeps what it is told and the events sent through it;
// nothing leaves the machine. Called members only.
package com.kochava.tracker;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracker {
    private static final Tracker INSTANCE = new Tracker();
    public static final i.o.a.d.a.b i_3 = new i.o.a.d.a.b("Kochava");

    public final Object a_4 = new Object();
    public volatile String appGuid;
    public final Map<String, String> identityLinks = new ConcurrentHashMap<>();
    public final List<i.o.b.e.a> sentEvents = new CopyOnWriteArrayList<>();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    /** startWithAppGuid */
    public void f(Context context, String appGuid, String partnerName) {
        this.appGuid = appGuid;
    }

    /** registerIdentityLink; a null value clears the link */
    public void c(i.o.b.g.a.h_2 link) {
        if (link.value == null) {
            identityLinks.remove(link.name);
        } else {
            identityLinks.put(link.name, link.value);
        }
    }
}
