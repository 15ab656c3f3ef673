/*
 * Playable media that Gson fills from JSON, with helpers for playback. Preparing the URL takes two
 * steps. prepPlaybackURLWithCompletion passes the raw URL, the current config item and this video
 * to AppUtils.buildMediaUrl, stores the result in a transient field and then calls the listener on
 * the same thread. getPlaybackUrl prefers that stored URL and falls back to playback_url. Other
 * helpers choose between brief and description, convert the duration, turn drm_license into a UUID
 * and split the modifier string into a map.
 */
package com.prinorix.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.android.exoplayer2.util.Util;
import com.google.gson.annotations.SerializedName;
import com.prinorix.entity.assets.AssetsOptions;

import app.config.ConfigManager;
import app.tv.util.ContentVisitor;
import app.ui.helpers.AppUtils;

/** A video or audio item ("video", "audio", "info"). */
public class Video extends CODESContentObject implements RecentlyViewedItem {

    /** Told when prepPlaybackURLWithCompletion has the playback URL ready. */
    public interface VideoPlaybackUrlPrepared {
        /**
         * Called right after preparedPlaybackUrl is assigned, so getPlaybackUrl already returns
         * the prepared URL inside the callback.
         */
        void onVideoPlaybackUrlPrepared();
    }

    @SerializedName("playback_url")
    protected String playbackUrl;
    @SerializedName("parent_name")
    protected String parentName;
    @SerializedName("video_type")
    protected String videoType;
    @SerializedName("format")
    protected String format;
    /** Seconds, may be fractional. */
    @SerializedName("duration")
    protected double duration;
    @SerializedName("aspect_ratio")
    protected float aspectRatio;
    /** Unix seconds; -1 when not set. */
    @SerializedName("live_start_time")
    protected long liveStartTime = -1;
    /**
     * Gson builds Video through its implicit no-args constructor, so a missing live_end_time or
     * live_start_time keeps the -1 initialiser.
     */
    @SerializedName("live_end_time")
    protected long liveEndTime = -1;
    @SerializedName("live")
    protected boolean live;
    @SerializedName("linear_channel_id")
    protected String linearChannelId;
    @SerializedName("storage_id")
    protected String storageId;
    @SerializedName("watermark_url")
    protected String watermarkUrl;
    @SerializedName("is_watermark_disabled")
    protected boolean isWatermarkDisabled;
    @SerializedName("video_container_override")
    protected String videoContainerOverride;
    /** A DRM scheme name ("widevine", "playready", "clearkey") or its UUID. */
    @SerializedName("drm_license")
    protected String drmLicense;
    @SerializedName("drm_license_url")
    protected String drmLicenseUrl;
    @SerializedName("drm_video_url")
    protected String drmVideoUrl;
    /**
     * Each caption is an untyped map as Gson parses it, so JSON numbers in it arrive as Double.
     */
    @SerializedName("captions")
    protected List<Map<String, Object>> captions;
    @SerializedName("assets_options")
    protected List<AssetsOptions> assetsOptions;
    /**
     * Declared as CODESContentObject, so when parsed with Entities.GSON each element becomes the
     * class of its "type"; for example, a "show" entry becomes a Show.
     */
    @SerializedName("associations")
    protected List<CODESContentObject> associations;
    @SerializedName("is_360_video")
    protected boolean is360Video;
    @SerializedName("association")
    protected boolean association;
    @SerializedName("detail_disabled")
    protected boolean detailDisabled;
    @SerializedName("favorite")
    protected boolean favorite;
    @SerializedName("showcase_preroll_enabled")
    protected boolean showcasePrerollEnabled;
    @SerializedName("using_showcase_player")
    protected boolean usingShowcasePlayer;
    /** Per-video settings of the backend, e.g. "refresh_on_return". */
    @SerializedName("settings")
    protected Map<String, Object> settings;
    protected boolean addedToPlaylist;
    /**
     * Boxed so that null can mean not set, as distinct from false.
     */
    protected Boolean isPostVideoRedirect;
    /** The signed playback URL, made by prepPlaybackURLWithCompletion. */
    protected transient String preparedPlaybackUrl;

    @Override
    public void accept(ContentVisitor visitor) {
        visitor.visitVideo(this);
    }

