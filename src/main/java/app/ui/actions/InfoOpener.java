/*
 * Consumer bound to one Info item that, given the main activity, opens that item in its episode
 * asset fragment.
 */
package app.ui.actions;

import com.prinorix.entity.Info;
import com.prinorix.ui.CODESMainActivity;

public final class InfoOpener implements l.a.j0.d {
    public final Info info;

    public InfoOpener(final Info info) {
        this.info = info;
    }

    @Override
    public final void accept(Object o) {
        ((CODESMainActivity) o).openEpisodeAssetFragment(info);
    }
}
