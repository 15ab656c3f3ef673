// Stands in for Play Billing's QueryPurchasesParams (not served here): a = the product type, set
// through the builder l_2.a.
package i.c.a.a;

public final class l_2 {
    public final String a;

    public l_2(a builder) {
        this.a = builder.a;
    }

    public static final class a {
        public String a;
    }
}
