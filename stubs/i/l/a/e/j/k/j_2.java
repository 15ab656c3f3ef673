// Stands in for Play Billing's bundled RegularImmutableList (not served here): f = the empty list.
package i.l.a.e.j.k;

import java.util.List;

public final class j_2<E> extends e<E> {
    public static final e<Object> f = new j_2<>(List.of());

    j_2(List<E> items) {
        super(items);
    }
}
