package app.config;

import com.prinorix.entity.VAST;

import l.a.j0.n_2;

/**
 * Keeps the VAST ads that can be played: read from an inline ad.
 */
public final class ListItemFilter implements n_2 {

    public static final ListItemFilter INSTANCE = new ListItemFilter();

    @Override
    public boolean test(Object o) {
        return o != null && ((VAST) o).mParsedAd != null;
    }
}
