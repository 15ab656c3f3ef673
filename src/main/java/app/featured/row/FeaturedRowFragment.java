/*
 * Row fragment for the featured screen that keeps selection, focus, the footer and favorites in
 * step as rows bind and items are clicked. onScrollToRowItemEvent selects an item and sets
 * scrollPending. This stops the next onRowsBound from overriding that selection. onSelectClick
 * decides between an inline action link, the current playback content, a favorite toggle or a
 * screen. updateParentFooter posts the selected item to the footer and can schedule FocusRunnable,
 * which hands the adapter to FocusUpdateConsumer for first-time focus.
 */
package app.featured.row;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.otty.androidtv.R;

import app.ui.catalog.SelectableContentAdapter;
import app.featured.LoginDialogClickListener;
import app.featured.RowFragment;
import app.config2.AppConfig;
import app.config.links.DeepLinkHandler;
import app.config.ConfigManager;
import app.analytics.FirebaseAnalyticsTracker;
import app.core.session.PermissionUtil;
import app.ui.helpers.AppUtils;
import app.core.util.ActivityDataMapper;

import app.core.events.footer.FooterUpdateEvent;
import app.core.events.row.RowsLayoutEvent;
import app.core.events.ScrollToRowEvent;
import app.network.ContentCallback;

import l.a.t_2;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import timber.log.Timber;

public class FeaturedRowFragment extends RowFragment {
    public static final int DEFAULT_ROW = 0;
    public boolean hasPendingFocus;
    public boolean scrollPending = false;

    @Override
    public void onRowsBound(final ContentCallback<CODESObject> callback) {
        int subIndex = currentSubIndex;
        // Both values are read before super.onRowsBound runs, so the decision uses the state from
        // before binding.
        boolean restoreFocus = currentRowIndex == rowPosition && currentSubIndex >= 0;

        super.onRowsBound(callback);
        // Posted after every bind, even when the selection handling below is skipped.
        org.greenrobot.eventbus.EventBus.getDefault().post(new RowsLayoutEvent());

        // Skipped when there is no view, or when a scroll-to-row event already chose the item.
        if (getView() != null && !scrollPending) {
            if (restoreFocus) {
                setSelectedState(true);
                selectItem(subIndex);
            } else {
                setSelectedState(getView().isFocused());
            }
        }
        // Cleared on every bind, so one scroll event suppresses only the next bind's selection.
        scrollPending = false;
    }


    @Override
    public boolean onSelectClick(View v) {
        CODESContentObject selectedItem = ((SelectableContentAdapter) adapter).getSelectedItem();
        // With nothing selected, the click is still consumed.
        if (selectedItem == null) return true;

        t_2<CODESContentObject> contentOptional = App.instance.services.getPlayback().getCurrentContent();
        // True only for a row whose type is "favorites", ignoring case.
        boolean inRecents = rowModel != null
                && rowModel.getType() != null
                && rowModel.getType().equalsIgnoreCase("favorites");

        if (ConfigManager.isVideoObject(contentOptional) && !inRecents) {
            // The inline action is used only when the action, its link and its text are all
            // present; otherwise the current playback content is opened.
            if (selectedItem.getInlineText() != null && selectedItem.getInlineText().e()
                    && selectedItem.getInlineText().c().getAction() != null
                    && selectedItem.getInlineText().c().getAction().getLink() != null
                    && selectedItem.getInlineText().c().getAction().getText() != null) {
                DeepLinkHandler.openLink(selectedItem.getInlineText().c().getAction().getLink());
            } else if (contentOptional.e()) {
                DeepLinkHandler.openContent(contentOptional.c());
            }
        } else if (ObjectType.VIDEO.isTypeFor(selectedItem)) {
            Video selectedVideo = (Video) selectedItem;
            // Favorite toggling happens only when hasPendingFocus, set in onCreate from the
            // favorites config, is true.
            if (hasPendingFocus) {
                // An empty or null session token means no login, so a login dialog is shown
                // instead of changing favorites.
                if (TextUtils.isEmpty(App.instance.getSessionToken())) {
                    ((FirebaseAnalyticsTracker)App.instance.services.getAnalytics()).logEvent(R.string.event_selected_add_favorite);
                    if (getActivity() != null) {
                        AppUtils.showLoginDialog(getActivity(), R.string.favorite_mark_description, R.string.event_favorite,
                                new LoginDialogClickListener(this, R.string.event_favorite));
                    }
                } else {
                    timber.log.Timber.d("position: %s", ((SelectableContentAdapter)adapter).getSelectedPosition());
                    // Toggles the favorite: a favorite is deleted by primary id, and a
                    // non-favorite is added.
                    if (selectedVideo.isFavorite()) {
                        ((FirebaseAnalyticsTracker)App.instance.services.getAnalytics()).logEvent(R.string.event_selected_remove_favorite);
                        App.instance.services.favoritesManager.deleteFavorite(selectedVideo.getPrimaryId());
                    } else {
                        ((FirebaseAnalyticsTracker)App.instance.services.getAnalytics()).logEvent(R.string.event_selected_add_favorite);
                        App.instance.services.favoritesManager.addFavorite(selectedVideo);
                    }
                    // Redraws the selected cell so its favorite state is shown.
                    adapter.notifyItemChanged(((SelectableContentAdapter) adapter).getSelectedPosition());
                }
            }
        } else {
            // Any other item type opens "profile" when PermissionUtil.getCurrent() is null, and
            // "nowplaying" otherwise.
            DeepLinkHandler.openScreen(PermissionUtil.getCurrent() == null ? "profile" : "nowplaying");
        }

        return true;
    }


