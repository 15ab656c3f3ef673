/*
 * Describes one row bound by the @JsonField.Name keys shown, with boxed fields whose getters map
 * null to a default (false, 0 or an empty string). The type string picks the list kind through
 * case-insensitive comparisons, while layout is compared exactly. Besides bound data it carries
 * state set at runtime: a request time, a RowFilter for the section context and the video
 * segments.
 */
package app.config2;

import java.util.HashMap;
import java.util.Map;

import com.prinorix.entity.CODESContentObject;

import app.config.images.ImageSizer;
import l.a.t_2;

/**
 * A row of a section: what to request (endpoint and parameters), how to show it (layout, row
 * style, thumbnail format, scale) and the kind of list it is (type).
 */
public class SectionItem extends BaseConfigEntity {

    @JsonField.Name("type")
    private String type;

    @JsonField.Name("name")
    private String name;

    @JsonField.Name("title")
    private String title;

    @JsonField.Name("header_text")
    private String headerText;

    @JsonField.Name("endpoint")
    private String endpoint;

    @JsonField.Name("link")
    private String link;

    @JsonField.Name("parameters")
    private Map<String, String> parameters;

    @JsonField.Name("layout")
    private String layout;

    @JsonField.Name("row_style")
    private String rowStyle;

    @JsonField.Name("thumbnail_format")
    private String thumbnailFormat;

    /**
     * Boxed and returned as is, so null means no scale was given, unlike ConfigSection's header
     * scale, which defaults to 1.
     */
    @JsonField.Name("scale_factor")
    private Float scaleFactor;

    @JsonField.Name("auto_scaled")
    private Boolean autoScaled;

    @JsonField.Name("epg")
    private Boolean epg;

    @JsonField.Name("epg_start_time")
    private Long epgStartTime;

    @JsonField.Name("restricted")
    private Boolean restricted;

    @JsonField.Name("id_filtered")
    private Boolean idFiltered;

    @JsonField.Name("parent_bound")
    private Boolean parentBound;

    @JsonField.Name("current_time")
    private Long currentTime;

    @JsonField.Name("image_role")
    private ImageRole imageRole;

    @JsonField.Name("inline_object")
    private CODESContentObject inlineObject;

    @JsonField.Name("linked_object")
    private CODESContentObject linkedObject;

    @JsonField.Name("video_segments")
    private String videoSegments;

    /**
     * No key annotation, so keyOf uses requestTime as its key; not transient, so it is serialized
     * with the row and indexed by initReferenceMap, which skips the transient filter.
     */
    private long requestTime;
    private transient RowFilter filter;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getEndpoint() {
        return endpoint != null ? endpoint : "";
    }

    public String getLink() {
        return link;
    }

    /**
     * Creates and stores an empty map when absent, so puts on the result persist; after
     * setParameters(null) the next call creates a new empty map.
     */
    public Map<String, String> getParameters() {
        if (parameters == null) {
            parameters = new HashMap<>();
        }
        return parameters;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public String getLayout() {
        return layout;
    }

    public String getRowStyle() {
        return rowStyle != null ? rowStyle : "";
    }

    /**
     * Matched ignoring case by PlaybackModeUtils.formatFor; an absent or unknown value gives
     * WIDESCREEN, so isWidescreen is also true for rows that name no format.
     */
    public ImageSizer getThumbnailFormat() {
        return PlaybackModeUtils.formatFor(thumbnailFormat);
    }

    public ImageSizer getImageSizer() {
        return getThumbnailFormat();
    }

    public boolean isWidescreen() {
        return getThumbnailFormat() == ImageSizer.WIDESCREEN;
    }

    public Float getScaleFactor() {
        return scaleFactor;
    }

    public boolean isAutoScaled() {
        return autoScaled != null && autoScaled;
    }

    /**
     * Exact, case-sensitive match, unlike the type checks: "Grid" is not gridded.
     */
    public boolean isGridded() {
        return "grid".equals(layout);
    }

    public boolean isLinear() {
        return "linear".equalsIgnoreCase(type);
    }

    public boolean isEPG() {
        return epg != null && epg;
    }

    public long getEpgStartTime() {
        return epgStartTime != null ? epgStartTime : 0L;
    }

    public boolean isRestricted() {
        return restricted != null && restricted;
    }

    public boolean isFavorites() {
        return "favorites".equalsIgnoreCase(type);
    }

    /** Whether the footer shows the favourites hint for the row's items: favourites rows. */
    public boolean getFooterInfo() {
        return isFavorites();
    }

    public boolean isRecents() {
        return "recents".equalsIgnoreCase(type);
    }

    public boolean isPlaylist() {
        return "playlist".equalsIgnoreCase(type);
    }

    public boolean isWatchHistory() {
        return "watch_history".equalsIgnoreCase(type);
    }

    /** Lists of the user: favorites, recents and playlist. */
    public boolean isUserList() {
        // watch_history is not counted, though isWatchHistory tests it the same way; for example
        // type "Recents" gives true.
        return isFavorites() || isRecents() || isPlaylist();
    }

    public boolean isIdFiltered() {
        return idFiltered != null && idFiltered;
    }

    public boolean isParentBound() {
        return parentBound != null && parentBound;
    }

    /**
     * 0L when current_time is absent, the same default as getEpgStartTime.
     */
    public long getCurrentTime() {
        return currentTime != null ? currentTime : 0L;
    }

    public t_2<ImageRole> getImageRoleOptional() {
        return t_2.h(imageRole);
    }

    public CODESContentObject getInlineObject() {
        return inlineObject;
    }

    /** The content the row's action opens when it has no link. */
    public CODESContentObject getLinkedObject() {
        return linkedObject;
    }

    /**
     * videoSegments has no getter here; it is only written.
     */
    public void setVideoSegments(String videoSegments) {
        this.videoSegments = videoSegments;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * filter is transient and set only through setFilter, so a freshly bound row passes null to
     * t_2.h.
     */
    public t_2<RowFilter> getFilterOptional() {
        return t_2.h(filter);
    }

    public void setFilter(RowFilter filter) {
        this.filter = filter;
    }

    /** Drops the content the row was given, so the row loads afresh. */
    public void clearData() {
        // Only the inline object is cleared; linkedObject and the other bound fields stay.
        inlineObject = null;
    }
}
