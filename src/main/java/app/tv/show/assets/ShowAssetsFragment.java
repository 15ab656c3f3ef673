/*
 * Abstract TV details screen for one content object, read from the "param_object" argument in
 * onCreate. onViewCreated lays out the poster through the subclass's layoutPoster, styles the
 * footer, fills the detail and description text through a content visitor, then builds the groups
 * rows. Rows come either from the object itself when it is a GroupsItem, or, for shows when the
 * series endpoint is enabled, from a network request whose result GroupsCallback feeds back into
 * showGroups. Each group becomes a child fragment added to groupsLayout. Between onCreate and
 * onDestroy the fragment is registered on EventBus, so footer text and row focus follow posted
 * events.
 */
package app.tv.show.assets;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESPlaylist;
import com.prinorix.entity.Collection;
import com.prinorix.entity.CountryItem;
import com.prinorix.entity.Group;
import com.prinorix.entity.GroupsItem;
import com.prinorix.entity.Meta;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Show;
import com.prinorix.entity.Video;
import com.prinorix.ui.view.custom.tv.TVFooter;
import com.prinorix.ui.view.custom.tv.TVSectionLinearLayout;
import com.otty.androidtv.R;

import app.common.AppConstants;
import app.config.ConfigManager;
import app.config2.AppConfig;
import app.config2.AppTheme;
import app.core.events.footer.FooterUpdateEvent;
import app.core.events.row.RowsLayoutEvent;
import app.network.ContentLoader;
import app.network.RequestExecutor;
import app.network.RequestQueue;
import app.tv.network.api.GroupsRequestCallback;
import app.ui.helpers.AppUtils;
import app.ui.images.AvatarLoader;
import app.tv.ui.navigation.menu.actions.NavigationHelper;
import app.tv.ui.show.AssetsFragment;
import app.tv.ui.show.InitialConfigCallback;
import app.tv.ui.show.groups.GroupFragment;
import app.tv.ui.show.groups.LastGroupFragment;
import app.tv.util.ContentVisitor;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;

public abstract class ShowAssetsFragment extends AssetsFragment implements InitialConfigCallback, TVSectionLinearLayout.NavigationListener {
    public static final int DUMMY_INDEX;
    /**
     * Set in onViewCreated, so it is null before the view exists; onFooterUpdate checks this
     * because events can arrive earlier.
     */
    public TVFooter footer;
    /**
     * Container for every group child fragment; replaceGroupFragment uses its id, so groups can
     * only be shown after onViewCreated has set it.
     */
    public TVSectionLinearLayout groupsLayout;
    public ImageView showImage;
    /**
     * Taken from the app's services when the fragment is constructed, then reused for every poster
     * load.
     */
    public AvatarLoader imageLoader = App.instance.services.getImageLoader();

    static {
        DUMMY_INDEX = 0;
    }

    /**
     * The details screen the theme picks: with the meta line (assets_show_details), with a rounded
     * poster (content_thumb_radius), else with the info panel.
     */
    public static ShowAssetsFragment forTheme() {
        l.a.t_2<AppTheme> theme = ConfigManager.getDisplayConfig();
        // The details check comes first, so a theme that both shows details and sets a corner
        // radius gets the detail variant.
        if (theme.f(AppTheme::isAssetsShowDetailsVisible).j(Boolean.FALSE)) {
            return new ShowAssetsDetailFragment();
        }
        return theme.f(AppTheme::getContentThumbRadius).j(0) > 0 ? new ShowAssetsRoundFragment() : new ShowAssetsInfoFragment();
    }

