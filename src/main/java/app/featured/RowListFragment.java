/*
 * Loads one content row, filters and trims its items, and binds them to a row adapter under a
 * title header or, for EPG rows, a header made of a channel image and channel number column.
 * loadPage chooses a loader from the row model and always answers through onRowContentLoaded,
 * which fills the adapter, updates paging counts and shows or hides the row and its header. EPG
 * rows are rows whose endpoint is getvideosegments and whose model is EPG; they keep horizontal
 * scroll in step with each other. A row that scrolls posts its accumulated offset on EventBus, and
 * the other EPG rows apply it at once, or store it until they become visible in the enclosing
 * scroll view. Favorites, recents and playlist events trigger refreshes, and a tracker collects
 * refresh flags while the fragment is paused.
 */
package app.featured;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.News;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.storage.LocalContentManager;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.prinorix.ui.view.custom.UnFocusedScrollView;
import com.otty.androidtv.R;

import app.tv.home.sections.SectionPageFragment;
import app.ui.catalog.RowPresenter;
import app.ui.catalog.RowState;
import app.group.ui.BaseItemListFragment;
import app.home.rows.BaseSectionFragment;
import app.home.rows.SectionFragment;
import app.ui.helpers.AppUtils;
import app.tv.ui.helpers.decoration.EdgeSpacingDecoration;
import app.tv.ui.helpers.decoration.GridSpacingDecoration;
import app.tv.ui.helpers.decoration.LinearSpacingDecoration;
import app.core.util.ActivityDataMapper;
import app.util.RowImageSize;
import app.tv.style.TextStyleProvider.TextStyle;
import app.tv.style.TextStyleProvider.ThemeRole;
import app.common.AppConstants;
import app.core.events.FavoritesRefreshEvent;
import app.core.events.GriddedRowScrollEvent;
import app.core.events.PlaylistUpdatedEvent;
import app.core.events.RecentsRefreshEvent;
import app.events.RowIndexEvent;
import app.events.RowsIndicesEvent;
import app.util.DeviceUtils;
import app.config.state.DeviceInfo;
import app.config.images.ImageSizer;
import app.config.ConfigManager;
import app.config2.AppConfig;
import app.config2.AppTheme;
import app.config2.ImageRole;
import app.config2.RowFilter;
import app.config2.SectionItem;
import app.network.ContentCallback;
import app.network.ContentLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import l.a.t_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;

/**
 * Subclasses supply hasMoreContent, which feeds the adapter's show-more state, and setRowEmpty,
 * which receives the paging result after each load.
 */
