// Stands in for Play Billing's ConsumeResponseListener (not served here).
package i.c.a.a;

public interface g {
    void a(f result, String purchaseToken);
}