    public boolean checkVideoType(String videoType) {
        // Case-insensitive. A null argument gives false, and a null stored videoType also gives
        // false because equalsIgnoreCase(null) is false.
        return videoType != null && videoType.equalsIgnoreCase(this.videoType);
    }

    public String getVideoType() {
        return videoType;
    }

    /** Signs the playback URL for the configured media service, then tells the listener. */
    public void prepPlaybackURLWithCompletion(VideoPlaybackUrlPrepared listener) {
        // The result replaces any URL prepared earlier; if buildMediaUrl returns null,
        // getPlaybackUrl falls back to the raw playback_url.
        preparedPlaybackUrl = AppUtils.buildMediaUrl(playbackUrl, null, null,
                ConfigManager.getConfigItem().j(null), this);
        // A null listener throws NullPointerException here, after the URL has already been stored.
        listener.onVideoPlaybackUrlPrepared();
    }

    public String getPlaybackUrl() {
        // Before preparation, or if preparation produced null, this returns the raw playback_url
        // from JSON.
        return preparedPlaybackUrl != null ? preparedPlaybackUrl : playbackUrl;
    }

    public String getParentName() {
        return parentName;
    }

    public String getBriefOrDescription() {
        // An empty brief counts as missing: brief "" with description "Full text" returns "Full
        // text". If both are missing, the possibly null description comes back.
        return brief != null && !brief.isEmpty() ? brief : description;
    }

    public String getDescriptionOrBrief() {
        // Mirror of getBriefOrDescription with description preferred; an empty description falls
        // back to brief.
        return description != null && !description.isEmpty() ? description : brief;
    }

    public String getFormat() {
        return format;
    }

    public double getDuration() {
        return duration;
    }

    public long getDurationMillis() {
        // Scales to milliseconds and truncates toward zero: 12.3456 s gives 12345 ms.
        return (long) (duration * 1000);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }

    public boolean isLive() {
        return live;
    }

    public String getLinearChannelId() {
        return linearChannelId;
    }

    public String getStorageId() {
        return storageId;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public boolean getIsWatermarkDisabled() {
        return isWatermarkDisabled;
    }

    public String getVideoContainerOverride() {
        return videoContainerOverride;
    }

    public UUID getDRMLicense() {
        // Util.getDrmUuid maps the scheme names listed on drmLicense, or parses a UUID string; any
        // other text yields null.
        return drmLicense != null ? Util.getDrmUuid(drmLicense) : null;
    }

    public String getDRMLicenseUrl() {
        return drmLicenseUrl;
    }

    public String getDRMVideoUrl() {
        return drmVideoUrl;
    }

    public List<Map<String, Object>> getCaptions() {
        return captions;
    }

    public List<AssetsOptions> getAssetsOptions() {
        return assetsOptions;
    }

    public List<CODESContentObject> getAssociations() {
        return associations;
    }

    /** The modifier's "key=value" pairs, split on "&". */
    public Map<String, String> getModifierMap() {
        // A new map on every call, so changes made by the caller do not affect the video.
        Map<String, String> map = new HashMap<>();
        if (modifier != null) {
            // Splitting with limit 2 keeps any further "=" in the value. For example,
            // "a=1&b=x=y&c" gives {a=1, b=x=y}, and "c" is dropped for lacking "=". An empty
            // modifier gives an empty map, values are not URL-decoded, and a repeated key keeps
            // its last value.
            for (String pair : modifier.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2) {
                    map.put(parts[0], parts[1]);
                }
            }
        }
        return map;
    }

    public boolean is360Video() {
        return is360Video;
    }

    public boolean isAssociation() {
        return association;
    }

    public boolean isDetailDisabled() {
        return detailDisabled;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isShowcasePrerollEnabled() {
        return showcasePrerollEnabled;
    }

    public boolean isUsingShowcasePlayer() {
        return usingShowcasePlayer;
    }

    public void setAddedToPlaylist(boolean addedToPlaylist) {
        this.addedToPlaylist = addedToPlaylist;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public Boolean getIsPostVideoRedirect() {
        return isPostVideoRedirect;
    }

    public void setIsPostVideoRedirect(Boolean isPostVideoRedirect) {
        this.isPostVideoRedirect = isPostVideoRedirect;
    }
}
