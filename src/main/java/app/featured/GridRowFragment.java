package app.featured;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A row shown as a grid: as many cards a line as the row's thumbnail format fits. */
public class GridRowFragment extends RowFragment {

    @Override
    public boolean isGridLayout() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        int columns = rowModel != null ? rowModel.getImageSizer().getColumnCount() : 4;
        return new GridLayoutManager(getActivity(), columns);
    }
}
