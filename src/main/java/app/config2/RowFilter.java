package app.config2;

/** The section context a row is shown in: the section name and whether EPG channel numbers show. */
public class RowFilter extends BaseConfigEntity {

    private final String section;
    private final boolean channelEnabled;

    public RowFilter(String section, String itemsStyle, int showcaseStartIndex, Boolean epg,
                     Boolean channelEnabled, Boolean scheduleHeaderEnabled) {
        this.section = section;
        this.channelEnabled = channelEnabled;
    }

    /** The section the row belongs to. */
    public String getFilterType() {
        return section;
    }

    public boolean isChannelEnabled() {
        return channelEnabled;
    }
}
