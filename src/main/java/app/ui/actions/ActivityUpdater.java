/*
 * Stateless shared consumer that casts its input to the main activity and calls requestJump on it.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

public final class ActivityUpdater implements l.a.j0.d {
    public static final ActivityUpdater instance = new ActivityUpdater();

    @Override
    public final void accept(Object o) {
        ((CODESMainActivity) o).requestJump();
    }
}
