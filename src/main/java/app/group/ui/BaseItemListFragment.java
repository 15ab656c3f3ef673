/*
 * Provides a horizontal row of content cards backed by a RowPresenter adapter, with overridable
 * hooks that shape the row. onViewCreated builds the adapter, binds it to itemsRecyclerView with
 * layout, decoration and caching settings, shows progress and calls onRefresh. onRefresh empties
 * the adapter and asks the subclass's loadPage for the first page. Clicks go through
 * handleItemClick, which sends the info button to openDetails and other views to a deep-link open.
 * The static resolveObjects turns loaded content into the list a section shows.
 */
package app.group.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.network.content.DataContent;
import com.otty.androidtv.R;

import app.ui.catalog.ContentListAdapter;
import app.ui.catalog.RowState;
import app.ui.catalog.RowPresenter;
import app.home.rows.SectionBaseFragment;
import app.tv.style.TextStyleProvider;
import app.tv.events.ParentObjectEvent;
import app.config.links.DeepLinkHandler;
import app.config2.AppTheme;
import app.config2.SectionItem;
import app.config.permissions.PermissionRepository;
import app.tv.config.layout.LayoutSettings;
import app.tv.ui.helpers.decoration.EdgeSpacingDecoration;

import java.util.List;

import l.a.k0.d2;
import timber.log.Timber;

