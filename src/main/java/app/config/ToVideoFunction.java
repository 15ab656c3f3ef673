/*
 * Casts each CODESContentObject to Video through the shared INSTANCE; an input of another subtype
 * throws ClassCastException, so only Video objects may be passed.
 */
package app.config;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import l.a.j0.g_2;

public final class ToVideoFunction implements g_2
{
    public static final ToVideoFunction INSTANCE;
    
    @Override
    public final Object apply(final Object o) {
        return (Video)((CODESContentObject)o);
    }
    
    static {
        INSTANCE = new ToVideoFunction();
    }
}
