package app.core.data.channels;

import com.prinorix.network.content.InitialConfigurationContent;

import java.util.ArrayList;
import java.util.List;

import app.core.data.model.OfsConfig;
import app.core.user.RemoteConfigLiveData;

/** Knows which sections are channels: the section ids of the remote config's "ofs_config". */
public final class ChannelManager {

    private static final ChannelManager instance = new ChannelManager();

    private List<String> channelSectionIds = new ArrayList<>();

    public static ChannelManager getInstance() {
        return instance;
    }

    public boolean isChannelSection(String section) {
        if (channelSectionIds.isEmpty()) {
            refresh();
        }
        return section != null && channelSectionIds.contains(section);
    }

    /** Reads the channel sections of the current remote config again. */
    public void refresh() {
        List<String> ids = l.a.t_2.h((InitialConfigurationContent) RemoteConfigLiveData.current.getValue())
                .f(InitialConfigurationContent::getOfsConfig)
                .f(OfsConfig::getSectionIds)
                .j(null);
        channelSectionIds = ids != null ? ids : new ArrayList<>();
    }
}
