package app.featured;

import app.config2.AppConfig;

import l.a.j0.g_2;

/** The carousel's first page from the app config. */
public final class StartPositionMapper implements g_2 {
    public static final StartPositionMapper INSTANCE = new StartPositionMapper();

    @Override
    public final Object apply(Object o) {
        return ((AppConfig) o).getSliderStartIndex();
    }
}
