package app.ui.linear;

import app.core.user.RemoteConfigLiveData;

/** Linear TV as the remote config sets it: on or off, and the sections that play a channel. */
public final class LinearTvConfig {
    public static final LinearTvConfig instance = new LinearTvConfig();

    private LinearTvConfig() {
    }

    public boolean isActive() {
        return RemoteConfigLiveData.current.isLinearEnabled();
    }

    public boolean isLinearSection(String section) {
        return RemoteConfigLiveData.current.isOfsSection(section);
    }
}