    /**
     * Builds a LastGroupFragment when z is true, otherwise a GroupFragment, and passes the group
     * under "param_group" only when one is given, so a null group yields a fragment with empty
     * arguments.
     */
    public final void replaceGroupFragment(boolean z, Group group) {
        Fragment fragment;
        if (z) {
            LastGroupFragment lastGroupFragment = new LastGroupFragment();
            Bundle bundle = new Bundle();
            if (group != null) {
                bundle.putSerializable("param_group", group);
            }
            lastGroupFragment.setArguments(bundle);
            fragment = lastGroupFragment;
        } else {
            GroupFragment groupFragment = new GroupFragment();
            Bundle bundle2 = new Bundle();
            if (group != null) {
                bundle2.putSerializable("param_group", group);
            }
            groupFragment.setArguments(bundle2);
            fragment = groupFragment;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Uses add, not replace, so every call stacks one more fragment in the groups container;
        // commitAllowingStateLoss lets a late network callback commit without throwing after state
        // has been saved.
        transaction.add(this.groupsLayout.getId(), fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * A null list, an empty list or a one-element list all produce a single fragment with no
     * group, so a lone group's own data is not passed on; the Last variant is used there when
     * suggestions are enabled.
     */
    public final void showGroups(List<Group> list) {
        boolean booleanValue = ((Boolean) config.f(AppConfig::isAssetsSuggestionsEnabled).j(Boolean.FALSE)).booleanValue();
        if (list == null || list.size() <= 1) {
            replaceGroupFragment(booleanValue, null);
            return;
        }
        // Only the first limit groups are shown: with 5 groups and a limit of 3, indices 0 to 2
        // become plain GroupFragments.
        int limit = AppConstants.getRowLimit(roundedCorners, false);
        for (int i3 = 0; i3 < limit && i3 < list.size(); i3++) {
            try {
                // The Last variant goes only to the final list element and only if the limit
                // reaches it: 3 groups under a limit of 5 give GroupFragment, GroupFragment,
                // LastGroupFragment when suggestions are on, but 5 groups under a limit of 3 never
                // produce one.
                replaceGroupFragment(booleanValue && i3 == list.size() + (-1), list.get(i3));
            } catch (ClassCastException e2) {
                // Entries that are not groups are skipped.
            }
        }
    }

    /**
     * Loads lazily when nothing has been read yet; it still returns null if there are no arguments
     * or no "param_object" entry.
     */
    public CODESContentObject getContentObject() {
        if (contentObject == null) {
            loadArguments();
        }
        return contentObject;
    }

    /**
     * Overwrites contentObject on each call; a stored value that is not a CODESContentObject
     * throws ClassCastException.
     */
    public final void loadArguments() {
        if (getArguments() != null) {
            contentObject = (CODESContentObject) getArguments().getSerializable("param_object");
            getArguments().getBoolean("param_form_route");
            getArguments().getBoolean("param_is_for_user");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must stay paired with the unregister in onDestroy so the bus holds no reference to a
        // destroyed fragment.
        EventBus.getDefault().register(this);
        loadArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches views; the title and subtitle are written only
     * once the footer exists, and the hint is hidden with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFooterUpdate(FooterUpdateEvent event) {
        TVFooter tVFooter = this.footer;
        if (tVFooter != null) {
            String title = event.title;
            String subtitle = event.subtitle;
            tVFooter.titleView.setText(title);
            tVFooter.subtitleView.setText(subtitle);
            tVFooter.hintView.setVisibility(View.GONE);
        }
        ObjectType objectType = event.objectType;
        // A null objectType leaves the three labels as they are.
        if (getView() != null && objectType != null) {
            View view = getView();
            // VIDEO gives View.VISIBLE (0) and every other type gives View.INVISIBLE (4), which
            // hides the labels while keeping their layout space.
            int visibility = objectType == ObjectType.VIDEO ? 0 : 4;
            View clickLabel = view.findViewById(R.id.view_click_label);
            if (clickLabel != null) {
                clickLabel.setVisibility(visibility);
            }
            View favoritesLabel = view.findViewById(R.id.view_favorites_label);
            if (favoritesLabel != null) {
                favoritesLabel.setVisibility(visibility);
            }
            View favoritesIcon = view.findViewById(R.id.view_favorites_icon);
            if (favoritesIcon != null) {
                favoritesIcon.setVisibility(visibility);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRowsLayout(RowsLayoutEvent rowsLayoutEvent) {
        // Logs whether the groups list holds focus, then asks the list to refresh its focus only
        // once groupsLayout has been set.
        Timber.d("Updated focus in ShowAssets Fragment : %s", this.groupsLayout != null && this.groupsLayout.hasFocus());
        Object layout = l.a.t_2.h(this.groupsLayout).a;
        if (layout != null) {
            ((TVSectionLinearLayout) layout).updateFocus();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // contentObject must be non-null here, because getName is called on it directly.
        setupTitle(view, this.contentObject.getName());
        // showImage is assigned before layoutPoster, because the Detail and Info variants set its
        // height there.
        this.showImage = (ImageView) view.findViewById(R.id.imViewShow);
        layoutPoster(view);
        view.findViewById(R.id.close_button).setVisibility(View.GONE);
        view.requestFocus();
        TVFooter tVFooter = (TVFooter) view.findViewById(R.id.footerView);
        this.footer = tVFooter;
        tVFooter.setBackgroundColor(((Integer) theme.f(AppTheme::getTvAssetsFooterColorValue).j(-1)).intValue());
        int footerTextColor = ((Integer) theme.f(AppTheme::getTvAssetsFooterTextColorValue).j(-1)).intValue();
        this.footer.titleView.setTextColor(footerTextColor);
        this.footer.subtitleView.setTextColor(footerTextColor);
        this.groupsLayout = (TVSectionLinearLayout) view.findViewById(R.id.listGroups);
        this.groupsLayout.setNavigationListener(this);
        this.groupsLayout.setHeaderItemHeight(getResources().getDimensionPixelSize(R.dimen.assets_tv_suggested_header_height));
        this.groupsLayout.firstItemIndex = 1;
        // Selection starts at index 1, the same value just given as the first item index.
        this.groupsLayout.setSelectedItem(1);
        // The footer is hidden only when the theme hides it and the config has no playback
        // options.
        if (((Boolean) theme.f(AppTheme::isFooterHidden).j(Boolean.FALSE)).booleanValue() && !((Boolean) config.f(AppConfig::hasPlaybackOptions).j(Boolean.FALSE)).booleanValue()) {
            TVFooter tVFooter2 = this.footer;
            if (tVFooter2 != null) {
                tVFooter2.setVisibility(View.GONE);
            }
        }
        // Binds the poster and text before the groups rows are built.
        bindContentObject(this.contentObject);
        CODESContentObject content = this.contentObject;
        // Groups are taken only from a GroupsItem; any other content gives null, which showGroups
        // turns into one empty group fragment.
        List<Group> groups = l.a.t_2.h(content).a(GroupsItemFilter.INSTANCE).f(GroupsItemCast.INSTANCE).f(GroupsItem::getGroups).j(null);
        Timber.d("Groups: %s", groups);
        // For shows with the series endpoint enabled, the object's own groups are ignored and
        // fetched from baseUrl plus "/apps/series/" plus the primary id; the request queue must be
        // a RequestExecutor for both casts to succeed.
        if (AppConstants.isSeriesEndpointEnabled() && content.getObjectType() == ObjectType.SHOW) {
            RequestQueue showsApi = App.instance.services.requestQueue;
            String primaryId = content.getPrimaryId();
            ContentLoader contentLoader = App.instance.services.contentLoader;
            GroupsCallback groupsCallback = new GroupsCallback(this);
            RequestExecutor showsApiImpl = (RequestExecutor) showsApi;
            String path = "/apps/series/" + primaryId;
            String url = contentLoader.baseUrl + path;
            RequestQueue requestQueue = App.instance.services.requestQueue;
            // GroupsCallback routes the loaded list back to showGroups on this fragment.
            GroupsRequestCallback requestCallback = new GroupsRequestCallback(showsApiImpl, groupsCallback);
            ((RequestExecutor) requestQueue).request(6000, url, requestCallback);
        } else {
            showGroups(groups);
        }
        // Chooses the hint text from the config: with playback options the label tells the user to
        // click for options, otherwise to click to play.
        int clickLabelText = ((Boolean) config.f(AppConfig::hasPlaybackOptions).j(Boolean.FALSE)).booleanValue() ? R.string.click_for_playback_options
                : R.string.click_to_play;
        TextView clickLabel = (TextView) view.findViewById(R.id.view_click_label);
        if (clickLabel != null) {
            AppUtils.applyLabelStyle(clickLabel, labelColor, labelStyle);
            clickLabel.setText(clickLabelText);
            ConfigManager.applyTextStyle(clickLabel);
        }
        TextView favoritesLabel = (TextView) view.findViewById(R.id.view_favorites_label);
        if (favoritesLabel != null) {
            AppUtils.applyLabelStyle(favoritesLabel, labelColor, labelStyle);
            favoritesLabel.setText(R.string.tvos_addremovefavorites);
            ConfigManager.applyTextStyle(favoritesLabel);
        }
    }

    @Override
    public void bindContentObject(CODESContentObject content) {
        if (content == null) {
            return;
        }
        String thumbnailUrl = content.getThumbnailUrl();
        if (!TextUtils.isEmpty(content.getWidescreenThumbnailUrl())) {
            thumbnailUrl = content.getWidescreenThumbnailUrl();
        }
        this.imageLoader.load(thumbnailUrl, this.showImage, R.drawable.placeholder_poster);
        content.accept(new ContentVisitor() {
            // Every part starts empty, so missing country, year, rating or language add nothing to
            // the formatted details line.
            public String episodeLabel = "";
            public String countryText = "";
            public String yearText = "";
            public String ratingText = "";
            public String languageText = "";

            // i2 is the child count, i3 the singular string and i4 the plural. A show with 3
            // episodes, country "US" and year "2010" gives "3 <episodes> / US / 2010". A count of
            // 0 gives only the " / " parts, because both the number and the label are empty.
            public final void setCountLabel(int i2, int i3, int i4) {
                String str;
                String str2 = "";
                if (i2 > 0) {
                    str = String.valueOf(i2);
                } else {
                    str = str2;
                }
                String str3 = i2 > 0 ? "%s %s%s%s%s%s" : "%s%s%s%s%s%s";
                // getString needs an attached fragment, so when the fragment is detached the label
                // stays empty in this branch.
                if (!(ShowAssetsFragment.this.getActivity() == null || !ShowAssetsFragment.this.isAdded())) {
                    this.episodeLabel = i2 == 1 ? ShowAssetsFragment.this.getString(i3) : ShowAssetsFragment.this.getString(i4);
                    if (i2 == 0) {
                        this.episodeLabel = str2;
                    }
                }
                // The label-first form always uses the plural string with a colon, even for a
                // count of 1, giving "<episodes>: 1 / ..." with the count after the label.
                if (((Boolean) ConfigManager.getPlayerConfig().f(AppConfig::showCountLabelFirst).j(Boolean.FALSE)).booleanValue()) {
                    this.episodeLabel = ShowAssetsFragment.this.getString(i4) + ":";
                    ShowAssetsFragment showAssetsFragment = ShowAssetsFragment.this;
                    showAssetsFragment.detailsView.setText(String.format(Locale.getDefault(), str3, this.episodeLabel, str, this.countryText, this.yearText, this.ratingText, this.languageText));
                    return;
                }
                ShowAssetsFragment showAssetsFragment2 = ShowAssetsFragment.this;
                showAssetsFragment2.detailsView.setText(String.format(Locale.getDefault(), str3, str, this.episodeLabel, this.countryText, this.yearText, this.ratingText, this.languageText));
            }

            // The text is first shortened with ellipsize to 255. When the meta-description feature
            // is on and the content is a show, the formatted meta follows after a blank line, or
            // stands alone if the description is empty.
            public final void setDescriptionText(String str) {
                String truncated = AppConstants.ellipsize(str, 255);
                if (App.instance.services.getFeatures().isMetaDescriptionEnabled() && ObjectType.SHOW.isTypeFor(content)) {
                    String metaText = AppUtils.formatShowMeta(ShowAssetsFragment.this.getContext(), ((Show) content).getMeta());
                    if (truncated.length() > 0) {
                        ShowAssetsFragment.this.descriptionView.setText(truncated + "\n\n" + metaText);
                        return;
                    }
                    ShowAssetsFragment.this.descriptionView.setText(metaText);
                    return;
                }
                ShowAssetsFragment.this.descriptionView.setText(truncated);
            }

            @Override
            public void visitCollection(Collection collection) {
                setCountLabel(collection.getChildren(), R.string.item, R.string.items);
                setDescriptionText(collection.getDescription());
            }

            @Override
            public void visitPlaylist(CODESPlaylist cODESPlaylist) {
                setCountLabel(cODESPlaylist.getChildren(), R.string.item, R.string.items);
                // A playlist's description slot shows its formatted total duration, or is blank
                // when the duration is 0 or less.
                if (cODESPlaylist.getTotalDuration() > 0) {
                    setDescriptionText(AppUtils.formatDuration((int) cODESPlaylist.getTotalDuration()));
                } else {
                    setDescriptionText("");
                }
            }

            @Override
            public void visitShow(Show show) {
                // The country, year, rating and language fields must be filled before
                // setCountLabel, because it reads them into the details line.
                List<CountryItem> originCountry = show.getOriginCountry();
                if (originCountry != null && !originCountry.isEmpty()) {
                    this.countryText = " / " + AppConstants.ellipsize(AppUtils.joinNamesDefault(originCountry), 30);
                }
                if (show.getYear() != null && show.getYear().length() > 0) {
                    this.yearText = " / " + AppConstants.ellipsize(show.getYear(), 30);
                }
                // The MPAA rating wins; the TV rating is used only when the MPAA rating is missing
                // or empty.
                if (show.getMpaaRating() != null && show.getMpaaRating().length() > 0) {
                    this.ratingText = " / " + AppConstants.ellipsize(show.getMpaaRating(), 30);
                } else if (show.getTvRating() != null && show.getTvRating().length() > 0) {
                    this.ratingText = " / " + AppConstants.ellipsize(show.getTvRating(), 30);
                }
                if (ShowAssetsFragment.this.showLanguage) {
                    Meta meta = show.getMeta();
                    // Unlike the other parts, the language is added without ellipsize and only
                    // when showLanguage is set.
                    if (meta != null && meta.getLanguage() != null && meta.getLanguage().length() > 0) {
                        this.languageText = " / " + meta.getLanguage();
                    }
                }
                setCountLabel(show.getChildren(), R.string.episode, R.string.episodes);
                setDescriptionText(show.getDescription());
            }

            @Override
            public void visitVideo(Video video) {
                ShowAssetsFragment showAssetsFragment = ShowAssetsFragment.this;
                // Videos skip setCountLabel; their details line comes whole from
                // formatVideoDetails.
                showAssetsFragment.detailsView.setText(AppUtils.formatVideoDetails(video, showAssetsFragment.showLanguage));
                setDescriptionText(video.getDescription());
            }
        });
    }

    @Override
    public void onRowFocused(int i2) {
        // The focused row index from the groups list is handed to NavigationHelper together with
        // this fragment.
        NavigationHelper.handleNavigation(this, i2);
    }

    @Override
    public void onNavigationFinished() {
    }
}
