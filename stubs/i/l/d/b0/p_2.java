// Stands in for Firebase Messaging's token fetch (a host SDK not served here) under the short name the code uses:
// run on the messaging executor, it completes the task source with the stand-in's token.
package i.l.d.b0;

import com.google.firebase.messaging.FirebaseMessaging;

public final class p_2 implements Runnable {
    public final FirebaseMessaging messaging;
    public final i.l.a.e.o.h_2 taskSource;

    public p_2(FirebaseMessaging messaging, i.l.a.e.o.h_2 taskSource) {
        this.messaging = messaging;
        this.taskSource = taskSource;
    }

    @Override
    public void run() {
        taskSource.b(messaging.token);
    }
}
