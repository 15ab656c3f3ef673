/*
 * Matches a Video whose checkVideoType reports the type "linear"; the single shared INSTANCE holds
 * no state.
 */
package app.config;

import com.prinorix.entity.Video;

import l.a.j0.n_2;

public final class LinearVideoPredicate implements n_2
{
    public static final LinearVideoPredicate INSTANCE;
    
    @Override
    public final boolean test(final Object o) {
        return ((Video)o).checkVideoType("linear");
    }
    
    static {
        INSTANCE = new LinearVideoPredicate();
    }
}
