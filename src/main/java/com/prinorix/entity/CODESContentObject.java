/*
 * A Gson-mapped record of the fields shared by the content objects, each read from the JSON key
 * named in its annotation, plus two flags that mark where the object came from. Its ObjectType is
 * looked up from the type field it inherits from CODESObject. Most accessors hand the field back
 * as stored; the two list getters make an empty list on first call, the inline text and
 * gamification getters wrap their field with t_2.h, and accept does nothing here.
 */
package com.prinorix.entity;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.prinorix.entity.row.Gamification;

import app.config.images.ImageSizer;
import app.config2.PlaybackModeUtils;
import app.tv.util.ContentVisitor;
import l.a.t_2;

/** Base of the content objects (videos, shows, playlists, games, posts, users ...). */
public class CODESContentObject extends CODESObject {

    @SerializedName("primary_id")
    protected String primaryId;
    @SerializedName("name")
    protected String name;
    @SerializedName("description")
    protected String description;
    @SerializedName("brief")
    protected String brief;
    @SerializedName("category")
    protected String category;
    @SerializedName("thumbnail_url")
    protected String thumbnailUrl;
    @SerializedName("widescreen_thumbnail_url")
    protected String widescreenThumbnailUrl;
    @SerializedName("thumbnail_format")
    protected String thumbnailFormat;
    @SerializedName("overlay_url")
    protected String overlayUrl;
    @SerializedName("overlay_text")
    protected String overlayText;
    @SerializedName("parent_id")
    protected String parentId;
    @SerializedName("parent_type")
    protected String parentType;
    /**
     * The segment start, end and duration are kept as the strings the JSON carries; nothing here
     * parses them.
     */
    @SerializedName("segment_start_time")
    protected String segmentStartTime;
    @SerializedName("segment_end_time")
    protected String segmentEndTime;
    @SerializedName("segment_duration")
    protected String segmentDuration;
    /**
     * Primitive fields missing from the JSON keep Java's defaults: 0 here and for
     * lastWatchedMillis, false for the boolean flags.
     */
    @SerializedName("content_index")
    protected int contentIndex;
    @SerializedName("support_4k")
    protected boolean support4K;
    @SerializedName("age_restricted")
    protected boolean ageRestricted;
    @SerializedName("has_cues")
    protected boolean hasCues;
    /**
     * VideoUtils.onVideoOpened treats 0 or less as no position and fills it in from the resume
     * position; VideoUtils.saveProgress writes it on each save.
     */
    @SerializedName("last_watched_millis")
    protected long lastWatchedMillis;
    /**
     * Null when the JSON has no such key; getRequiredPermissions and getPackages replace null with
     * an empty list.
     */
    @SerializedName("required_permissions")
    protected List<String> requiredPermissions;
    @SerializedName("packages")
    protected List<CODESContentObject> packages;
    /**
     * These two may be null; their getters never hand out the raw field, only the result of t_2.h.
     */
    @SerializedName("inline_text")
    protected InlineText inlineText;
    @SerializedName("gamification")
    protected Gamification gamification;
    @SerializedName("meta")
    protected Meta meta;
    @SerializedName("mpaa_rating")
    protected String mpaaRating;
    @SerializedName("tv_rating")
    protected String tvRating;
    @SerializedName("year")
    protected String year;
    /**
     * Unlike the two lists above, this one stays null when absent and getOriginCountry returns
     * that null.
     */
    @SerializedName("origin_country")
    protected List<CountryItem> originCountry;
    /** A query such as "detail=1" from a link or search. */
    @SerializedName("modifier")
    protected String modifier;
    protected boolean fromGlobalTVSearch;
    protected boolean fromLaunchParameters;

    public ObjectType getObjectType() {
        // The lookup runs on every call, so a change to the inherited type field shows in the next
        // result.
        return ObjectType.findObjectTypeByTypename(type);
    }

    /** Calls the visitor's method for this object's class; other objects visit nothing. */
    public void accept(ContentVisitor visitor) {
    }

    public String getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getWidescreenThumbnailUrl() {
        return widescreenThumbnailUrl;
    }

    public void setWidescreenThumbnailUrl(String widescreenThumbnailUrl) {
        this.widescreenThumbnailUrl = widescreenThumbnailUrl;
    }

    public ImageSizer getThumbnailFormat() {
        // The raw format string is stored, and each call turns it into an ImageSizer through
        // PlaybackModeUtils.formatFor; setThumbnailFormat stores the string unchanged.
        return PlaybackModeUtils.formatFor(thumbnailFormat);
    }

    public void setThumbnailFormat(String thumbnailFormat) {
        this.thumbnailFormat = thumbnailFormat;
    }

    public String getOverlayUrl() {
        return overlayUrl;
    }

    public String getOverlayText() {
        return overlayText;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentType() {
        return parentType;
    }

    public String getSegmentStartTime() {
        return segmentStartTime;
    }

    public void setSegmentStartTime(String segmentStartTime) {
        this.segmentStartTime = segmentStartTime;
    }

    public String getSegmentEndTime() {
        return segmentEndTime;
    }

    public String getSegmentDuration() {
        return segmentDuration;
    }

    public void setSegmentDuration(String segmentDuration) {
        this.segmentDuration = segmentDuration;
    }

    public int getContentIndex() {
        return contentIndex;
    }

    public boolean isSupport4K() {
        return support4K;
    }

    public void setAgeRestricted(boolean ageRestricted) {
        this.ageRestricted = ageRestricted;
    }

    public boolean hasCues() {
        return hasCues;
    }

    public long getLastWatchedMillis() {
        return lastWatchedMillis;
    }

    public void setLastWatchedMillis(long lastWatchedMillis) {
        // Used by VideoUtils both to seed the start position when a video opens and to record
        // progress.
        this.lastWatchedMillis = lastWatchedMillis;
    }

    /** Empty for an object that requires none. */
    public List<String> getRequiredPermissions() {
        // The created list is stored in the field, so later calls return the same list, and items
        // added to it stay on the object.
        if (requiredPermissions == null) {
            requiredPermissions = new ArrayList<>();
        }
        return requiredPermissions;
    }

    /** Empty for an object that has none (a post that is not a share of another). */
    public List<CODESContentObject> getPackages() {
        // The same lazy rule as getRequiredPermissions: one stored list, shared by all later
        // callers.
        if (packages == null) {
            packages = new ArrayList<>();
        }
        return packages;
    }

    public t_2<InlineText> getInlineText() {
        // A new t_2 is made on each call from the current field value, which may be null.
        return t_2.h(inlineText);
    }

    public t_2<Gamification> getGamification() {
        return t_2.h(gamification);
    }

    public Meta getMeta() {
        return meta;
    }

    public String getMpaaRating() {
        return mpaaRating;
    }

    public String getTvRating() {
        return tvRating;
    }

    public String getYear() {
        return year;
    }

    public List<CountryItem> getOriginCountry() {
        // Returned as stored, so callers must allow for null here, unlike the two list getters.
        return originCountry;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public boolean isFromGlobalTVSearch() {
        return fromGlobalTVSearch;
    }

    public void setFromGlobalTVSearch(boolean fromGlobalTVSearch) {
        this.fromGlobalTVSearch = fromGlobalTVSearch;
    }

    public boolean isFromLaunchParameters() {
        return fromLaunchParameters;
    }

    public void setFromLaunchParameters(boolean fromLaunchParameters) {
        this.fromLaunchParameters = fromLaunchParameters;
    }
}
