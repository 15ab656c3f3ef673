package app.config2;

import java.util.ArrayList;
import java.util.List;

import com.prinorix.entity.cues.Product;

import app.config2.services.ServiceBase;

/**
 * A content service of the remote config (video, radio, ...): whether it is on, its products and
 * playback options, the highest resolution it allows and the radio settings.
 */
public class ContentResponse extends ServiceBase {

    @JsonField.Name("enabled")
    private Boolean enabled;

    @JsonField.Name("purchasable")
    private Boolean purchasable;

    @JsonField.Name("products")
    private List<Product> products;

    @JsonField.Name("max_resolution")
    private Integer maxResolution;

    @JsonField.Name("playback_options")
    private PlaybackOptions playbackOptions;

    @JsonField.Name("radio_config")
    private RadioConfig radioConfig;

    public boolean isEnabled() {
        return enabled != null && enabled;
    }

    public boolean isPurchasable() {
        return purchasable != null && purchasable;
    }

    public List<Product> getProducts() {
        return products != null ? products : new ArrayList<>();
    }

    public int getMaxResolution() {
        return maxResolution != null ? maxResolution : 0;
    }

    public PlaybackOptions getPlaybackOptions() {
        return playbackOptions;
    }

    public RadioConfig getRadioConfig() {
        return radioConfig;
    }

    public static class PlaybackOptions extends BaseConfigEntity {

        @JsonField.Name("defaults")
        private PlaybackDefaults defaults;

        public PlaybackDefaults getDefaults() {
            return defaults;
        }
    }

    /**
     * The playback defaults of a service (stored in Preferences while enabled): skips, every
     * interval seconds, after delay seconds of playing.
     */
    public static class PlaybackDefaults extends BaseConfigEntity {

        @JsonField.Name("enabled")
        private Boolean enabled;

        @JsonField.Name("interval")
        private Integer interval;

        @JsonField.Name("delay")
        private Integer delay;

        public Boolean isEnabled() {
            return enabled != null && enabled;
        }

        public Integer getInterval() {
            return interval;
        }

        public Integer getDelay() {
            return delay;
        }
    }
}
