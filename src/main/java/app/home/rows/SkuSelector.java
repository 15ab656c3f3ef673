package app.home.rows;

import l.a.j0.d;
import timber.log.Timber;

/** Notes the section state a click happened in. */
public final class SkuSelector implements d {
    public static final SkuSelector INSTANCE = new SkuSelector();

    @Override
    public final void accept(Object o) {
        Timber.d("click in section state %s", o);
    }
}
