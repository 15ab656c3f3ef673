package app.config;

import com.prinorix.entity.cues.Cue;

/**
 * Keeps the cues that the repository does not report as consumed
 */
public final class CueFilter implements l.a.j0.n_2 {
    public final VastRepository cueChecker;

    @Override
    public final boolean test(Object cue)
    {
        // Elements that are not Cue instances throw ClassCastException.
        return !this.cueChecker.isCueConsumed((Cue) cue);
    }

    public CueFilter(VastRepository cueChecker) {
        this.cueChecker = cueChecker;
    }
}
