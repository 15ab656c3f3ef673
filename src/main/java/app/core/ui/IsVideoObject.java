/*
 * A predicate that is true only for Video instances; null and other types give false without
 * throwing.
 */
package app.core.ui;

import com.prinorix.entity.Video;

public final class IsVideoObject implements l.a.j0.n_2 {
    public static final IsVideoObject INSTANCE = new IsVideoObject();

    @Override
    public final boolean test(Object o) {
        return o instanceof Video;
    }
}
