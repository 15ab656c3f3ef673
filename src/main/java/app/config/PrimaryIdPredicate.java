/*
 * Matches a String equal to the captured Video's primary id; a null primary id never matches,
 * while a null input string throws NullPointerException on equals.
 */
package app.config;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import l.a.j0.n_2;

public final class PrimaryIdPredicate implements n_2
{
    public final Video video;
    
    @Override
    public final boolean test(final Object o) {
        final String s = (String)o;
        final CODESContentObject codesContentObject = this.video;
        return s.equals(((CODESContentObject)codesContentObject).getPrimaryId());
    }
    
    public PrimaryIdPredicate(final Video video) {
        this.video = video;
    }
}
