// Stands in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging, a host SDK not served
// here) under the members the code uses: c = getInstance, b the instance-id service (none here), h the
// messaging executor, j the topics-subscriber task, i = subscribeToTopic. The token is made on this machine and
// the topics are only kept: nothing leaves the machine.
package com.google.firebase.messaging;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public final i.l.d.w.a.a b = null;
    public final Executor h = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Firebase-Messaging");
        thread.setDaemon(true);
        return thread;
    });
    public final i.l.a.e.o.g_2 j;
    /** The token this device got from the push service. */
    public final String token = UUID.randomUUID().toString();
    /** The topics subscribed so far. */
    public final Set<String> topics = ConcurrentHashMap.newKeySet();

    FirebaseMessaging() {
        i.l.a.e.o.h_2 subscriber = new i.l.a.e.o.h_2();
        subscriber.b(this);
        j = subscriber.a_4;
    }

    public static synchronized FirebaseMessaging c() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public i.l.a.e.o.g_2 i(String topic) {
        return j.r(new i.l.d.b0.s_2(topic));
    }
}
