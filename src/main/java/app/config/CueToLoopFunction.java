/*
 * Casts each Cue it receives to Loop; a Cue that is not a Loop makes apply throw
 * ClassCastException.
 */
package app.config;

import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.Loop;

import l.a.j0.g_2;

public final class CueToLoopFunction implements g_2
{
    public static final CueToLoopFunction INSTANCE;
    
    @Override
    public final Object apply(final Object o) {
        return (Loop)(Cue)o;
    }
    
    static {
        INSTANCE = new CueToLoopFunction();
    }
}
