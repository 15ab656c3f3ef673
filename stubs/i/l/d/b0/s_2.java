// Stands in for Firebase Messaging's topic subscription step (a host SDK not served here) under the short name the
// code uses: given the topics subscriber, subscribes the topic.
package i.l.d.b0;

import com.google.firebase.messaging.FirebaseMessaging;

public final class s_2 implements i.l.a.e.o.f {
    public final String topic;

    public s_2(String topic) {
        this.topic = topic;
    }

    @Override
    public i.l.a.e.o.g_2 a(Object subscriber) {
        ((FirebaseMessaging) subscriber).topics.add(topic);
        i.l.a.e.o.h_2 done = new i.l.a.e.o.h_2();
        done.b(null);
        return done.a_4;
    }
}
