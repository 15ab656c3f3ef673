/*
 * Shows the assets of one parent object, such as a show, collection or playlist, as a single
 * horizontal row with a title and a load-more footer. onAttach takes the parent from an enclosing
 * ShowAssetsFragment. onCreate derives the parent id, type and category from it. loadPage then
 * picks a request by that type, and the response callbacks pass items to loadItems, which appends
 * them and sets the footer. On a playlist the add-to-playlist button removes the video; the
 * PlaylistUpdatedEvent that follows refreshes the list through the EventBus subscription held
 * while resumed.
 */
package app.group.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.Group;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.RecentlyViewedItem;
import com.prinorix.entity.Video;
import com.prinorix.network.content.ExtendedPlaylistContent;
import com.prinorix.network.content.ShowAssetsContent;
import com.prinorix.network.exception.DataRequestException;
import com.otty.androidtv.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.catalog.ContentListAdapter;
import app.ui.catalog.SelectableContentAdapter;
import app.ui.catalog.RowState;
import app.ui.catalog.RowPresenter;
import app.tv.ui.content.PlaylistHost;
import app.tv.show.assets.ShowAssetsFragment;
import app.home.rows.BaseSectionFragment;
import app.featured.VideoRowFactory;
import app.ui.helpers.AppUtils;
import app.tv.style.TextStyleProvider;
import app.config.ConfigLoader;
import app.config2.AppTheme;
import app.config2.ApiEndpoint;
import app.config.permissions.PermissionRepository;
import app.network.request.RequestBuilder;
import app.network.request.JsonResponseHandler;
import app.network.RequestExecutor;
import app.network.RequestQueue;
import app.network.ResponseCallback;
import app.network.DataResult;
import app.core.events.PlaylistUpdatedEvent;
import app.common.AppConstants;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import l.a.k0.d2;
import l.a.k0.p2;

import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;

public class GroupListFragment extends BaseSectionFragment {
    /**
     * Category passed to the show and collection requests when no parent object supplies one.
     */
    public String category = "All";
    /**
     * Read from the theme's assets show-details flag; it switches setupAdapter to the fixed
     * details row.
     */
    public boolean restricted;
    public Group group = null;
    public ObjectType objectType;
    /**
     * Id of the parent object. It is the parent id in every asset request and the playlist a video
     * is removed from or deleted.
     */
    public String parentId;
    public CODESContentObject parentObject;
    public boolean uppercaseTitle;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public void promptLogin(int messageResId, int cta) {
        // The dialog's listener keeps the call-to-action value, which it reports to analytics when
        // tapped.
        AppUtils.showLoginDialog(getActivity(), messageResId, cta, new LoginPromptClickListener(this, cta));
    }

    @Override
    public void onItemClick(View view, CODESContentObject object) {
        Timber.d("OnClick");
        final int id = view.getId();
        // Three cases by the clicked view: the add-to-playlist button, the info button opening
        // details, and anything else opening the object when permitted. A null or restricted
        // object does nothing.
        if (id != R.id.addToPlayListBtn) {
            if (id != R.id.info) {
                if (object != null && !PermissionRepository.isRestricted(requireContext(), object)) {
                    openObject(object);
                    return;
                }
                return;
            } else {
                openDetails(object);
                return;
            }
        }
        // Inside a playlist the button removes this video from playlist parentId, and
        // PlaylistDeleteCallback handles the reply. Outside a playlist the press opens the object
        // through the superclass, bypassing this class's recently-watched step.
        if (this.objectType == ObjectType.PLAYLIST) {
            Video video = (Video) object;
            Timber.d("Remove %s from playList", video.getName());
            ((RequestExecutor) App.instance.services.requestQueue).removeFromPlaylist(this.parentId, video.getParentType(), video.getPrimaryId(), new PlaylistDeleteCallback(this));
            return;
        }
        super.openObject(object);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate in the fragment lifecycle, so parentObject is set when
        // onCreate derives the id, type and category from it. Outside a ShowAssetsFragment it
        // stays null.
        if (getParentFragment() instanceof ShowAssetsFragment) {
            this.parentObject = ((ShowAssetsFragment) getParentFragment()).getContentObject();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.restricted = ((Boolean) themeConfig.f(AppTheme::isAssetsShowDetailsVisible).j(false)).booleanValue();
        ((Boolean) themeConfig.f(AppTheme::isContentDetailsDisableSubtitle).j(false)).booleanValue();
        ((Boolean) themeConfig.f(AppTheme::isGeneralShowMinimalDetails).j(false)).booleanValue();
        ((Integer) themeConfig.f(AppTheme::getAssetsBackgroundColorValue).j(0)).intValue();
        ((Integer) themeConfig.f(AppTheme::getAssetsGroupBackgroundColorValue).j(0)).intValue();
        uppercaseTitle = ((Boolean) themeConfig.f(AppTheme::isForceUppercaseRowTitles).j(false)).booleanValue();
        // Without arguments the method stops here and objectType stays null, so loadPage later
        // sends no request.
        if (getArguments() == null) {
            return;
        }
        this.group = (Group) getArguments().getSerializable("param_group");
        CODESContentObject contentObject = this.parentObject;
        if (contentObject != null) {
            this.parentId = contentObject.getId();
            this.objectType = this.parentObject.getObjectType();
            this.category = this.parentObject.getCategory();
        }
        // With arguments but no parent object, the list is treated as a show with a null parent
        // id.
        if (this.objectType == null) {
            this.objectType = ObjectType.SHOW;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_group_list, viewGroup, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration is held only while resumed, pairing each onResume with an onPause; EventBus
        // rejects registering the same subscriber twice.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatedPlaylist(PlaylistUpdatedEvent playlistUpdatedEvent) {
        Timber.d("onUpdatedPlaylist");
        onRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView textView = (TextView) view.findViewById(R.id.row_title);
        if (textView != null) {
            Group rowGroup = this.group;
            // A missing group or an empty title hides the title view and skips all the styling
            // below.
            String groupTitle = rowGroup != null ? rowGroup.getGroupTitle() : "";
            if (TextUtils.isEmpty(groupTitle)) {
                textView.setVisibility(View.GONE);
                return;
            }
            TextStyleProvider.TextStyle style = App.instance.services.textStyles().getRowTitleStyle();
            textView.setText((groupTitle == null || !uppercaseTitle) ? groupTitle : groupTitle.toUpperCase());
            textView.setTypeface(style.typeface);
            Integer defaultTextSize = AppConstants.DEFAULT_TEXT_SIZE;
            textView.setTextSize(style.size);
            textView.setTextColor(textColor);
            int spacing = itemSpacing;
            // Spacing 0 is raised to 1, but 1 / 2 is still 0, so the top and right padding both
            // end at 0. With spacing 20, half is 10, giving top padding 15 and right 10. The left
            // side always uses the overscan inset.
            if (spacing == 0) {
                spacing = 1;
            }
            int halfSpacing = spacing / 2;
            textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.overscan_inset), (int) (halfSpacing * 1.5), halfSpacing, 0);
            ConfigLoader.applyTextStyle(textView);
        }
    }

