// Stands in for Play Billing's BillingClientStateListener (not served here): e = setup finished,
// b = service disconnected.
package i.c.a.a;

public interface d {
    void e(f result);

    void b();
}
