package app.core.ui;

import com.prinorix.entity.UserInfo;
import com.prinorix.ui.CODESMainActivity;

import app.core.ui.home.layout.LayoutHostFragment;

/** Opens the signed-in user's own page (a layout) as the section's content. */
public final class UserLayoutOpener implements l.a.j0.d {
    public final CODESMainActivity activity;

    public UserLayoutOpener(final CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        activity.replaceContentFragment(LayoutHostFragment.newInstance((UserInfo) o), "LayoutHostFragment", true, false);
    }
}
