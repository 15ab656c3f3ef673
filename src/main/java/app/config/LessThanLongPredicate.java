/*
 * Returns a boxed Boolean telling whether a Long is below the stored threshold; a null input
 * throws on unboxing.
 */
package app.config;

import l.a.j0.g_2;

public final class LessThanLongPredicate implements g_2
{
    public final long threshold;
    
    @Override
    public final Object apply(final Object o) {
        return (Long)o < this.threshold;
    }
    
    public LessThanLongPredicate(final long threshold) {
        this.threshold = threshold;
    }
}
