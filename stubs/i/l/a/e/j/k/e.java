// Stands in for the immutable list inside Play Billing (its bundled copy of Guava's ImmutableList,
// not served here): v = copyOf, c = the empty iterator.
package i.l.a.e.j.k;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class e<E> extends AbstractList<E> {
    public static final p_2 c = new p_2();
    private final List<E> items;

    e(List<E> items) {
        this.items = items;
    }

    public static <E> e<E> v(Collection<? extends E> items) {
        return new j_2<>(new ArrayList<>(items));
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