public abstract class BaseItemListFragment extends SectionBaseFragment implements SwipeRefreshLayout.OnRefreshListener, ContentListAdapter.Listener, RowPresenter.Listener {
    /**
     * Created in setupAdapter, so it is null until onViewCreated has run; onRefresh and onResume
     * check for that.
     */
    public ContentListAdapter adapter;
    public int itemSpacing;
    public boolean loadingDisabled;
    public RecyclerView.LayoutManager layoutManager;
    public boolean hasHeaderFlag;
    public RecyclerView recyclerView;
    public TextStyleProvider theme;
    public int textColor;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Picks how the loaded objects become the section's list. Recents are checked first, so a
     * section that is both recent and id-filtered is merged with local recents and never filtered.
     * An id-filtered section runs its objects through a chain using SectionObjectFilter,
     * SectionObjectMapper and a ParentIdMapper built from the section's "id" parameter. Any other
     * section gets the objects as loaded.
     */
    public static List<CODESObject> resolveObjects(DataContent<CODESObject> dataContent, SectionItem sectionItem) {
        String id;
        if (sectionItem.isRecents()) {
            return App.instance.services.userContent.mergeWithLocalRecents(dataContent.getObjects());
        }
        if (sectionItem.isIdFiltered()) {
            id = (String) sectionItem.getParameters().get("id");
            return (List) ((d2) ((d2) ((d2) ((d2) k.c.y.a.w1(dataContent.getObjects())).b(SectionObjectFilter.INSTANCE)).d(SectionObjectMapper.INSTANCE)).d(new ParentIdMapper(id))).g(l.a.k0.d0.c());
        } else {
            // For parent-bound sections the list still comes back unchanged; the parent only goes
            // out as a ParentObjectEvent on the default EventBus.
            if (sectionItem.isParentBound()) {
                // Announce the parent object of the loaded content, if there is one
                Object parent = dataContent.getParent().a;
                if (parent != null) {
                    CODESObject parentObject = (CODESObject) parent;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ParentObjectEvent(parentObject));
                }
            }
            return dataContent.getObjects();
        }
    }

    @Override
    public void onRefresh() {
        // Empties the current items and redraws before asking for page 0, so the list restarts
        // from its first item. Before setupAdapter has run, only the load is started.
        ContentListAdapter contentListAdapter = this.adapter;
        if (contentListAdapter != null) {
            contentListAdapter.items.clear();
            this.adapter.notifyDataSetChanged();
        }
        loadPage(0);
    }

    @Override
    public void onItemClick(View view, CODESContentObject object) {
        handleItemClick(view, (CODESObject) object);
    }

    public abstract void loadPage(int start);

    public abstract void openDetails(CODESObject object);

    public RecyclerView.ItemDecoration createItemDecoration() {
        // Half the theme spacing per edge, by integer division: spacing 20 gives 10, and spacing 1
        // gives 0.
        return new EdgeSpacingDecoration(itemSpacing / 2);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and items are not reversed, so the
        // cards run left to right in one row.
        return new LinearLayoutManager(getActivity(), 0, false);
    }

    public void handleItemClick(View view, CODESObject object) {
        Timber.d("OnClick");
        // The info button opens details even for a restricted object. Any other view opens the
        // object only when it is non-null and PermissionRepository does not restrict it.
        if (view.getId() == R.id.info) {
            openDetails(object);
        } else if (object != null && !PermissionRepository.isRestricted(requireContext(), (CODESContentObject) object)) {
            openObject((CODESContentObject) object);
        }
    }

    /**
     * Layout hooks, all false here, that setupAdapter and setupRecyclerView read; subclasses
     * override them to change the row.
     */
    public boolean isAnimated() {
        return false;
    }

    public boolean isFullWidth() {
        return false;
    }

    public boolean isHeaderVisible() {
        return false;
    }

    public boolean isNestedScrollDisabled() {
        return false;
    }

    public boolean isSingleRow() {
        return false;
    }

    public void openObject(CODESContentObject object) {
        Timber.d("openObject");
        DeepLinkHandler.openContent(object);
    }

    /**
     * Empty here, so a login prompt requested by the adapter does nothing unless a subclass
     * overrides it.
     */
    @Override
    public void promptLogin(int messageResId, int cta) {
    }

    /**
     * Builds a row with details, progress, title, grid, compact, description and date all off.
     * Header, single-row, full-width, animation and filter come from the hooks.
     */
    public void setupAdapter() {
        boolean isHeaderVisible = isHeaderVisible();
        RowState rowState = new RowState(null);
        rowState.showDetails = false;
        rowState.showProgress = false;
        rowState.title = null;
        rowState.filter = getFilter();
        rowState.showHeader = isHeaderVisible;
        rowState.grid = false;
        rowState.singleRow = isSingleRow();
        rowState.fullWidth = isFullWidth();
        rowState.animated = isAnimated();
        rowState.compact = false;
        rowState.showDescription = false;
        rowState.showDate = false;
        this.adapter = RowPresenter.createAdapter(this, rowState);
    }

    public SectionItem getFilter() {
        return null;
    }

    /**
     * Must run after setupAdapter, because it hands this.adapter to the list at the end.
     */
    public void setupRecyclerView(RecyclerView listView) {
        this.layoutManager = createLayoutManager();
        listView.setLayoutManager(this.layoutManager);
        // With nested scrolling off, the item animator is dropped and item prefetch is switched on
        // further down; otherwise the default animator is installed.
        if (isNestedScrollDisabled()) {
            listView.setItemAnimator(null);
            listView.setNestedScrollingEnabled(false);
        } else {
            listView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        }
        listView.addItemDecoration(createItemDecoration());
        listView.setHasFixedSize(true);
        listView.setItemViewCacheSize(40);
        listView.setDrawingCacheEnabled(true);
        if (isNestedScrollDisabled()) {
            // Turn on item prefetching for the layout manager
            RecyclerView.LayoutManager manager = this.layoutManager;
            manager.setItemPrefetchEnabled(true);
        }
        listView.setAdapter(this.adapter);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.theme = App.instance.services.textStyles();
        // Theme values are read only here, once per fragment creation.
        this.itemSpacing = ((Integer) themeConfig.f(AppTheme::getEdgeMarginValue).j(0)).intValue();
        this.loadingDisabled = ((Boolean) themeConfig.f(AppTheme::isGeneralShowDetails).j(false)).booleanValue();
        this.hasHeaderFlag = ((Boolean) themeConfig.f(AppTheme::isSearchShowDetails).j(false)).booleanValue();
        ((Boolean) themeConfig.f(AppTheme::isGeneralShowMinimalDetails).j(false)).booleanValue();
        ((Boolean) themeConfig.f(AppTheme::isContentDetailsDisableSubtitle).j(false)).booleanValue();
        this.textColor = ((Integer) themeConfig.f(AppTheme::getAssetsTextColorValue).j(0)).intValue();
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter before the view goes away lets the RecyclerView drop its bound
        // item views, while the adapter itself stays in the field.
        RecyclerView itemsView = this.recyclerView;
        if (itemsView != null) {
            itemsView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the cards on return to the screen, except in the SHOWCASES layout mode.
        if (this.adapter != null && App.instance.services.layoutSettings().getMode() != LayoutSettings.Mode.SHOWCASES) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Order matters: the adapter must exist before setupRecyclerView attaches it. onRefresh
        // then clears it and requests page 0 while the progress indicator shows.
        setupAdapter();
        RecyclerView itemsView = (RecyclerView) view.findViewById(com.otty.androidtv.R.id.itemsRecyclerView);
        this.recyclerView = itemsView;
        setupRecyclerView(itemsView);
        showProgress();
        onRefresh();
    }
}
