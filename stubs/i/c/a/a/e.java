// Stands in for Play Billing's BillingFlowParams (not served here): a = the details of the product
// to buy.
package i.c.a.a;

public final class e {
    public final i_2 a;

    public e(i_2 details) {
        this.a = details;
    }
}
