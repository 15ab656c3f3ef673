/*
 * Matches a Cue whose getCueType equals "loop"; calling equals on the literal makes a null cue
 * type fail the test instead of throwing.
 */
package app.config;

import com.prinorix.entity.cues.Cue;

import l.a.j0.n_2;

public final class LoopCuePredicate implements n_2
{
    public static final LoopCuePredicate INSTANCE;
    
    @Override
    public final boolean test(final Object o) {
        return "loop".equals(((Cue)o).getCueType());
    }
    
    static {
        INSTANCE = new LoopCuePredicate();
    }
}