public abstract class RowListFragment extends BaseSectionFragment {
    /**
     * Fallback row position used until onCreate reads param_index from the arguments.
     */
    public static final int DEFAULT_ROW_INDEX = 0;
    public boolean isTitleEnabled = true;
    public boolean isAssetOptions = false;
    /**
     * Compared with the saved row index from DeviceInfo to decide whether this row posts a
     * RowIndexEvent.
     */
    public Integer rowPosition = DEFAULT_ROW_INDEX;
    /**
     * True once the recycler view has been seen inside the scroll container; while false, offsets
     * from other EPG rows are stored instead of applied.
     */
    public boolean isScrollAttached;
    // The row is shown inside another screen (set by that screen).
    public boolean isEmbedded;
    // A touch, or the code, is scrolling the row: its scroll is shared with the other EPG rows.
    public boolean userTouching;
    public boolean scrolling;
    /**
     * Set when an offset arrived while the row was not attached; pendingScrollOffset holds the sum
     * of those offsets until scrollChangedListener applies it.
     */
    public boolean hasPendingScroll;
    public RoundRectLayout epgImageContainer;
    public RelativeLayout epgChannelCountContainer;
    public ImageView epgRowImage;
    public ImageView emptyIconView;
    public TextView emptyTextView;
    public View headerView;
    public RoundRectLayout imageContainer;
    public View rowDividerView;
    public View cellDividerView;
    public FrameLayout fragmentListContainer;
    public SectionItem rowModel;
    /**
     * Registered on EventBus separately from this fragment; onPause enables it and onResume reads
     * and clears its refresh flags.
     */
    public ContentUpdateTracker rowRefreshHelper;
    /**
     * Snapshot of the saved row position from DeviceInfo, where -1 means no position; refreshed by
     * onRowsIndicesEvent.
     */
    public int currentRowIndex = -1;
    public int currentSubIndex = -1;
    public String currentRowTag = "";
    /**
     * scroll offset is only for nesting strategy
     */
    public int scrollOffset = 0;
    public int pendingScrollOffset = 0;
    /**
     * Grandparent of this fragment's view when it is an UnFocusedScrollView or NestedScrollView;
     * stays null otherwise, which turns off deferred-scroll handling.
     */
    public ViewGroup scrollContainer;
    /**
     * Kept so onDestroy can remove the same listener that onViewCreated added.
     */
    private View.OnAttachStateChangeListener rowAttachListener;
    /**
     * These theme and config values are read once in onCreate and reused by the binding methods.
     */
    public int headerBackgroundColor;
    public int titleTextColor;
    public boolean isBannerVisible;
    public boolean isContentDetailsAsViewAll;
    public boolean isRecentsEnabled;
    public boolean isAutoPlayEnabled;
    public boolean isChannelRow;
    public boolean isLinearRow;
    public boolean isAnimatedGifsEnabled;
    public int cardSpacing;
    public int cornerRadius;
    public float cornerScale;
    public int borderWidth;
    public int rowBackgroundColor;
    public boolean isDetailViewEnabled;
    /**
     * Added only for EPG rows. Each time the outer scroll view moves, it checks whether this row
     * has come on screen and applies any horizontal offset it missed while off screen.
     */
    public final ViewTreeObserver.OnScrollChangedListener scrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {

                @Override
                public void onScrollChanged() {

                    Rect scrollBounds = new Rect();
                    if (scrollContainer != null) {
                        scrollContainer.getHitRect(scrollBounds);
                        if (getActivity() != null) {
                            // getLocalVisibleRect overwrites scrollBounds and returns true when
                            // any part of the recycler view is visible.
                            if (recyclerView.getLocalVisibleRect(scrollBounds)) {
                                // The stored offset is applied only on the first visible pass
                                // after being detached. For example, events of dx 120 and -40
                                // received off screen give a single scrollBy(80, 0), and then the
                                // pending state is reset.
                                if (!isScrollAttached && hasPendingScroll) {
                                    int offset = pendingScrollOffset;
                                    recyclerView.scrollBy(offset, 0);
                                    hasPendingScroll = false;
                                    pendingScrollOffset = 0;
                                }
                                isScrollAttached = true;
                            }
                        } else {
                            // Without an activity, the row counts as detached, so later offsets
                            // are stored.
                            isScrollAttached = false;
                        }
                    }
                }
            };
    /**
     * Marks that a user gesture started. Returning false leaves the event to the recycler view's
     * own scrolling.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            userTouching = true;
            return false;
        }
    };
    /**
     * Collects the horizontal distance of a user- or code-driven scroll and posts it once, when
     * the scroll comes to rest.
     */
    public final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The offset is only broadcast at idle, so one fling produces one event carrying the
            // whole distance, not one event per frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (userTouching || scrolling) {
                    int dx = scrollOffset;
                    // The recycler view's hashCode goes with the event so that the receiving
                    // handler can skip the row that sent it.
                    EventBus.getDefault().post(new GriddedRowScrollEvent(dx, 0, recyclerView.hashCode()));
                }
                // The accumulator and both flags are reset on every idle state, including scrolls
                // that were not broadcast.
                scrollOffset = 0;
                userTouching = false;
                scrolling = false;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Scrolls with neither flag set, such as scrollBy calls applying a stored offset, are
            // not counted. Their distance is never re-posted to the other rows.
            if (userTouching || scrolling) {
                scrollOffset += dx;
                // The parent SectionFragment keeps its own running total, updated frame by frame
                // rather than only at idle.
                if (getParentFragment() instanceof SectionFragment) {
                    ((SectionFragment) getParentFragment()).scrollOffset.addAndGet(dx);
                }
            }
        }
    };

    public RowListFragment() {
        new LinearInterpolator();
    }

    /**
     * True only when the row filter's type equals "search", ignoring case.
     */
    public boolean isSearchRow(SectionItem rowModel) {
        return t_2.h(rowModel)
                .b(SectionItem::getFilterOptional)
                .f(RowFilter::getFilterType)
                .f(proposedType -> "search".equalsIgnoreCase(proposedType))
                .j(Boolean.FALSE);
    }

    /**
     * Result handler for loadPage. It reads the callback, closes any open details fragment,
     * applies the title and empty-state text, filters the items, fills the adapter and then shows
     * or hides the row. A null result, an empty list or a DataRequestException or
     * IllegalStateException all end with the row view set to GONE.
     */
    public void onRowContentLoaded(ContentCallback<CODESObject> callback) {
        DataContent<CODESObject> result;

        try {
            hideProgress();

            // Pops one entry from the child back stack, which openDetails uses, so a reload
            // returns the row from a details view to its list.
            if (isAdded()) {
                FragmentManager fm = getChildFragmentManager();
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                }
            }

            // callback.get() can throw DataRequestException, which the outer catch turns into a
            // hidden row.
            result = callback.get();

            if (result == null) {
                View view = getView();
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                return;
            }

            // With extended rows enabled, a row that has neither header text nor title takes the
            // title supplied with the content, and the title view is rebound.
            if (AppConstants.isExtendedRowsEnabled()
                    && !TextUtils.isEmpty(result.getContentTitle())) {
                if (TextUtils.isEmpty(rowModel.getHeaderText())
                        && TextUtils.isEmpty(rowModel.getTitle())) {
                    rowModel.setTitle(result.getContentTitle());
                    bindTitle(getView());
                }
            }

            bindEmptyIcon(result.getEmptyIcon());
            bindEmptyText(result.getEmptyText());

            // In EPG rows the list returned here is trimmed in place, before filtering.
            final List<CODESObject> objects = BaseItemListFragment.resolveObjects(result, rowModel);

            if (isNestedScrollDisabled() && objects.size() > 0) {
                // When the chain yields 3, the cap is 3 * 24 * 4 = 288 items. The trim clears the
                // tail sublist, so the list is shortened in place.
                int maxCount = themeOptional
                        .f(AppTheme::getGriddedEPGMaxDays)
                        .j(3) * 24 * 4;
                if (objects.size() > maxCount) {
                    objects.subList(maxCount, objects.size()).clear(); // trim looooong rows
                }
            }

            // News segments that ended more than 15 minutes ago are skipped;
            // a first kept segment that starts later than a minute from now is moved to start now
            List<CODESObject> sortedObjects = new ArrayList<>();

            // An empty list skips all adapter work and drops to the hide path below.
            if (!objects.isEmpty()) {
                // The current time is read from the row model at most once per load, at the first
                // news item, and only in EPG rows.
                long currentTime = -1;
                for (CODESObject object : objects) {
                    if (ObjectType.NEWS.isTypeFor(object) && isNestedScrollDisabled()) {
                        if (currentTime == -1) {
                            currentTime = rowModel.getCurrentTime();
                        }
                        News news = (News) object;
                        // Times are compared in seconds. With currentTime 10000, a segment ending
                        // at 9100 or later is kept and one ending at 9050 is skipped. An empty end
                        // time also skips the item.
                        if (!TextUtils.isEmpty(news.getSegmentEndTime())
                                && AppUtils.parseLong(news.getSegmentEndTime(), 0) >= (currentTime - 60 * 15)) {
                            // Only the first kept item can be moved. A start of 10100 is more than
                            // 60 past 10000, so it becomes 10000; with an end of 11800, the
                            // duration becomes 1800 because the start is read back after being
                            // set.
                            if (sortedObjects.size() == 0
                                    && AppUtils.parseLong(news.getSegmentStartTime(), 0) > currentTime + 60) {
                                news.setSegmentStartTime(String.valueOf(currentTime));
                                news.setSegmentDuration(String.valueOf(AppUtils.parseLong(news.getSegmentEndTime(), 0) - AppUtils.parseLong(news.getSegmentStartTime(), 0)));
                                object = news;
                            }
                        } else {
                            continue;
                        }
                    }

                    // A POST item is replaced by its first package; a POST with no packages is
                    // dropped, and every other type is kept as is.
                    if (ObjectType.POST.isTypeFor(object)
                            && ((CODESContentObject) object).getPackages().size() > 0) {
                        sortedObjects.add((CODESObject) (((CODESContentObject) object).getPackages().get(0)));
                    } else {
                        if (!ObjectType.POST.isTypeFor(object)) {
                            sortedObjects.add(object);
                        }
                    }
                }

                Object item = t_2.h(null).a;
                if (item != null) {
                    CODESContentObject homepageItem = (CODESContentObject) item;
                    adapter.items.add(homepageItem);
                }

                adapter.setItems(sortedObjects);
                // loadedCount grows by the number of items fetched, counted after the EPG trim but
                // before filtering. Filtered-out items still count toward the total compared for
                // paging.
                adapter.loadedCount += objects.size();

                // EPG rows queue a ScrollRunnable on the UI thread after their items are set.
                if (isNestedScrollDisabled() && getActivity() != null) {
                    try {
                        getActivity().runOnUiThread(new ScrollRunnable(this));
                    } catch (NullPointerException error) {
                        // ignored
                    }
                }
                // Hides the header and row when the adapter ended up with no items, for example
                // when every news item was skipped.
                setHeaderHidden(adapter.getItemCount() == 0);

                boolean hasMore = adapter.loadedCount < callback.get().getTotalResults();
                // setRowEmpty gets true only when fewer items are loaded than getTotalResults and
                // the row is not an EPG row. For example, 20 loaded of 50 gives true.
                setRowEmpty(hasMore && !isNestedScrollDisabled());
                try {
                    adapter.notifyDataSetChanged();
                    // The row posts its position only when it matches the saved row index, a
                    // sub-index is set, the row has a filter and the saved tag matches the filter
                    // type, ignoring case.
                    if (currentRowIndex == rowPosition
                            && currentSubIndex >= 0
                            && rowModel.getFilterOptional().e()
                            && rowModel.getFilterOptional().c().getFilterType().equalsIgnoreCase(currentRowTag)) {
                        // inform pagers that data is ready, in case this item was last known user position.
                        RowIndexEvent event = new RowIndexEvent(rowPosition, rowModel.getFilterOptional().c().getFilterType());
                        EventBus.getDefault().post(event);
                    }
                } catch (IllegalStateException error) {
                    Timber.w("Can't notify when Recycler View Scrolling");
                }
                // A successful load returns here, so the closing setHeaderHidden(true) runs only
                // for empty lists and caught errors.
                return;
            } else {
                Timber.w("list objects for '%s' is empty", rowModel.getEndpoint());
                View view = getView();
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        } catch (DataRequestException | IllegalStateException error) {
            Timber.e(error);
            View view = getView();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        setHeaderHidden(true);
    }

    /**
     * Shows or hides the row title and chooses its text and style. Header text is parsed as HTML;
     * otherwise the model title is used. A null view does nothing.
     */
    public void bindTitle(View view) {
        if (view == null) {
            return;
        }
        TextView titleView = view.findViewById(R.id.row_title);
        ActivityDataMapper.setPaddings(titleView, getRowPadding(), itemSpacing, itemSpacing, itemSpacing);
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            // Cells count as gridded when the row has no scale factor of its own and is
            // auto-scaled; their title is hidden unless the row is a channel row, embedded or an
            // asset-options row.
            boolean isGriddedCells = rowModel.getScaleFactor() == null && rowModel.isAutoScaled();
            if ((TextUtils.isEmpty(rowModel.getHeaderText())
                    && TextUtils.isEmpty(rowModel.getTitle()))
                    || (isGriddedCells && !isChannelRow && !isEmbedded && !isAssetOptions)) {
                titleView.setVisibility(View.GONE);
                return;
            }
            View maybeBackground = headerView;
            if (maybeBackground != null) {
                maybeBackground.setBackgroundColor(headerBackgroundColor);
            }

            boolean isSearchRow = isSearchRow(rowModel);
            boolean isAssetsRow = isAssetsRow(rowModel);
            int color = textColor;
            CharSequence displayText = "";
            String text = t_2.h((String) null)
                    .j(rowModel.getHeaderText());
            // Header text that contains italic or bold tags, or inline font-style or font-weight,
            // uses the body typeface so the markup can show. Other header text uses the title
            // typeface.
            if (!TextUtils.isEmpty(text)) {
                Timber.d("spannable: %s", text);
                @SuppressWarnings("ConstantConditions")
                Typeface normal = App.instance.component.getTextStyles().getBodyStyle().typeface;
                TextStyle titleStyle = App.instance.component.getTextStyles().getTitleStyle();
                float size = titleStyle.size;
                int defaultColor = ConfigManager.getDisplayConfig().f(AppTheme::getHomeRowTitleColorValue).j(0);
                Typeface detected;
                if (text.contains("<i>")
                        || text.contains("<b>")
                        || text.contains("font-style")
                        || text.contains("font-weight")) {
                    detected = normal;
                } else {
                    detected = titleStyle.typeface;
                }
                // The chosen typeface, the default color and the size are set directly on the view
                // only when fromStyledHtml returns null. Plain Html.fromHtml is then used instead.
                CharSequence sequence = AppUtils.fromStyledHtml(text, 1f, size);
                if (sequence != null) {
                    displayText = sequence;
                } else {
                    titleView.setTypeface(detected);
                    titleView.setTextColor(defaultColor);
                    titleView.setTextSize(1f * size);
                    displayText = Html.fromHtml(text);
                }
            } else {
                // Ordinary rows use the home-row style and titleTextColor. Search and assets rows
                // use the title style and keep textColor.
                if (!(isSearchRow || isAssetsRow)) {
                    color = titleTextColor;
                    AppUtils.applyTextStyleWithColor(titleView, textStyles.getStyle(ThemeRole.HOME_ROW), color);
                } else {
                    AppUtils.applyTextStyleWithColor(titleView, textStyles.getTitleStyle(), color);
                }

                CharSequence maybeTitle = t_2
                        .h(rowModel.getTitle())
                        .f(new UppercaseIfNeeded(this))
                        .j("");
                displayText = maybeTitle;
            }
            // With extended rows enabled, search rows show an empty title while the view stays
            // visible.
            titleView.setText(AppConstants.isExtendedRowsEnabled() && isSearchRow
                    ? ""
                    : displayText);
            // applyTitleStyle runs for header-text titles and for search or assets rows, where
            // color is still textColor. It also runs for ordinary rows when titleTextColor happens
            // to equal textColor.
            if (color == textColor) {
                ConfigManager.applyTitleStyle(titleView);
            }
        }
    }

    /**
     * Because && binds tighter than ||, this is true for any EPG row, or for a getvideosegments
     * row when the theme enables EPG row dividers. It is false whenever rowModel is null.
     */
    public final boolean shouldShowDividers() {
        return rowModel != null
                && (themeOptional
                .f(AppTheme::isEpgRowDividerEnabled)
                .j(Boolean.FALSE)
                && isVideoSegmentsRow()
                || isNestedScrollDisabled());
    }

    /**
     * The icon is looked up by name as a drawable; a non-positive id hides the icon view. Nothing
     * happens when the layout has no icon view.
     */
    public final void bindEmptyIcon(String imageStr) {
        if (emptyIconView != null) {
            int emptyResId = AppUtils.getDrawableId(getContext(), imageStr);
            if (emptyResId > 0) {
                emptyIconView.setImageResource(emptyResId);
                emptyIconView.setVisibility(View.VISIBLE);
            } else {
                emptyIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty or null text hides the view instead of showing a blank label.
     */
    public final void bindEmptyText(String emptyText) {
        if (emptyTextView != null) {
            if (!TextUtils.isEmpty(emptyText)) {
                emptyTextView.setText(emptyText);
                emptyTextView.setVisibility(View.VISIBLE);
            } else {
                emptyTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void promptLogin(int title, int requestCode) {
        if (getActivity() != null) {
            AppUtils.showLoginDialog(getActivity(), title, requestCode,
                    new LoginDialogClickListener(this, requestCode));
        }
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {

        if (isNestedScrollDisabled()) {
            recyclerView.setItemAnimator(null);
        }

        if (isNestedScrollDisabled()) {
            return new EdgeSpacingDecoration(0);
        }
        if (rowModel.isGridded()) {
            // The grid spans the screen width minus spacing on both sides. For example, 1920 and
            // item spacing 16 give 1920 - 32 = 1888 shared by the sizer's column count.
            int maxW = ActivityDataMapper.getScreenWidth();
            int spacing = 2 * itemSpacing;
            maxW = maxW - spacing;
            return new GridSpacingDecoration(rowModel.getImageSizer().getColumnCount(), maxW);
        }
        if (rowModel.isLinear()) {
            return new LinearSpacingDecoration(AppUtils.dpToPx(1));
        }
        return new EdgeSpacingDecoration(itemSpacing / 2);
    }

    @Override
    public boolean isNestedScrollDisabled() {
        return isVideoSegmentsRow()
                && rowModel.isEPG();
    }

    @Override
    public void handleItemClick(View clicked, CODESObject item) {
        if (item instanceof Video
                && clicked.getId() != R.id.info) {
            Video video = (Video) item;
            if (rowModel.isFavorites() && !isDetailViewEnabled) {
                App.instance.component.localContentManager.addShowToRecentlyWatched(video.getId());
            } else if (!isDetailViewEnabled) {
                App.instance.component.localContentManager.addToRecentlyWatched(video);
            }
        }
        super.handleItemClick(clicked, item);
    }

    @Override
    public void openDetails(CODESObject mediaObject) {
        Fragment fragment;
        if (ObjectType.VIDEO.isTypeFor(mediaObject)) {
            Video clickedVideo = (Video) mediaObject;
            fragment = VideoRowFactory.createVideoRow(clickedVideo);
        } else {
            CODESContentObject data = (CODESContentObject) mediaObject;
            fragment = new ObjectDetailFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable("param_object", data);
            fragment.setArguments(bundle);
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The details fragment replaces the row layout and goes on the back stack; the next
        // onRowContentLoaded pops it.
        transaction.replace(R.id.layoutRow, fragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void loadPage(final int pageNumber) {
        if (rowModel == null) {
            View view = getView();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return;
        }

        if (rowModel.isRestricted() && !DeviceUtils.isLoggedIn()) {
            View view = getView();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return;
        }

        ContentLoader.LoadOptions options = new ContentLoader.LoadOptions();
        options.setPage(pageNumber);

        boolean isPlaylist = rowModel.isPlaylist();
        boolean isFavorites = rowModel.isFavorites();

        // Playlists and favorites change locally, so their pages are fetched with the cache off.
        if (isPlaylist || isFavorites) {
            options.setCacheEnabled(false);
        }

        //noinspection ConstantConditions
        if (App.instance.component == null) {
            return;
        }

        LocalContentManager manager = App.instance.component.localContentManager;
        //noinspection ConstantConditions
        if (manager == null) {
            return;
        }

        // Playlist and favorites rows load through the local content manager, and all other rows
        // through the content loader; each answers through onRowContentLoaded.
        if (isPlaylist) {
            manager.loadPlaylists(rowModel, options, this::onRowContentLoaded);
        } else if (isFavorites) {
            manager.loadFavorites(rowModel, options, this::onRowContentLoaded);
        } else {
            if (AppConstants.debugLevel > 1) {
                switch (rowModel.getEndpoint()) {
                    case "getFakeChapters":
                        getView().postDelayed(() -> { }, TimeUnit.SECONDS.toMillis(1L));
                        return;
                }
            }
            //noinspection ConstantConditions
            ContentLoader loader = App.instance.component.contentLoader;
            if (loader == null) {
                return;
            }
            loader.load(rowModel, options, this::onRowContentLoaded);
        }
    }

    @Override
    public void setupAdapter() {
        boolean isSearchRow = isSearchRow(rowModel);
        boolean isAssetsRow = isAssetsRow(rowModel);
        // True when the value mapped from the row's parameters equals "linear_channel"; such rows
        // never take the linear layout.
        boolean isLinearChannel = t_2.h(rowModel)
                .f(SectionItem::getParameters)
                .a(HasParentTypePredicate.INSTANCE)
                .f(ParentTypeMapper.INSTANCE)
                .f("linear_channel"::equals)
                .j(Boolean.FALSE);

        // The grouping is ((channel row or search row with search details) and not embedded, not a
        // linear channel and not EPG) or asset options. Asset-options rows are therefore always
        // linear.
        boolean isLinear = (isChannelRow || (isLinearRow && isSearchRow))
                && !isEmbedded
                && !isLinearChannel
                && !isNestedScrollDisabled()
                || isAssetOptions;
        Float scaleFactor = rowModel.getScaleFactor();

        // An auto-scaled, non-embedded row without its own scale factor takes the theme's
        // slider-as-table value, which may itself be null.
        if (scaleFactor == null
                && rowModel.isAutoScaled()
                && !isEmbedded) {
            Float fallbackScaleFactor = themeOptional
                    .f(AppTheme::getSliderAsTableScaleFactor)
                    .j(null);
            scaleFactor = fallbackScaleFactor;
        }

        // The detail layout is on only when the detail view is enabled and the row is not EPG.
        boolean showDetails = isDetailViewEnabled && !isNestedScrollDisabled();
        boolean showMore = hasMoreContent();

        RowState state = new RowState();
        state.isLinearLayout = isLinear;
        state.isChannelRowLayout = showDetails;
        state.scaleFactor = scaleFactor;
        state.model = rowModel;
        state.isAssetsRow = isAssetsRow;
        state.showMore = showMore;
        state.isAssetsLayout = isAssetsRow;
        state.isSearchRow = isSearchRow;
        state.isPrivacy = false;
        state.isAssetOptions = isAssetOptions;
        state.isVideoSegments = isVideoSegmentsRow();
        state.isEpg = isNestedScrollDisabled();

        adapter = RowPresenter.create(this, state);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the row receives refresh and scroll
        // events for the fragment's whole life, including while its view is destroyed.
        EventBus.getDefault().register(this);

        headerBackgroundColor = themeOptional
                .f(AppTheme::getContentHeaderBackgroundColorValue)
                .j(0);
        titleTextColor = themeOptional
                .f(AppTheme::getHomeRowTitleColorValue)
                .j(0);
        isRecentsEnabled = themeOptional
                .f(AppTheme::isForceUppercaseRowTitles)
                .j(Boolean.FALSE);
        isContentDetailsAsViewAll = themeOptional
                .f(AppTheme::isContentDetailsAsViewAllEnabled)
                .j(Boolean.FALSE);
        isAutoPlayEnabled = themeOptional
                .f(AppTheme::isAutoPlayEnabledValue)
                .j(Boolean.FALSE);
        isChannelRow = themeOptional
                .f(AppTheme::isGeneralShowDetails)
                .j(Boolean.FALSE);
        isLinearRow = themeOptional
                .f(AppTheme::isSearchShowDetails)
                .j(Boolean.FALSE);
        isBannerVisible = configOptional
                .f(AppConfig::isEmptyControllersHeaderEnabled)
                .j(Boolean.FALSE);

        cardSpacing = themeOptional
                .f(AppTheme::getInlineTextBackgroundColorValue)
                .j(0);
        rowBackgroundColor = themeOptional
                .f(AppTheme::getEmptyControllerIndicatorColorValue)
                .j(0);

        cornerRadius = themeOptional
                .f(AppTheme::getShadowColorValue)
                .j(0);
        cornerScale = themeOptional
                .f(AppTheme::getShadowOpacity)
                .j(0f);
        borderWidth = themeOptional
                .f(AppTheme::getShadowRadius)
                .j(0);
        isDetailViewEnabled = configOptional
                .f(AppConfig::isVideoDetailViewEnabled)
                .j(Boolean.FALSE);
        isAnimatedGifsEnabled = ConfigManager.getPlayerConfig()
                .f(AppConfig::isGifViewEnabled)
                .j(Boolean.FALSE);


        if (getArguments() != null) {
            rowModel = (SectionItem) getArguments().getSerializable("param_row");
            isTitleEnabled = getArguments().getBoolean("param_isEnableTitle");
            isAssetOptions = getArguments().getBoolean("param_isAssetOptions");
            rowPosition = getArguments().getInt("param_index");
        }

        // The tracker is created even when rowModel is null, and it is registered on its own so it
        // can collect events while the fragment is paused.
        rowRefreshHelper = new ContentUpdateTracker(rowModel);
        EventBus.getDefault().register(rowRefreshHelper);

        currentRowIndex = DeviceInfo.getInstance().getRowIndex();
        currentSubIndex = DeviceInfo.getInstance().getSubIndex();
        currentRowTag = DeviceInfo.getInstance().getRowTag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onDestroy() {
        Timber.d("On Destroy");
        EventBus.getDefault().unregister(rowRefreshHelper);
        if (recyclerView != null) {
            recyclerView.setOnTouchListener(null);
            recyclerView.removeOnScrollListener(recyclerScrollListener);
        }
        if (scrollContainer != null) {
            scrollContainer.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            scrollContainer.removeOnAttachStateChangeListener(rowAttachListener);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public abstract boolean hasMoreContent();

    public abstract void setRowEmpty(boolean viewAll);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoritesRefresh(FavoritesRefreshEvent event) {
        if (rowModel.isFavorites()) {
            if (AppConstants.isExtendedRowsEnabled()) {
                if (rowModel.getParameters() != null
                        && rowModel.getParameters().containsKey("media_ids")
                        && !TextUtils.isEmpty(event.mediaIds)) {
                    Map<String, String> parameters = rowModel.getParameters();
                    parameters.put("media_ids", event.mediaIds);
                    rowModel.setParameters(parameters);
                }
            }
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGriddedEPGRowScrollEvent(GriddedRowScrollEvent event) {
        if (recyclerView != null
                && recyclerView.hashCode() != event.sourceHashCode
                && isNestedScrollDisabled()) {
            // An attached row applies the event through OffsetScrollRunnable and drops any
            // stored-offset flag. A detached row adds the distance to pendingScrollOffset, so
            // several missed events combine into one scrollBy later.
            if (isScrollAttached) {
                hasPendingScroll = false;
                getActivity().runOnUiThread(new OffsetScrollRunnable(this, event));
            } else {
                hasPendingScroll = true;
                pendingScrollOffset += event.dx;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        rowRefreshHelper.enabled = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaylistUpdated(PlaylistUpdatedEvent event) {
        if (rowModel.isPlaylist() && event.result.success) {
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentsRefresh(RecentsRefreshEvent event) {
        if (rowModel.isRecents()) {
            if (AppConstants.isExtendedRowsEnabled()) {
                if (rowModel.getParameters() != null
                        && rowModel.getParameters().containsKey("media_ids")
                        && !TextUtils.isEmpty(event.mediaIds)) {
                    Map<String, String> parameters = rowModel.getParameters();
                    parameters.put("media_ids", event.mediaIds);
                    rowModel.setParameters(parameters);
                }
            }
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ContentUpdateTracker tracker = rowRefreshHelper;
        tracker.enabled = false;
        boolean refresh = tracker.consumeFlag(ContentUpdateTracker.favoritesUpdated, SectionItem::isFavorites)
                || tracker.consumeFlag(ContentUpdateTracker.recentsUpdated, SectionItem::isRecents)
                || tracker.consumeFlag(ContentUpdateTracker.playlistUpdated, SectionItem::isPlaylist)
                || tracker.fullRefreshPending.getAndSet(false);
        if (refresh) {
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRowsIndicesEvent(RowsIndicesEvent event) {
        currentRowIndex = DeviceInfo.getInstance().getRowIndex();
        currentSubIndex = DeviceInfo.getInstance().getSubIndex();
        currentRowTag = DeviceInfo.getInstance().getRowTag();

        if (currentRowIndex == rowPosition
                && currentSubIndex >= 0
                && rowModel.getFilterOptional().e()
                && rowModel.getFilterOptional().c().getFilterType().equalsIgnoreCase(currentRowTag)) {
            RowIndexEvent rowIndex = new RowIndexEvent(currentRowIndex,
                    rowModel.getFilterOptional().c().getFilterType());
            EventBus.getDefault().post(rowIndex);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // These lookups run before super.onViewCreated. imageContainer here is the same EPG image
        // view that epgImageContainer is set to later.
        emptyIconView = view.findViewById(R.id.emptyIconView);
        emptyTextView = view.findViewById(R.id.emptyTextView);
        headerView = view.findViewById(R.id.layoutRowHeader);
        imageContainer = view.findViewById(R.id.griddedepg_row_image);
        rowDividerView = view.findViewById(R.id.view_epg_row_divider);
        cellDividerView = view.findViewById(R.id.view_epg_cell_divider);
        super.onViewCreated(view, savedInstanceState);

        // The fragment view is expected to sit one level inside a scroll view. Only the two scroll
        // view types above are recognised, and only EPG rows listen to them.
        if (getView().getParent().getParent() != null) {
            if (getView().getParent().getParent() instanceof UnFocusedScrollView) {
                scrollContainer = (UnFocusedScrollView) getView().getParent().getParent();
            } else if (getView().getParent().getParent() instanceof NestedScrollView) {
                scrollContainer = (NestedScrollView) getView().getParent().getParent();
            }

            if (scrollContainer != null) {
                if (isNestedScrollDisabled()) {
                    scrollContainer.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
                    rowAttachListener = new RowAttachListener(this);
                    scrollContainer.addOnAttachStateChangeListener(rowAttachListener);
                }
            }
        }

        ActivityDataMapper.setMargins(emptyIconView, itemSpacing);
        AppUtils.applyTextStyleWithColor(emptyTextView, textStyles.getBodyStyle(), cardSpacing);

        // Non-EPG rows, and rows with no model, take the title path. A null model or a disabled
        // title hides the title view.
        if (rowModel == null || !isNestedScrollDisabled()) {
            if (rowModel != null && isTitleEnabled) {
                bindTitle(view);
                ImageView imageView = view.findViewById(R.id.view_row_image);
                RoundRectLayout imageContainer = view.findViewById(R.id.layout_row_image);
                String imageUrl = rowModel.getImageRoleOptional().f(ImageRole::getImageUrl).j("");
                // No image URL hides the image container; otherwise it sits beside the title.
                if (TextUtils.isEmpty(imageUrl)) {
                    imageContainer.setVisibility(View.GONE);
                } else {
                    TextStyle titleStyle = textStyles.getTitleStyle();
                    // The image height equals the title text size in dp, for example 24 gives
                    // dpToPx(24). The width and height from the image role only set the aspect
                    // ratio, and they fall back to that height, giving a square.
                    int defaultHeight = AppUtils.dpToPx(titleStyle.size);
                    int width = rowModel.getImageRoleOptional().f(ImageRole::getImageWidth).j(defaultHeight);
                    int height = rowModel.getImageRoleOptional().f(ImageRole::getImageHeight).j(defaultHeight);
                    imageContainer.setVisibility(View.VISIBLE);
                    imageContainer.getLayoutParams().height = defaultHeight;
                    imageContainer.setAspectRatio((float) width / (float) height);
                    imageContainer.setShadow(AppUtils.scaleAlpha(this.cornerRadius, this.cornerScale), this.borderWidth);
                    App.instance.component.getImageLoader().loadImage(imageUrl, imageView);
                    imageView.setOnClickListener(new ActionClickListener(this));
                }
            } else {
                View titleView = view.findViewById(R.id.row_title);
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                }
            }
        } else {
            // For nested scroll strategy we suppose that row content 'is' row header.
            headerView.setVisibility(View.GONE);
            epgChannelCountContainer = view.findViewById(R.id.griddedEpgChannelCountContainer);
            TextView epgChannelCountTextView = view.findViewById(R.id.griddedEpgChannelCountTextView);
            epgRowImage = view.findViewById(R.id.view_gridded_epg_row_image);
            epgImageContainer = view.findViewById(R.id.griddedepg_row_image);
            fragmentListContainer = view.findViewById(R.id.fragmentListLayout);
            // The EPG image header is sized by the row's ImageSizer, taking into account the scale
            // factor and whether the inline object has inline text.
            String imageUrl = rowModel.getImageRoleOptional().f(ImageRole::getImageUrl).j("");
            if (TextUtils.isEmpty(imageUrl)) {
                epgImageContainer.setVisibility(View.GONE);
            } else {
                ImageSizer sizer = rowModel.getImageSizer();
                Float scale = rowModel.getScaleFactor();
                CODESContentObject inline = rowModel.getInlineObject();
                boolean hasInline = inline != null
                        && inline.getInlineText().e();
                RowImageSize sizes = sizer.getImageSize(scale, hasInline);
                int width = rowModel.getImageRoleOptional().f(ImageRole::getImageWidth).j(sizes.width);
                int height = rowModel.getImageRoleOptional().f(ImageRole::getImageHeight).j(sizes.height);

                epgImageContainer.setVisibility(View.VISIBLE);
                epgImageContainer.getLayoutParams().height = sizes.height;
                // Dividers take the theme's cell divider thickness: as height for the row divider
                // and as width for the cell divider, which matches the image height.
                if (shouldShowDividers()) {
                    rowDividerView.getLayoutParams().height = themeOptional
                            .f(AppTheme::getEpgCellDividerThicknessValue)
                            .j(0);
                    rowDividerView.setBackgroundColor(themeOptional
                            .f(AppTheme::getEpgRowDividerColorValue)
                            .j(Color.GRAY));
                    cellDividerView.getLayoutParams().width = themeOptional
                            .f(AppTheme::getEpgCellDividerThicknessValue)
                            .j(0);
                    cellDividerView.getLayoutParams().height = epgImageContainer.getLayoutParams().height;
                    cellDividerView.setBackgroundColor(themeOptional
                            .f(AppTheme::getEpgRowDividerColorValue)
                            .j(Color.GRAY));
                }
                // When dividers show, the channel count, the image and the list are all placed
                // below the row divider, so the divider runs across the top of the row.
                if (shouldShowDividers()) {
                    ActivityDataMapper.setMarginTop(rowDividerView, 0);

                    if (hasEpgChannelCount() && shouldShowDividers()) {
                        RelativeLayout.LayoutParams epgParams = (RelativeLayout.LayoutParams) epgChannelCountContainer.getLayoutParams();
                        epgParams.addRule(RelativeLayout.BELOW, R.id.view_epg_row_divider);
                    }
                    if (imageContainer.getVisibility() == View.VISIBLE) {
                        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
                        imageParams.addRule(RelativeLayout.BELOW, R.id.view_epg_row_divider);
                        epgRowImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        epgRowImage.setAdjustViewBounds(true);
                    }
                    RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) fragmentListContainer.getLayoutParams();
                    imageParams.addRule(RelativeLayout.BELOW, R.id.view_epg_row_divider);
                }
                // With a channel number column present, the image and the row divider lose their
                // start margin and sit right after the column.
                if (hasEpgChannelCount()) {
                    ActivityDataMapper.setMarginStart(epgImageContainer, 0);
                    ActivityDataMapper.setMarginStart(rowDividerView, 0);
                }
                epgImageContainer.setAspectRatio((float) width / (float) height);
                epgImageContainer.setShadow(AppUtils.scaleAlpha(cornerRadius, cornerScale), borderWidth);
                App.instance.component.getImageLoader().loadImageWithListener(imageUrl, epgRowImage, new RowImageCallback(this));
                epgRowImage.setOnClickListener(new ActionClickListener(this));

                if (hasEpgChannelCount()) {
                    Integer chNumberDemand = themeOptional
                            .f(AppTheme::getGriddedEPGChannelNumberWidth)
                            .j(null);
                    // The column width is a percentage of the screen width taken from the theme,
                    // and its height matches the image header.
                    int chWidth = AppUtils.percentOfWidth(themeOptional
                            .f(AppTheme::getGriddedEPGChannelNumberWidthTV)
                            .j(0));
                    String procNo = rowModel != null
                            && !TextUtils.isEmpty(rowModel.getName())
                            ? rowModel.getName()
                            : String.valueOf(new Random().nextInt(1000));

                    epgChannelCountContainer.setBackgroundColor(rowBackgroundColor);
                    epgChannelCountContainer.getLayoutParams().width = chWidth;
                    epgChannelCountContainer.getLayoutParams().height = epgImageContainer.getLayoutParams().height;
                    epgChannelCountContainer.setVisibility(View.VISIBLE);
                    epgChannelCountTextView.setText(procNo);

                    TextStyle textStyle = textStyles.getTitleStyle();
                    int textSize = textStyle.size;
                    AppUtils.applyTextStyleAlpha(epgChannelCountTextView, textStyles.getSubtitleStyle(), 0.7f);
                    epgChannelCountTextView.setTextColor(textColor);
                    // The end padding is half the title text size plus the item spacing, for
                    // example 24 / 2 + 16 = 28.
                    epgChannelCountTextView.setPadding(0, 0, (textSize / 2) + itemSpacing, 0);

                }
            }
        }
        // Divider visibility is set for every row kind, after the layout above, using the same
        // rule as shouldShowDividers.
        cellDividerView.setVisibility(shouldShowDividers() ? View.VISIBLE : View.GONE);
        rowDividerView.setVisibility(shouldShowDividers() ? View.VISIBLE : View.GONE);

        // Divider margins are zeroed when the theme enables EPG row dividers or the row is EPG, so
        // the lines can span edge to edge.
        if (themeOptional
                .f(AppTheme::isEpgRowDividerEnabled)
                .j(Boolean.FALSE)
                || isNestedScrollDisabled()) {
            ActivityDataMapper.setMargins(rowDividerView, 0);
            ActivityDataMapper.setMargins(cellDividerView, 0);
        }

        // Only EPG rows report touches and scrolls, so only they broadcast offsets to other rows.
        if (isNestedScrollDisabled()) {
            recyclerView.setOnTouchListener(touchListener);
            recyclerView.addOnScrollListener(recyclerScrollListener);
        }
    }

    @Override
    public void onRowDataCleared() {
    }

    /**
     * Shows or hides the header and the whole row view. When the banner setting is on and the row
     * is not EPG, both are forced visible, the value is ignored and the pager is not told.
     */
    public void setHeaderHidden(boolean value) {
        if (isBannerVisible && !isNestedScrollDisabled()) {
            if (headerView != null) {
                headerView.setVisibility(View.VISIBLE);
            }
            View view = getView();
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (getView() != null) {
                if (headerView != null) {
                    headerView.setVisibility(value ? View.GONE : View.VISIBLE);
                }
                View view = getView();
                if (view != null) {
                    view.setVisibility(value ? View.GONE : View.VISIBLE);
                }
            }
            // The parent SectionPageFragment is told whether this row has content, the opposite of
            // value.
            Fragment pager = getParentFragment();
            if (pager instanceof SectionPageFragment) {
                ((SectionPageFragment) pager).onRowLoaded(!value);
            }
        }
    }

    /**
     * Start padding applied to the title in bindTitle; subclasses can override it.
     */
    public int getRowPadding() {
        return  itemSpacing;
    }

    /**
     * False when there is no row model; otherwise compares the endpoint with "getvideosegments",
     * case-sensitive.
     */
    public boolean isVideoSegmentsRow() {
        return rowModel != null
                && rowModel.getEndpoint().equals("getvideosegments");
    }

    /**
     * A channel number column appears only in EPG rows whose filter exists and has channels
     * enabled.
     */
    public boolean hasEpgChannelCount() {
        return isVideoSegmentsRow()
                && rowModel.isEPG()
                && rowModel.getFilterOptional().e()
                && rowModel.getFilterOptional().c().isChannelEnabled();
    }

    /**
     * True only when the row filter's type equals "assets", ignoring case.
     */
    public boolean isAssetsRow(SectionItem rowModel) {
        return t_2.h(rowModel)
                .b(SectionItem::getFilterOptional)
                .f(RowFilter::getFilterType)
                .f(proposedType -> "assets".equalsIgnoreCase(proposedType))
                .j(Boolean.FALSE);
    }
}
