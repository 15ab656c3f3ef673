/*
 * Shows one config section as a toolbar above a stack of row child fragments. onCreate reads the
 * section from the arguments, may append a cast button to the right nav items, filters the nav
 * items and works out the title, logo and button size. onViewCreated then calls bindToolBar, which
 * fills the toolbar slots through populateNavButtons. addRowFragments adds one child fragment per
 * section item up to a limit, choosing the kind in createRowFragment, and clearRows removes them.
 * A gridded EPG header may be inserted next to the video header space; onResume, onPause and
 * onDestroy resume, pause and remove it.
 */
package app.home.rows;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.otty.androidtv.R;

import app.util.DeviceUtils;
import app.config.ConfigManager;
import app.config.links.DeepLinkHandler;
import app.config2.AppConfig;
import app.config2.AppTheme;
import app.config2.AuthenticatedNavItem;
import app.config2.ConfigSection;
import app.config2.IconText;
import app.config2.NavConfig;
import app.config2.NavItem;
import app.config2.NavNotification;
import app.config2.ProgressMask;
import app.config2.RowFilter;
import app.config2.SectionItem;
import app.common.AppConstants;
import app.epg.header.GriddedEpgHeaderView;
import app.epg.header.NavButtonView;
import app.featured.FeaturedFragment;
import app.featured.GridRowFragment;
import app.featured.ListRowFragment;
import app.featured.RowFragment;
import android.content.SharedPreferences;
import app.ui.helpers.AppUtils;
import app.tv.style.TextStyleProvider;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

public class RowsFragment extends ToolBarFragment implements ResettableToolBar {
    /**
     * Read from the "section" argument in onCreate only while it is still null. If it was assigned
     * beforehand, the arguments are skipped and the nav items are neither extended nor filtered.
     */
    public ConfigSection section = null;
    /**
     * Row limit used instead of the normal limit when the section is an EPG.
     */
    public int epgItemCount;
    /**
     * Width and height of every nav button, since buttons are square. It stays WRAP_CONTENT unless
     * onCreate finds both a width ratio and a toolbar height.
     */
    public int buttonSize = LinearLayout.LayoutParams.WRAP_CONTENT;
    public int buttonMargin = 0;
    /**
     * Set once in onCreate from the activity's back stack depth. When true, bindToolBar shows a
     * back arrow in the left slot instead of the left nav items.
     */
    public boolean hasBackStack = false;
    /**
     * When false, addRowFragments blanks each row's title and passes the flag on through the
     * section.
     */
    public boolean enableTitle = true;
    public boolean premiumEnabled;
    /**
     * Its parent view is the container that the EPG header is inserted into and removed from.
     */
    public Space videoHeaderSpace;
    /**
     * A value of 0 turns off theme-based button sizing in onCreate.
     */
    public float itemWidthFactor;
    public GriddedEpgHeaderView epgHeaderView;
    public boolean compactLayout;
    public final SharedPreferences appPrefs = App.instance.services.prefs();

    @Override
    public String toString() {
        String text = section != null ? section.getTitle() : "?";
        return text + " @" + hashCode();
    }

