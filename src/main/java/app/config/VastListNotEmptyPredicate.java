/*
 * Tests a map entry whose value is a List: it is true only when the list is non-null and the long
 * produced from it through ListItemFilter is above zero. A null list yields false.
 */
package app.config;

import java.util.List;
import java.util.Map;

import k.c.y.a;

import l.a.j0.n_2;
import l.a.k0.d2;
import l.a.k0.p2;

public final class VastListNotEmptyPredicate implements n_2
{
    public final VastRepository manager;
    
    @Override
    public final boolean test(final Object o) {
        final Map.Entry entry = (Map.Entry)o;
        final List value = (List)entry.getValue();
        if (value != null) {
            final p2 stream = a.w1(value);
            final ListItemFilter filter = ListItemFilter.INSTANCE;
            if (((d2)((d2)stream).b(filter)).C() > 0L) {
                return true;
            }
        }
        return false;
    }
    
    public VastListNotEmptyPredicate(final VastRepository manager) {
        this.manager = manager;
    }
}
