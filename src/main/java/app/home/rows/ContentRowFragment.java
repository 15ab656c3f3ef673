package app.home.rows;

import app.featured.RowFragment;

/** A row of a section's content; a showcase row (row style "showcase") plays its linear video in place. */
public class ContentRowFragment extends RowFragment {

    public boolean isShowcaseRow() {
        return rowModel != null && "showcase".equals(rowModel.getRowStyle());
    }
}
