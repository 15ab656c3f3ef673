package app.ui.catalog;

import app.config2.SectionItem;

/**
 * How a row shows its cards, as its fragment sets it before RowPresenter makes the adapter. Home
 * rows fill the row-kind flags (new RowState()); group and suggestion lists the display flags
 * (new RowState(null)).
 */
public class RowState {
    // set by home rows
    public SectionItem model;
    public Float scaleFactor;
    public boolean isLinearLayout;
    public boolean isChannelRowLayout;
    public boolean isAssetsRow;
    public boolean isAssetsLayout;
    public boolean isSearchRow;
    public boolean isPrivacy;
    public boolean isAssetOptions;
    public boolean isVideoSegments;
    public boolean isEpg;
    public boolean showMore;
    // set by group lists
    public SectionItem filter;
    public String title;
    public boolean showDetails;
    public boolean showProgress;
    public boolean showHeader;
    public boolean grid;
    public boolean singleRow;
    public boolean fullWidth;
    public boolean animated;
    public boolean compact;
    public boolean showDescription;
    public boolean showDate;

    public RowState() {
    }

    public RowState(SectionItem model) {
        this.model = model;
    }

    /** The row's section item: the home row's model, else the list's filter. */
    public SectionItem getItem() {
        return model != null ? model : filter;
    }
}
