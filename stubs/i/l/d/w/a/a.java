// Stands in for Firebase's FirebaseInstanceIdInternal (a host SDK not served here) under the short name the code
// uses: a = getToken task. The push stand-in has none, so FirebaseMessaging fetches its token itself.
package i.l.d.w.a;

public interface a {
    i.l.a.e.o.g_2 a();
}
