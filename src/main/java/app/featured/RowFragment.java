package app.featured;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.otty.androidtv.R;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.config2.SectionItem;
import app.core.events.ScrollToRowEvent;
import app.core.events.footer.FooterUpdateEvent;
import app.network.ContentCallback;
import app.ui.catalog.ContentListAdapter;
import app.ui.catalog.RowPresenter;
import app.ui.catalog.SelectableContentAdapter;

import l.a.t_2;

/**
 * One row of a section: its cards side by side, loaded from the row's section item. The row's view
 * holds the focus; left and right move the selection along the cards, OK opens the selected one.
 * A row with more pages ends with a "more" card that loads the next page.
 */
public class RowFragment extends RowListFragment {
    public static final String PARAM_ROW = "param_row";
    public static final String PARAM_ENABLE_TITLE = "param_isEnableTitle";
    public static final String PARAM_INDEX = "param_index";

    // Set once the fragment has been put in the rows layout.
    public boolean attached;
    public int rowNumber;
    public View footerView;
    public boolean focusHandled;
    public int currentPage;
    /** Told about the row's events while the row shows inside the player (its asset options). */
    public l.a.t_2<?> rowAdapterEventHandler = l.a.t_2.b;

    /**
     * The row fragment of a section item, by its layout: a grid, the featured carousel, or a row of
     * cards.
     */
    public static Fragment newInstance(SectionItem item, boolean enableTitle, int row) {
        String layout = item.getLayout();
        Fragment fragment = "grid".equals(layout) ? new GridRowFragment()
                : "featured".equals(layout) ? new FeaturedFragment() : new RowFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_ROW, item);
        args.putBoolean(PARAM_ENABLE_TITLE, enableTitle);
        args.putInt(PARAM_INDEX, row);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        footerView = view.findViewById(R.id.rowFooterView);
        updateFooterVisibility();
    }

    @Override
    public void setupRecyclerView(RecyclerView listView) {
        super.setupRecyclerView(listView);
        configureList(listView);
    }

    /** The cards take no focus: the row's view keeps it and moves the selection. */
    public void configureList(RecyclerView recyclerView) {
        recyclerView.setFocusable(false);
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public boolean isGridLayout() {
        return false;
    }

    @Override
    public boolean hasMoreContent() {
        return !isNestedScrollDisabled();
    }

    /** With more to load the row ends with a "more" card. */
    @Override
    public void setRowEmpty(boolean viewAll) {
        if (adapter != null) {
            adapter.hasFooter = viewAll;
        }
    }

    @Override
    public void onRowContentLoaded(ContentCallback<CODESObject> callback) {
        onRowsBound(callback);
    }

    /** Shows a loaded page, keeping the selection marked and named in the footer while the row has the focus. */
    public void onRowsBound(ContentCallback<CODESObject> callback) {
        super.onRowContentLoaded(callback);
        if (getView() != null && getView().hasFocus()) {
            setSelectedState(true);
            updateParentFooter();
        }
    }

    @Override
    public void loadPage(int pageNumber) {
        currentPage = pageNumber;
        super.loadPage(pageNumber);
    }

    @Override
    public boolean onEnter(View view) {
        return onSelectClick(view);
    }

    /** OK on a card opens it; on the "more" card it loads the next page. */
    public boolean onSelectClick(View v) {
        if (adapter != null && adapter.hasFooter && adapter instanceof SelectableContentAdapter
                && ((SelectableContentAdapter) adapter).selectedPosition == adapter.size()) {
            loadPage(Math.max(currentPage, 1) + 1);
            return true;
        }
        return super.onEnter(v);
    }

    public boolean onKeyClick(View v) {
        return onSelectClick(v);
    }

    @Override
    public boolean onLeft(View view) {
        return moveSelection(-1);
    }

    @Override
    public boolean onRight(View view) {
        return moveSelection(1);
    }

    @Override
    public void updateSelection() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateParentFooter();
    }

    /** Shows the selected item in the section's footer. */
    public void updateParentFooter() {
        Object selected = getAdapterOptional().f(RowFragment::selectedItemOf).a;
        if (selected != null) {
            EventBus.getDefault().post(new FooterUpdateEvent((CODESContentObject) selected,
                    rowModel != null && rowModel.getFooterInfo()));
        }
    }

    private static CODESContentObject selectedItemOf(ContentListAdapter adapter) {
        return adapter instanceof SelectableContentAdapter ? ((SelectableContentAdapter) adapter).getSelectedItem() : null;
    }

    /** A footer of its own shows on rows that want one. */
    public void updateFooterVisibility() {
    }

    public void setSelectedState(boolean selected) {
        if (adapter instanceof RowPresenter.RowAdapter) {
            ((RowPresenter.RowAdapter) adapter).focused = selected;
            adapter.notifyDataSetChanged();
        }
    }

    public void selectItem(int index) {
        selectPosition(index);
    }

    /** Gives the row the focus it was asked for. */
    public void applyFocus() {
        if (focusRequested && getView() != null) {
            getView().requestFocus();
        }
    }

    public t_2<ContentListAdapter> getAdapterOptional() {
        return t_2.h(adapter);
    }

    /** How far from the row's start the selected card stops when scrolled to. */
    public int getSelectionOffset() {
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToRowItemEvent(ScrollToRowEvent event) {
        if (event.rowIndex == rowPosition) {
            setSelectedState(true);
            selectItem(event.itemIndex);
        }
    }
}
