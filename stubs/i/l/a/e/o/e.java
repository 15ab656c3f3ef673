// Stands in for Play services' OnSuccessListener (com.google.android.gms.tasks.OnSuccessListener, a host SDK not
// served here) under the short name the code uses.
package i.l.a.e.o;

public interface e {
    void onSuccess(Object result);
}