    /**
     * Appends rather than replaces, so a refresh must clear the adapter first. An empty page only
     * hides progress: the view is not made visible and the footer is left as it was.
     */
    public final void loadItems(List<? extends CODESObject> items, int totalItems) {
        hideProgress();
        if (items.size() > 0) {
            View view = getView();
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            // Shows add only the items that pass VideoFilter, one at a time through
            // AdapterItemConsumer. Playlists first mark each item as added through
            // PlaylistAddMarker, which requires every item to be a Video.
            if (this.objectType == ObjectType.SHOW) {
                // Keep only videos and add them to the adapter one by one
                p2 videos = ((d2) ((d2) k.c.y.a.w1(items)).b(VideoFilter.INSTANCE)).d(VideoMapper.INSTANCE);
                ContentListAdapter contentListAdapter = this.adapter;
                Objects.requireNonNull(contentListAdapter);
                ((d2) videos).a(new AdapterItemConsumer(contentListAdapter));
            } else if (this.objectType == ObjectType.PLAYLIST) {
                ((d2.f) k.c.y.a.w1(items)).a(PlaylistAddMarker.INSTANCE);
                this.adapter.addItems((Collection) items);
            } else {
                this.adapter.addItems((Collection) items);
            }
            ContentListAdapter loadedAdapter = this.adapter;
            // The footer stays while fewer items are loaded than the server total: 20 of 45 keeps
            // it, and 45 of 45 removes it.
            loadedAdapter.hasFooter = loadedAdapter.size() < totalItems;
            this.adapter.listener = this;
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Besides filling the row, passes the loaded playlist to a parent that is a PlaylistHost. A
     * failed request is only logged, and loadItems is not reached.
     */
    public void onPlaylistLoaded(DataResult<ExtendedPlaylistContent> result) {
        try {
            ExtendedPlaylistContent extendedPlaylistContent = result.get();
            loadItems(extendedPlaylistContent.getObjects(), extendedPlaylistContent.getTotalResults());
            if (getParentFragment() != null && (getParentFragment() instanceof PlaylistHost)) {
                ((PlaylistHost) getParentFragment()).setPlaylist(extendedPlaylistContent.getPlaylist());
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }

    public void onShowAssetsLoaded(DataResult<ShowAssetsContent> result) {
        try {
            ShowAssetsContent showAssets = result.get();
            loadItems(showAssets.getObjects(), showAssets.getTotalResults());
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }

    @Override
    public void loadPage(int start) {
        RequestQueue requestQueue = App.instance.services.requestQueue;
        // Nothing is sent when there is no request queue or no object type. The object type's
        // ordinal picks one of three requests, and any other ordinal sends nothing.
        if (requestQueue != null && this.objectType != null) {
            int ordinal = this.objectType.ordinal();
            if (ordinal != 1) {
                if (ordinal != 5) {
                    if (ordinal == 12) {
                        String id = this.parentId;
                        Group rowGroup = this.group;
                        ResponseCallback<ExtendedPlaylistContent> playlistLoaded = this::onPlaylistLoaded;
                        RequestExecutor requestExecutor = (RequestExecutor) requestQueue;
                        // The playlist request is assembled here from the assets_playlist
                        // endpoint. It carries the parent id, parent type playlist and the start
                        // index, plus the group's parameters added by applyGroup, and its reply
                        // goes to onPlaylistLoaded.
                        ApiEndpoint endpoint = requestExecutor.endpoints.getRequest("assets_playlist");
                        RequestBuilder builder = requestExecutor.requestFactory.create(endpoint);
                        builder.params.put("parent_id", String.valueOf(id));
                        builder.params.put("parent_type", "playlist");
                        builder.params.put("start", String.valueOf(start));
                        requestExecutor.applyGroup(rowGroup, builder);
                        requestExecutor.execute("assets_playlist", builder, new JsonResponseHandler<>(ExtendedPlaylistContent.class, playlistLoaded, endpoint));
                    }
                } else {
                    ((RequestExecutor) requestQueue).loadCollectionAssets(this.parentId, "collection", this.group, start, this.category, 0, new ResponseCallback<ShowAssetsContent>() {
                        @Override
                        public final void onResponse(DataResult<ShowAssetsContent> result) {
                            onShowAssetsLoaded(result);
                        }
                    });
                }
            } else {
                ((RequestExecutor) requestQueue).loadShowAssets(this.parentId, "show", this.group, start, this.category, 0, new ResponseCallback<ShowAssetsContent>() {
                    @Override
                    public final void onResponse(DataResult<ShowAssetsContent> result) {
                        onShowAssetsLoaded(result);
                    }
                });
            }
        }
    }

    @Override
    public void openDetails(CODESObject object) {
        Fragment fragment;
        // Inside a playlist the details screen also gets the playlist id as param_parent_id;
        // otherwise VideoRowFactory.newInstance builds it from the video alone. Either way the
        // object must be a Video.
        if (this.objectType == ObjectType.PLAYLIST) {
            Video video = (Video) object;
            String id = this.parentId;
            fragment = new VideoRowFactory();
            Bundle bundle = new Bundle();
            bundle.putSerializable("param_object", video);
            bundle.putString("param_parent_id", id);
            fragment.setArguments(bundle);
        } else {
            fragment = VideoRowFactory.newInstance((Video) object);
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        // The details fragment replaces layoutListContainer in the child manager and goes on the
        // back stack, so Back returns to the list.
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.replace(R.id.layoutListContainer, fragment, (String) null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void openObject(CODESContentObject object) {
        Timber.Tree log = Timber.asTree();
        log.d("openObject");
        log.d("add to recently watched");
        // The parent, not the opened item, is recorded in recently watched, and only when it is a
        // RecentlyViewedItem.
        if (this.parentObject instanceof RecentlyViewedItem) {
            log.d("added to recently watched: %s", this.parentObject);
            App.instance.services.userContent.addToRecentlyWatched((RecentlyViewedItem) this.parentObject);
        }
        super.openObject(object);
    }

    @Override
    public void setupAdapter() {
        // Either flag gives a fixed single-row layout with a header, showing details only when
        // restricted is set. Otherwise the superclass builds the adapter.
        if (this.restricted || loadingDisabled) {
            RowState rowState = new RowState(null);
            rowState.showDetails = this.restricted;
            rowState.showProgress = false;
            rowState.title = null;
            rowState.filter = null;
            rowState.showHeader = true;
            rowState.grid = false;
            rowState.singleRow = true;
            rowState.fullWidth = false;
            rowState.animated = false;
            rowState.compact = false;
            rowState.showDescription = false;
            rowState.showDate = false;
            this.adapter = RowPresenter.createAdapter(this, rowState);
            return;
        }
        super.setupAdapter();
    }

    /** Left and right move the selected card along the row; at either end the key goes on. */
    @Override
    public boolean onLeft(View view) {
        return moveSelection(-1);
    }

    @Override
    public boolean onRight(View view) {
        return moveSelection(1);
    }

    /** OK on the "more" card loads the next page, from the items shown so far. */
    @Override
    public boolean onEnter(View view) {
        Object position = adapterOptional().f(SelectableContentAdapter::getSelectedPosition).a;
        // The footer sits at the position just past the last item. With 20 items and a footer,
        // selecting position 20 requests the page starting at 20.
        if (position != null && this.adapter.hasFooter && (Integer) position == this.adapter.size()) {
            loadPage(this.adapter.size());
            return true;
        }
        return super.onEnter(view);
    }

    @Override
    public boolean isSingleRow() {
        return true;
    }

    @Override
    public boolean isFullWidth() {
        return false;
    }

    /** The selected card shows in the details screen's footer (ShowAssetsFragment.onFooterUpdate). */
    @Override
    public void updateSelection() {
        adapter.notifyDataSetChanged();
        Object selected = adapterOptional().f(SelectableContentAdapter::getSelectedItem).a;
        // Nothing is posted when no item is selected.
        if (selected != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new app.core.events.footer.FooterUpdateEvent((CODESContentObject) selected));
        }
    }
}
