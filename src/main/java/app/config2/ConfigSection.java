/*
 * Describes one section, bound by the @JsonField.Name keys shown; the boxed fields let an absent
 * key stay null, and each getter turns null into its own default. Most flags default to false, but
 * enableTitle defaults to true, showcaseStartIndex to 0 and the schedule header scale to 1. The
 * setters take primitives and box them, so after a setter call the default no longer applies.
 */
package app.config2;

import java.util.ArrayList;
import java.util.List;

import com.prinorix.entity.CODESContentObject;

/** A section (tab) of the remote config: its rows, header content, toolbar and EPG options. */
public class ConfigSection extends BaseConfigEntity {

    @JsonField.Name("section")
    private String section;

    @JsonField.Name("title")
    private String title;

    @JsonField.Name("link")
    private String link;

    @JsonField.Name("service")
    private String service;

    @JsonField.Name("logo")
    private String logo;

    @JsonField.Name("items_style")
    private String itemsStyle;

    @JsonField.Name("showcase_start_index")
    private Integer showcaseStartIndex;

    @JsonField.Name("items")
    private List<SectionItem> items;

    @JsonField.Name("headers")
    private List<CODESContentObject> headers;

    @JsonField.Name("nav")
    private NavConfig nav;

    @JsonField.Name("layout_only")
    private Boolean layoutOnly;

    @JsonField.Name("enable_title")
    private Boolean enableTitle;

    @JsonField.Name("epg")
    private Boolean epg;

    @JsonField.Name("epg_channel_numbers_enabled")
    private Boolean epgChannelNumbersEnabled;

    @JsonField.Name("epg_schedule_header_enabled")
    private Boolean epgScheduleHeaderEnabled;

    @JsonField.Name("epg_schedule_header_scale_factor")
    private Float epgScheduleHeaderScaleFactor;

    public String getSection() {
        return section;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getService() {
        return service;
    }

    public String getLogo() {
        return logo;
    }

    public String getItemsStyle() {
        return itemsStyle;
    }

    /**
     * 0 when showcase_start_index is absent.
     */
    public int getShowcaseStartIndex() {
        return showcaseStartIndex != null ? showcaseStartIndex : 0;
    }

    /**
     * Creates and stores an empty list when absent, so items added through the returned list stay
     * in the section.
     */
    public List<SectionItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Unlike items, headers stay null when absent.
     */
    public List<CODESContentObject> getHeaders() {
        return headers;
    }

    public NavConfig getNav() {
        return nav;
    }

    public boolean isLayoutOnly() {
        return layoutOnly != null && layoutOnly;
    }

    /**
     * Absent means shown: only an explicit false hides the title, so a section with no
     * enable_title key gives true.
     */
    public boolean isEnableTitle() {
        return enableTitle == null || enableTitle;
    }

    public void setEnableTitle(boolean enableTitle) {
        this.enableTitle = enableTitle;
    }

    public boolean isEPG() {
        return epg != null && epg;
    }

    public boolean isEPGChannelNumbersEnabled() {
        return epgChannelNumbersEnabled != null && epgChannelNumbersEnabled;
    }

    public void setEPGChannelNumbersEnabled(boolean enabled) {
        this.epgChannelNumbersEnabled = enabled;
    }

    public boolean isEPGScheduleHeaderEnabled() {
        return epgScheduleHeaderEnabled != null && epgScheduleHeaderEnabled;
    }

    public void setEPGScheduleHeaderEnabled(boolean enabled) {
        this.epgScheduleHeaderEnabled = enabled;
    }

    /**
     * 1f when absent, so multiplying by it leaves sizes unchanged; a configured 0 is returned as
     * 0.
     */
    public float getEPGScheduleHeaderScaleFactor() {
        return epgScheduleHeaderScaleFactor != null ? epgScheduleHeaderScaleFactor : 1f;
    }
}
