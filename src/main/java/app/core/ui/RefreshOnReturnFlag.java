package app.core.ui;

import java.util.Map;

/**
 * The "refresh_on_return" setting: whether the app starts again after a long time in the
 * background while this content is open. None when the settings do not say.
 */
public final class RefreshOnReturnFlag implements l.a.j0.g_2 {
    public static final RefreshOnReturnFlag INSTANCE = new RefreshOnReturnFlag();

    @Override
    public final Object apply(Object o) {
        Object value = ((Map<?, ?>) o).get("refresh_on_return");
        return value == null ? null : Boolean.valueOf(String.valueOf(value));
    }
}
