// Stands in for Play Billing's QueryProductDetailsParams (not served here): a = the products, each
// a k_2.b (a = id, b = type); built through the builders k_2.a and k_2.b.a.
package i.c.a.a;

import java.util.List;

public final class k_2 {
    public final List<b> a;

    public k_2(a builder) {
        this.a = builder.a;
    }

    public static final class a {
        public List<b> a;
    }

    public static final class b {
        public final String a;
        public final String b;

        public b(a builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class a {
            public String a;
            public String b;
        }
    }
}