  @Override
  public void bindToolBar() {
        // Needs both a view and a section. setupToolBar always runs first; with no nav config it
        // returns before any buttons are built.
        if(getView() != null && section != null) {
            View view= getView();
            NavConfig nav = section.getNav();
            setupToolBar(view);
            if (nav == null) return;
            View _ivLeft =  view.findViewById(R.id.ivLeft);
            // Without a back stack, the left slot gets the left nav items and the back arrow is
            // hidden. With a back stack, the host menu is closed, the left items are not
            // populated, and the arrow pops the activity's fragment back stack.
            if(!hasBackStack) {
                if (nav.getLeftItems() != null)
                    populateNavButtons((LinearLayout) view.findViewById(R.id.leftToolBarButtons), nav.getLeftItems());
                if (_ivLeft != null)
                    _ivLeft.setVisibility(View.GONE);
            } else {
                Object host = getToolBarHost().a;
                if (host != null) ((ToolBarHost) host).closeMenu();
                if (_ivLeft!=null) {
                    _ivLeft.setVisibility(View.VISIBLE);
                    _ivLeft.setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());
                }
            }
            // The right slot is filled in both cases.
            if (nav.getRightItems() != null)
                populateNavButtons((LinearLayout) view.findViewById(R.id.rightToolBarButtons), nav.getRightItems());
        }
  }

    public List<NavItem> filterNavItems(List<NavItem> navItems) {
        if(navItems==null || navItems.isEmpty()) return null;
        List<NavItem> filteredItems = new ArrayList<>();
        for (NavItem item : navItems) {
            if (!(Boolean) ConfigManager.getPlayerConfig().f(AppConfig::isCastEnabled).j(Boolean.FALSE) && !TextUtils.isEmpty(item.getLink()) && item.getLink().equalsIgnoreCase("nav://cast")) { continue; }
            if (DeviceUtils.isLoggedIn() && !TextUtils.isEmpty(item.getLink()) && (item.getLink().equalsIgnoreCase("nav://login") || item.getLink().equalsIgnoreCase("nav://register") || item.getLink().equalsIgnoreCase("nav://loginRegister"))) { continue; }
            if (!(Boolean) ConfigManager.getPlayerConfig().f(AppConfig::isPremiumEnabled).j(Boolean.FALSE) && !TextUtils.isEmpty(item.getLink()) && item.getLink().equalsIgnoreCase("nav://premium")) { continue; }
            filteredItems.add(item);
        }
        return filteredItems;
    }

    /**
     * Clears the group, then adds one NavButtonView per item in list order and skips null items.
     * navLinks must not be null; both callers check it. The group's own layout params are replaced
     * with FrameLayout params that are vertically centred with buttonMargin at each end.
     */
    public final void populateNavButtons(LinearLayout toolBarButtonsGroup, List<NavItem> navLinks) {
        if (toolBarButtonsGroup == null) { return; }
        toolBarButtonsGroup.removeAllViews();
        // Turning off clipping lets children draw beyond the group's bounds and padding.
        toolBarButtonsGroup.setClipChildren(false);
        toolBarButtonsGroup.setClipToPadding(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.setMarginEnd(buttonMargin);
        params.setMarginStart(buttonMargin);
        params.gravity = Gravity.CENTER_VERTICAL;
        toolBarButtonsGroup.setLayoutParams(params);
        for (NavItem navItem : navLinks) {
            if (navItem == null) { continue; }
            NavButtonView navButton = new NavButtonView(getContext());
            // Each button is a buttonSize square with a start margin of buttonMargin. For example,
            // a size of 48 and a margin of 12 give buttons spaced 12px apart.
            LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(buttonSize, buttonSize);
            buttonLayout.setMarginStart(buttonMargin);
            navButton.setLayoutParams(buttonLayout);

            // The title is shown only when the item has one, styled with the shared button text
            // style.
            if(navItem.getTitle() != null) {
                String title = navItem.getTitle();
                TextStyleProvider.TextStyle textStyle = App.instance.services.textStyles().getButtonStyle();
                navButton.titleView.setText(title);
                navButton.titleView.setTypeface(textStyle.typeface);
                navButton.titleView.setTextColor(textStyle.color);
                navButton.titleView.setTextSize(textStyle.size);
                navButton.titleView.setGravity(Gravity.CENTER_VERTICAL);
                navButton.titleView.setVisibility(View.VISIBLE);
            }
            AuthenticatedNavItem authenticatedStyle = navItem.getAuthenticated();
            // When logged in with an authenticated style, the icon, overlay, corner and name label
            // come from that style. Otherwise the item's own icon, color filter and progress mask
            // are used; the progress mask is applied only in that branch.
            if (DeviceUtils.isLoggedIn() && authenticatedStyle != null) {
                Integer corner = authenticatedStyle.getCornerRadius();
                String overlayColor = authenticatedStyle.getOverlayColor();
                Float overlayOpacity = authenticatedStyle.getOverlayOpacity();
                if (corner != null) {
                    navButton.iconFrame.setCornerRadius(corner);
                }
                if (overlayColor != null) {
                    navButton.overlayColor = AppUtils.parseColor(overlayColor);
                    // A missing opacity becomes 0f, and it is applied only together with a color.
                    navButton.overlayOpacity = overlayOpacity == null ? 0f : overlayOpacity;
                    navButton.iconFrame.setOverlay(navButton.overlayColor, navButton.overlayOpacity);
                }
                Context context = getContext();
                navButton.setIcon(authenticatedStyle.getIcon());
                // The name lookup runs only when the context is a LifecycleOwner and a fallback text
                // exists. Label order: first name, then username, then the fallback text when
                // there is no session.
                if (context instanceof androidx.lifecycle.LifecycleOwner && authenticatedStyle.getFallbackText() != null) {
                    // The observation follows the view's lifecycle once the fragment has a view,
                    // and the context's lifecycle before that.
                    androidx.lifecycle.LifecycleOwner owner = getView() != null ? getViewLifecycleOwner() : (androidx.lifecycle.LifecycleOwner) context;
                    DeviceUtils.UserSession.observe(owner, session ->
                            navButton.setText(session != null ? session.getFirstName() != null ? session.getFirstName() : session.getUsername() : authenticatedStyle.getFallbackText())
                    );
                }
                // Icon color, notification and icon text are each applied only when the
                // authenticated style gives a non-null value.
                Object iconColor = authenticatedStyle.getIconColor().a;
                if (iconColor != null) {
                    navButton.setIconColorFilter((Integer) iconColor);
                }
                Object notification = authenticatedStyle.getNotification().a;
                if (notification != null) {
                    navButton.setNotification((NavNotification) notification);
                }
                Object iconText = authenticatedStyle.getIconText().a;
                if (iconText != null) {
                    navButton.setIconText((IconText) iconText);
                }
            } else {
                navButton.setIcon(navItem.getIcon());
                // The item's color filter is set first; a non-null icon color then replaces it.
                navButton.setIconColorFilter(navItem.getIconColorFilter());
                Object iconColor = navItem.getIconColor().a;
                if (iconColor != null) {
                    navButton.setIconColorFilter((Integer) iconColor);
                }
                Object notification = navItem.getNotification().a;
                if (notification != null) {
                    navButton.setNotification((NavNotification) notification);
                }
                Object iconText = navItem.getIconText().a;
                if (iconText != null) {
                    navButton.setIconText((IconText) iconText);
                }
                Object progressMask = navItem.getProgressMask().a;
                if (progressMask != null) {
                    navButton.setProgressMask((ProgressMask) progressMask);
                }
            }

            // A click opens the item's link through the deep link handler.
            navButton.setOnClickListener(view1 -> {
                if (navItem != null)
                    DeepLinkHandler.openLink(navItem.getLink());
            });
            toolBarButtonsGroup.addView(navButton);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compactLayout = (Boolean) theme.f(CompactLayoutGetter.INSTANCE).j(Boolean.FALSE);
        epgItemCount = (Integer) theme.f(AppTheme::getGriddedEPGMaxRows).j(100);
        premiumEnabled = (Boolean) config.f(AppConfig::hasVizbeeId).j(Boolean.FALSE);

        itemWidthFactor = (Float) theme.f(AppTheme::getFeatureButtonRatio).j( 0f );

        if(getArguments()!=null) {
            // Everything in this block, cast button included, happens at most once per instance,
            // because it needs section to be null.
            if(section==null)
            {
                section = (ConfigSection) getArguments().getSerializable("section");
                if(section!=null && section.getNav()!=null){
                    // When castLevel is above 0, a cast item is appended to the right items,
                    // creating a list if there is none. The filter below can still remove it again
                    // when cast is off in the player config.
                    if (AppConstants.castLevel > 0) {
                        List<NavItem> items = section.getNav().getRightItems();
                        if (items == null) items = new ArrayList<>();
                        NavItem castItem = new NavItem();
                        castItem.setIcon("cast_off");
                        castItem.setLink("nav://cast");
                        items.add(castItem);
                        section.getNav().setRightItems(items);
                    }

                    List<NavItem> filterLeadingItems = filterNavItems(section.getNav().getLeftItems());
                    List<NavItem> filterTrailingItems = filterNavItems(section.getNav().getRightItems());

                    // A null result, from null or empty input, leaves the nav list as it was.
                    if (filterLeadingItems!=null){
                        section.getNav().setLeftItems(filterLeadingItems);
                    }
                    if (filterTrailingItems!=null){
                        section.getNav().setRightItems(filterTrailingItems);
                    }
                }

            }

            if (section!=null) {
                // These set the inherited title and logo. A logo id other than NONE makes
                // setupToolBar show the image instead of the text.
                title = AppUtils.resolveName(getContext(), section.getTitle());
                logoResId = AppUtils.getDrawableId(getContext(), section.getLogo());
            }

        }

        if(itemWidthFactor != 0f && toolBarHeight != NONE) {
            // Example: a ratio of 0.8 and a toolbar 100px high, where 20dp is 40px, give (int)(0.8
            // × 60) = 48px buttons.
            buttonSize = (int) (itemWidthFactor * (toolBarHeight - AppUtils.dpToPx(20f)));
        }
        // Half the theme gap, truncated: a gap of 24 gives 12, and 25 also gives 12.
        buttonMargin = gap / 2;
        if(getActivity() instanceof CODESMainActivity){
            hasBackStack  = ((CODESMainActivity) getActivity()).getBackStackDepth() > 0;
        }
    }

    /**
     * Returns early without a view or section items, although the removal itself does not use the
     * items. Each child is removed in its own transaction.
     */
    public void clearRows() {
        Timber.d("clearRows");
        if(getView() == null) {
            return;
        }
        if (section==null || section.getItems()==null) {
            return;
        }
        // Commit only schedules each removal, so the child list keeps its size during the loop and
        // indexing by the count read first stays in range.
        int fragmentsCount = getChildFragmentManager().getFragments().size();
        for (int i = 0; i<fragmentsCount; i++) {
            Fragment fragment =getChildFragmentManager().getFragments().get(i);
            if (fragment != null) {
                FragmentManager fManager = getChildFragmentManager();
                FragmentTransaction transaction = fManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        }
    }

    /**
     * Adds rows for the first min(limit, item count) items. For example, a limit of 10 and 4 items
     * give 4 rows. Returns early without a view or section items.
     */
    public void addRowFragments() {
        if(getView() == null) {
            return;
        }
        if (section==null || section.getItems()==null) {
            return;
        }

        int itemsCount  = AppConstants.getRowLimit(compactLayout,true);
        if(section.isEPG()){
            itemsCount = epgItemCount;
        }

        // The section's title flag is read back in createRowFragment for grid and table rows.
        section.setEnableTitle(enableTitle);
        for (int position = 0; position < itemsCount && position < section.getItems().size(); position++) {
            SectionItem row = (SectionItem) section.getItems().get(position);
            if(!enableTitle)
                row.setTitle("");
            row.clearData();
            // The filter is built here and again below. The second build picks up the EPG flags
            // that the epgLevel step may switch on in between.
            row.setFilter(new RowFilter(section.getSection(), section.getItemsStyle(),section.getShowcaseStartIndex(), row.isEPG(),
                    section.isEPGChannelNumbersEnabled(), section.isEPGScheduleHeaderEnabled()));

            // At epgLevel above 0, rows whose endpoint is "getvideosegments" are marked. Above 2,
            // channel numbers and the schedule header are forced on for the whole section.
            if (AppConstants.epgLevel > 0) {
                boolean isVideoSegmentSection = row.getEndpoint().equals("getvideosegments");
                if (isVideoSegmentSection) {
                    row.setVideoSegments("YES");
                }

                if (AppConstants.epgLevel > 2) {
                    section.setEPGChannelNumbersEnabled(true);
                    section.setEPGScheduleHeaderEnabled(true);
                }
            }

            // The header is built only for the first row of an EPG section that has the schedule
            // header on and no header yet. It is inserted at index 2 of the video header space's
            // parent. onViewCreated resets the field, so each new view gets its own header.
            if (position == 0 && section.isEPGScheduleHeaderEnabled() && section.isEPG() && epgHeaderView==null) {
                epgHeaderView = new GriddedEpgHeaderView(getContext(),section.isEPGChannelNumbersEnabled(), section.getEPGScheduleHeaderScaleFactor());
                ((ViewGroup) videoHeaderSpace.getParent()).addView(epgHeaderView, 2);
            }

            // The request time is set once, in seconds since the epoch; a row that already has a
            // time keeps it.
            if (row.getRequestTime() == 0) {
                row.setRequestTime(System.currentTimeMillis() / 1000);
            }

            row.setFilter(new RowFilter(section.getSection(), section.getItemsStyle(),section.getShowcaseStartIndex(), row.isEPG(),
                    section.isEPGChannelNumbersEnabled(), section.isEPGScheduleHeaderEnabled()));
            // Each child is tagged with its row parameters as a string, and an existing tag is not
            // added again. Repeated calls therefore add no duplicates, and two rows with equal
            // parameters produce only one child.
            if (null == getChildFragmentManager().findFragmentByTag(row.getParameters().toString())) {
                try {
                    FragmentManager fManager = getChildFragmentManager();
                    FragmentTransaction transaction = fManager.beginTransaction();
                    transaction.add(R.id.rows, createRowFragment(position, row), row.getParameters().toString());
                    transaction.commit();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * "grid" gives a GridRowFragment with the row and the title flag. An empty layout gives a
     * blank Fragment. "table" gives a RowFragment that also receives the position. Any other
     * layout gives a FeaturedFragment on tablets and a ListRowFragment elsewhere; neither of these
     * gets the title flag.
     */
    public final Fragment createRowFragment(int position, SectionItem rowData) {
        switch (rowData.getLayout()) {
            case "grid": {
                boolean isEnableTitle = section.isEnableTitle();
                Fragment fragment = new GridRowFragment();
                Bundle args = new Bundle();
                args.putSerializable("param_row", rowData);
                args.putBoolean("param_isEnableTitle", isEnableTitle);
                fragment.setArguments(args);
                return fragment;
            }
            case "":
                return new Fragment();
            case "table":
                return RowFragment.newInstance(rowData, section.isEnableTitle(), position);
            default:
                if (App.instance.services.device().isTablet()) {
                    Fragment fragment = new FeaturedFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("param_row", rowData);
                    fragment.setArguments(args);
                    return fragment;
                } else {
                    Fragment fragment = new ListRowFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("param_row", rowData);
                    fragment.setArguments(args);
                    return fragment;
                }
        }
    }

    @Override
    public void onViewCreated(View rowsView, Bundle savedInstanceState) {
        super.onViewCreated(rowsView, savedInstanceState);

        // Must be found before addRowFragments, which inserts the EPG header into this view's
        // parent.
        videoHeaderSpace = (Space) rowsView.findViewById(R.id.space_video_header);
        // A header left from an earlier view belongs to the old layout, so a new one is built.
        epgHeaderView = null;
        // Runs after the view exists, because bindToolBar does nothing without one.
        bindToolBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closing the host menu whenever the activity has back stack entries keeps the menu shut
        // on nested screens.
        if (epgHeaderView != null) {
            epgHeaderView.resume();
        }

        if(getActivity()!=null && getActivity().getSupportFragmentManager().getBackStackEntryCount()>0) {
            Object host = getToolBarHost().a;
            if (host != null) ((ToolBarHost) host).closeMenu();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the header from its container so that no header built for this fragment stays in
        // the layout.
        if (epgHeaderView != null) {
            ((ViewGroup) videoHeaderSpace.getParent()).removeView(epgHeaderView);
            epgHeaderView = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // After pausing the header, the host, if there is one, is asked to refresh.
        if (epgHeaderView != null) {
            epgHeaderView.pause();
        }
        Object host = getToolBarHost().a;
        if (host != null) ((ToolBarHost) host).refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
