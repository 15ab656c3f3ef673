// Stands in for Play Billing's ProductDetails (not served here): c = product id, d = type ("inapp",
// "subs"), a() = one-time offer, h = subscription offers. The stand-in store names no price.
package i.c.a.a;

import java.util.List;

public final class i_2 {
    public final String c;
    public final String d;
    public final List<d> h;
    private final a oneTime = new a();

    public i_2(String productId, String type) {
        this.c = productId;
        this.d = type;
        this.h = "subs".equals(type) ? List.of(new d()) : null;
    }

    public a a() {
        return "inapp".equals(d) ? oneTime : null;
    }

    /** OneTimePurchaseOfferDetails: a = formatted price, b = currency code. */
    public static final class a {
        public String a;
        public String b;
    }

    /** PricingPhase: a = formatted price, b = currency code. */
    public static final class b {
        public String a;
        public String b;
    }

    /** PricingPhases. */
    public static final class c {
        public final List<b> a = List.of(new b());
    }

    /** SubscriptionOfferDetails. */
    public static final class d {
        public final c b = new c();
    }
}