    @Override
    public boolean onKeyClick(View v) {
        // Key clicks follow the same path as select clicks.
        onSelectClick(v);
        return true;
    }

    @Override
    public void updateFooterVisibility() {
        // Only the first row (DEFAULT_ROW) shows the footer; every other row hides it.
        if (rowPosition != DEFAULT_ROW) {
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
        } else {
            if (footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void configureList(final RecyclerView recyclerView) {
        super.configureList(recyclerView);
        if (!isNestedScrollDisabled()) {
            // Left padding equals the overscan inset only when nested scroll is enabled.
            recyclerView.setPadding(getResources().getDimensionPixelOffset(R.dimen.overscan_inset), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        }
        // Without clipping, items can draw into the padding while the list scrolls.
        recyclerView.setClipToPadding(false);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config's isFavoritesEnabled value lands in hasPendingFocus and gates the favorite
        // toggle in onSelectClick.
        hasPendingFocus = (Boolean) appConfigOptional.f(AppConfig::isFavoritesEnabled).j(false);
    }



    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToRowItemEvent(final ScrollToRowEvent event) {
        // Acts only for this row, and only when currentSubIndex is not negative.
        if (event.rowIndex == rowPosition && currentSubIndex >= 0) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new RowsLayoutEvent());
            setSelectedState(true);
            selectItem(event.itemIndex);
            // Makes the next onRowsBound keep this selection instead of applying its own.
            scrollPending = true;
        }
    }


    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isGridLayout()) {
            ActivityDataMapper.applyStartInset(headerView, getResources().getDimensionPixelOffset(R.dimen.overscan_inset));
            if (isNestedScrollDisabled()) {
                // Example: an overscan inset of 48 px and an itemSpacing of 16 px give an inset of
                // 48 + 8 = 56 px.
                ActivityDataMapper.applyStartInset(imageContainer, getResources().getDimensionPixelOffset(R.dimen.overscan_inset) + (itemSpacing / 2));
                ActivityDataMapper.applyStartInset(rowDividerView, getResources().getDimensionPixelOffset(R.dimen.overscan_inset) + (itemSpacing / 2));
            }
        }
        // The list itself does not take focus.
        recyclerView.setFocusable(false);
    }



    @Override
    public void updateParentFooter() {
        Timber.d("Update Parent Footer");
        // IsRowPredicate's instanceof test comes before ToRowMapper's cast in this chain.
        Object selected = t_2.h(adapter).a(IsRowPredicate.INSTANCE).f(ToRowMapper.INSTANCE).f(SelectableContentAdapter::getSelectedItem).a;
        // The footer event is posted only when a selected item came out of the chain.
        if (selected != null) {
            CODESContentObject selectedItem = (CODESContentObject) selected;
            org.greenrobot.eventbus.EventBus.getDefault().post(new FooterUpdateEvent(selectedItem, rowModel.getFooterInfo()));
        }
        if (isNestedScrollDisabled()) {
            // Runs FocusRunnable 100 ms later through the list's message queue.
            recyclerView.postDelayed(new FocusRunnable(this), 100);
        }
    }


    @Override
    public int getSelectionOffset() {
        // A row with a non-empty title is offset by itemSpacing; a row without one is offset by 0.
        return !TextUtils.isEmpty(rowModel.getTitle()) ? itemSpacing : 0;
    }
}
