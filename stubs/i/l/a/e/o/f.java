// Stands in for Play services' SuccessContinuation (com.google.android.gms.tasks.SuccessContinuation, a host SDK
// not served here): a = then(result), the task that follows.
package i.l.a.e.o;

public interface f {
    g_2 a(Object result);
}
