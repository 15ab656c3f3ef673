/*
 * Returns true for a non-null Cue and false for null; a non-null object that is not a Cue throws
 * ClassCastException.
 */
package app.config;

import com.prinorix.entity.cues.Cue;

import l.a.j0.n_2;

public final class NonNullCuePredicate implements n_2
{
    public static final NonNullCuePredicate INSTANCE;
    
    @Override
    public final boolean test(final Object o) {
        return (Cue)o != null;
    }
    
    static {
        INSTANCE = new NonNullCuePredicate();
    }
}
