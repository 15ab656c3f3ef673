package app.core.ui;

import com.prinorix.entity.Video;

/** The settings a video carries from the backend (may be none). */
public final class ContentSettingsOf implements l.a.j0.g_2 {
    public static final ContentSettingsOf INSTANCE = new ContentSettingsOf();

    @Override
    public final Object apply(Object o) {
        return ((Video) o).getSettings();
    }
}
