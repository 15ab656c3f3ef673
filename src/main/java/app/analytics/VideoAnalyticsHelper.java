package app.analytics;

import com.prinorix.entity.Video;

import java.util.LinkedHashMap;
import java.util.Map;

import app.config.ConfigManager;
import app.config2.AppConfig;

/** The video parameters of the trackers' video events; off when the app is COPPA restricted. */
public class VideoAnalyticsHelper {

    public boolean isDisabled() {
        return ConfigManager.getPlayerConfig().f(AppConfig::isCoppaEnabled).j(false);
    }

    public Map<String, Object> buildVideoParams(Video video) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", video.getId());
        params.put("name", video.getName());
        params.put("parent_id", video.getParentId());
        params.put("category", video.getCategory());
        return params;
    }
}
