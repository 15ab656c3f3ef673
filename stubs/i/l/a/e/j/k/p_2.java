// Stands in for Play Billing's bundled empty list iterator (not served here).
package i.l.a.e.j.k;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class p_2 implements Iterator<Object> {
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
