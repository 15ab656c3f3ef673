// Stands in for Play services' TaskCompletionSource (com.google.android.gms.tasks.TaskCompletionSource, a host
// SDK not served here) under the short name the code uses: a_4 = its task, b = setResult.
package i.l.a.e.o;

public class h_2 {
    public final g_2 a_4 = new g_2();

    public void b(Object result) {
        a_4.setResult(result);
    }
}
