/*
 * Runs the main screen of a TV app: it switches section fragments in the content area, drives the
 * video header and the playback view model, and routes back presses and focus. Sections are looked
 * up in the support fragment manager by their title tag, and each section fragment keeps its own
 * child back stack, which many methods inspect before touching the activity stack. onCreate
 * prepares view models, themed backgrounds, analytics, billing and the header, then asks the
 * section controller to load sections. onResume registers for EventBus events and onPause
 * unregisters, so the @Subscribe handlers only run between those calls. onPause also stores the
 * network state that onResume compares against.
 */
package com.prinorix.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.Info;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.entity.defines.ItemsStyle;
import com.prinorix.entity.message.Message;
import com.prinorix.playback.PlaybackActivity;
import com.prinorix.storage.DownloadCompletedEvent;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.interactivemedia.pal.ConsentSettings;
import com.google.ads.interactivemedia.pal.NonceLoader;
import com.otty.androidtv.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.FirebaseAnalyticsTracker;
import app.core.analytics.FacebookTracker;
import app.analytics.KochavaTracker;
import app.core.analytics.OmidEnabledFlag;
import app.core.analytics.OmidTracker;
import app.analytics.SdkFeature;
import app.analytics.AnalyticsTrackerBase;
import app.core.ads.PalNonceManager;
import app.billing.BillingManager;
import app.core.billing.EndConnectionAction;
import app.core.common.ActivityLifecycleAdapter;
import app.core.common.AppFeatures;
import app.core.di.AppComponent;
import app.core.data.ConfigProvider;
import app.core.data.SectionIdFilter;
import app.core.data.channels.ChannelManager;
import app.config2.AppConfig;
import app.config2.ApiEndpoint;
import app.core.data.model.OfsConfig;
import com.prinorix.network.content.InitialConfigurationContent;
import app.config2.ConfigSection;
import app.config2.AppTheme;
import app.core.data.routing.RouteHandler;
import app.core.data.routing.Router;
import app.core.downloads.permissions.DownloadPermissionHelper;
import app.core.downloads.permissions.DownloadRetryAction;
import app.core.downloads.permissions.PermissionGrantedAction;
import app.core.events.ClearBadgeEvent;
import app.core.events.CloseNavigationEvent;
import app.core.events.ConnectivityChangedEvent;
import app.core.events.ErrorDialogEvent;
import app.core.events.GlobalRadioRefreshEvent;
import app.core.events.MessageEvent;
import app.core.events.ResetSectionsEvent;
import app.core.events.menu.ClearOnboardingEvent;
import app.core.events.menu.ShowMenuEvent;
import app.core.events.menu.UpdateToolBarEvent;
import app.network.RequestQueue;
import app.network.RequestExecutor;
import app.network.request.RequestBuilder;
import app.network.request.EmptyResponseHandler;
import app.core.network.state.ConnectionState;
import app.core.network.state.NetworkMonitor;
import app.prefs.Preferences;
import app.core.prefs.ChannelUpdateDue;
import app.core.prefs.ElapsedSinceUpdate;
import app.notifications.push.GoogleNotificationManager;
import app.core.config.notifications.PushService;
import app.core.util.PermissionRequester;
import app.core.radio.GlobalRadio;
import app.core.tasks.CacheCleanupTask;
import app.core.tasks.TaskRunner;
import app.core.tasks.VersionCheckTask;
import app.core.tasks.VersionRequest;
import app.core.tracking.TrackingHelper;
import app.tvchannel.ChannelUpdater;
import app.core.ui.AcceptTermsListener;
import app.core.ui.BackgroundUrlResolver;
import app.core.ui.CloseMenuAction;
import app.core.ui.ComscoreIdFilter;
import app.core.ui.ComscoreSecretFilter;
import app.core.ui.ContentFocusView;
import app.core.ui.ContentFragmentOf;
import app.core.ui.ContentSettingsOf;
import app.core.ui.CurrentVideoObserver;
import app.core.ui.DeepLinkLauncher;
import app.core.ui.ExitAppClickListener;
import app.core.ui.ExitOnDeclineListener;
import app.core.ui.FacebookAppIdFilter;
import app.core.ui.FocusableChild;
import app.core.ui.GlobalRadioClickListener;
import app.core.ui.GlobalRadioVisibilityUpdater;
import app.core.ui.HasBackStackEntries;
import app.core.ui.HomeFragment;
import app.ui.actions.OpenInfoRunnable;
import app.core.ui.IsAddedFragment;
import app.core.ui.IsContentFragment;
import app.core.ui.IsFragmentVisible;
import app.core.ui.IsVideoObject;
import app.core.ui.JumpResponseHandler;
import app.core.ui.LastBackStackEntry;
import app.ui.actions.MainViewModel;
import app.core.ui.MenuFocusView;
import app.core.ui.MenuFragmentOf;
import app.core.ui.NameMatches;
import app.core.ui.PlaybackStateObserver;
import app.core.ui.RefreshOnReturnFlag;
import app.core.ui.SearchFragmentOf;
import app.core.ui.SectionChangeObserver;
import app.core.ui.ShadowDrawableFactory;
import app.core.ui.ShadowHeightCalculator;
import app.core.ui.ShadowHeightParser;
import app.core.ui.ToVideo;
import app.core.ui.TopContentFragment;
import app.core.ui.TvMenuFocusView;
import app.core.ui.TvMenuFragmentOf;
import app.core.ui.UserLayoutOpener;
import app.core.ui.assets.episode.BaseAssetsFragment;
import app.ui.video.detail.EpisodeAssetsFragment;
import app.core.ui.assets.episode.LegacyEpisodeAssetsFragment;
import app.core.ui.assets.episode.TvEpisodeAssetsFragment;
import app.core.ui.home.AppVersionListener;
import app.core.ui.home.AskLaterListener;
import app.core.ui.home.BaseActivity;
import app.core.ui.home.OptOutContinueListener;
import app.core.ui.home.OptOutDeclineListener;
import app.home.rows.SectionFragment;
import app.home.rows.ResettableToolBar;
import app.home.rows.ToolBarHost;
import app.ui.actions.TvMenuOpener;
import app.core.ui.home.layout.LayoutHostFragment;
import app.core.ui.home.layout.LayoutPageFragment;
import app.core.ui.home.layout.LayoutPagerAdapter;
import app.core.ui.home.layout.SectionHostFragment;
import app.featured.BaseFragment;
import app.core.ui.message.MessageDialogFragment;
import app.core.ui.player.PlayerFragment;
import app.core.ui.playlist.AddToPlaylistFragment;
import app.core.ui.sections.SectionController;
import app.core.ui.sections.TabbedSectionController;
import app.core.ui.util.UiUtils;
import app.core.ui.util.background.BackgroundTransitions;
import app.core.ui.util.version.AppVersionDispatcher;
import app.core.ui.web.WebViewFragment;
import app.core.ui.web.auth.AuthFragment;
import app.core.user.RemoteConfigLiveData;
import app.core.user.UserManager;
import app.util.DeviceUtils;
import app.core.video.FullscreenPlayerFragment;
import app.core.video.ads.nonce.NonceProvider;
import app.core.video.header.TvVideoHeaderFragment;
import app.core.video.header.VideoHeaderFragment;
import app.core.viewmodel.playback.PlaybackViewModel;

import i.l.d.x.f0.h_2;
import i.q.n_2;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import l.a.j0.g_2;
import l.a.k0.d0;
import l.a.k0.d2;
import l.a.k0.p2;
import l.a.k0.q1;
import l.a.k0.r2;
import l.a.t_2;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import timber.log.Timber;

/*
 * Main screen: hosts the sections, the video header and the fragment navigation.
 */
public class CODESMainActivity extends BaseActivity implements SectionController.Listener, DownloadPermissionHelper.Callback, FragmentManager.OnBackStackChangedListener, ToolBarHost {

    public static final int DEFAULT_FLAG = 0;
    /**
     * View drawn under the video header. onCreate positions, colours and sizes it from the theme,
     * and replaceContentFragment hides it while other content fills the screen.
     */
    public View headerShadow;
    /**
     * Set only in onCreate, and only when no fragment tagged "VideoHeaderFragment" exists yet, so
     * callers check it for null before use.
     */
    public VideoHeaderFragment videoHeaderFragment;

    /** The size of the header's player (its thumbnail) in pixels; zero while there is none. */
    public app.util.RowImageSize getPlayerSize() {
        // Uses the thumbnail view's laid-out size, so before the first layout pass its width and
        // height still read as 0.
        View header = videoHeaderFragment == null ? null : videoHeaderFragment.thumbnailView;
        return header == null ? new app.util.RowImageSize(0, 0) : new app.util.RowImageSize(header.getWidth(), header.getHeight());
    }
    /**
     * Assigned in onCreate only when PAL is enabled; otherwise it stays null.
     */
    public NonceProvider adsHelper;
    /**
     * Activity-scoped view model whose section value is set by openSection and selectSection.
     */
    public MainViewModel viewModel;
    /**
     * Owns playback state, the current video and the current section; onCreate attaches observers
     * for all three.
     */
    public PlaybackViewModel playbackViewModel;
    /**
     * Receives, in onCreate, the TransitionDrawable backgrounds of the first background layer, the
     * toolbar and the tab bar, each one only when it exists.
     */
    public BackgroundTransitions backgroundTransitions;
    /**
     * Last network state seen: onCreate sets it to UNDEFINED, onPause copies the monitor's state,
     * and onResume reacts only when the monitor now reports a different state.
     */
    public ConnectionState connectionState;
    public TrackingHelper trackingHelper;
    /**
     * Created in onCreate and cleared in onDestroy, after its progress dialog is dismissed and its
     * callback is dropped.
     */
    public DownloadPermissionHelper permissionHelper;
    /** The push service (registered in onStart) and the permission asker it uses on API 33+. */
    public PushService pushService = new GoogleNotificationManager();
    public PermissionRequester registrationListener = new PermissionRequester();
    /**
     * Section whose fragment is on screen. Its title is the tag of that fragment, which is how
     * back handling, reselection and child navigation find it. selectSection changes it only for
     * sections without a link.
     */
    public ConfigSection currentSection;
    /**
     * Set when replaceContentFragment shows a PlayerFragment and cleared by selectSection unless a
     * search fragment is on the stack. openVideo reads it to decide between keeping the current
     * video and stopping playback.
     */
    public boolean inPlayerFragment;
    /**
     * Login state captured in onCreate. The first onResume after a logged-in start clears it and
     * refreshes the channel manager once.
     */
    public boolean wasLoggedIn;
    /**
     * Dialog created by goToOffline and kept so that goToOnline can cancel it and drop the
     * reference.
     */
    public AlertDialog offlineDialog;
    /**
     * Read from the theme in onCreate, default false; on non-TV devices it picks the legacy
     * episode screen.
     */
    public boolean useLegacyEpisodes;
    /**
     * Read from the theme in onCreate, default false. When true and the back stack is empty, back
     * presses go first to the section controller.
     */
    public boolean isGuest;
    // Home fragment, contains main application navigation
    public HomeFragment homeFragment;
    /**
     * Container of the video header. replaceContentFragment collapses it to height 0, and onResume
     * uses it to post delayed pending playback.
     */
    public View videoHeaderLayout;
    public boolean isOnline = true;
    // When true, the next reselection of a section loads it again instead of scrolling it to the top.
    public boolean sectionReselectPending = false;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity. onCreate uses it for the delayed test launches.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Set by onResetAllSections. The next onResume clears it, sets up the section controller again
     * and selects the first tab.
     */
    public boolean sectionsReset = false;
    /**
     * Registered with the application in onCreate and unregistered in onDestroy. onResume reads
     * and clears its mainStopped flag to tell a return from background.
     */
    public final StartedActivityCounter lifecycleCallbacks = new StartedActivityCounter();

    /**
     * A video counts as linear only when its type check passes for "linear" and the current remote
     * config enables linear playback. openVideo uses this to choose between the in-place header
     * and PlaybackActivity.
     */
    public static boolean isLinearVideoAllowed(Video video) {
        return video.checkVideoType("linear") &&
                RemoteConfigLiveData.current.isLinearEnabled();
    }

    /**
     * Adds the fragment over the root layout without removing what is there. The back stack entry,
     * when requested, has no name, so popBackStackTo cannot target it by name.
     */
    public void addToRootLayout(Fragment fragment, boolean backStack, String name) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is added with a null tag, so findFragmentByTag cannot find it later.
        ft.add(R.id.rootLayout, fragment, null);

        if (backStack)
            ft.addToBackStack(null);

        // Allows the commit after the state has been saved; the addition may then be lost if the
        // activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows full content in the content layout. With animate, the fragment replaces whatever is
     * there and gets the tag. Without it, the fragment is added on top with no tag. Either way the
     * video header collapses.
     */
    public void replaceContentFragment(Fragment fragment, String tag, boolean animate, boolean addToBackStack) {
        // Marks that a player is on screen so openVideo stops playback rather than treating the
        // video as already playing.
        if (fragment instanceof PlayerFragment) {
            inPlayerFragment = true;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (animate) {
            ft.replace(R.id.content_layout, fragment, tag);
        } else {
            ft.add(R.id.content_layout, fragment);
        }
        if (addToBackStack)
            ft.addToBackStack(tag);
        ft.commit();
        // Collapses the header by zeroing its height in the existing layout params. Nothing in
        // this class restores that height.
        videoHeaderLayout.getLayoutParams().height = 0;
        if(headerShadow != null) {
            headerShadow.setVisibility(View.GONE);
        }
    }


    /**
     * True when the activity's own back stack has no entries. Section child stacks are not
     * counted.
     */
    public final boolean isBackStackEmpty() {
        return getSupportFragmentManager().getBackStackEntryCount() == 0;
    }

    /**
     * Counts the current section's child back stack first and falls back to the activity stack.
     * Example: a section fragment holding 2 child entries gives 2. With no child entries and 3
     * activity entries, it gives 3.
     */
    public int getBackStackDepth() {
        // Is there currently a section loaded, and a fragment inside it?
        int backStackDepth = 0;
        if (currentSection != null && currentSection.getTitle() != null) {
            Fragment sectionFragment = getSupportFragmentManager().findFragmentByTag(currentSection.getTitle());
            if (sectionFragment != null)
                backStackDepth = sectionFragment.getChildFragmentManager().getBackStackEntryCount();
        }
        // If there is no sub-fragments in the backstack then the count is of how many fragments are stacked actually
        if (backStackDepth == 0) {
            backStackDepth = getSupportFragmentManager().getBackStackEntryCount();
        }
        return backStackDepth;
    }

    public final SectionController getSectionController() {
        // The section controller lives in the app services, not in this activity, so it outlives
        // activity recreation.
        return App.instance.services.getSectionController();
    }

    /**
     * Publishes the section to the view model before the controller opens it, so observers see the
     * new section as the controller acts.
     */
    public void openSection(ConfigSection section) {
        // Pop back to the base screen before opening the section.
        popBackStackTo("BaseAssetsFragment");

        // Setting the value directly requires the main thread, as LiveData.setValue does.
        viewModel.section.setValue(section);
        getSectionController().openSection(section);
    }

    /**
     * Clears the section's own child stack, then opens either the user's layout (for layout-only
     * sections) or the section at the given position through the controller.
     */
    public void openSectionOrLayout(ConfigSection section, int position) {

        if (section.getTitle() != null) {
            Fragment sectionFragment = getSupportFragmentManager().findFragmentByTag(section.getTitle());
            if (sectionFragment != null) {
                // Clearing Section Fragment
                sectionFragment.getChildFragmentManager().popBackStackImmediate(null, 1);
            }
        }
        // Pop back to the base screen before opening the section.
        popBackStackTo("BaseAssetsFragment");

        // A layout-only section is shown from the user's stored layout instead of through the
        // section controller.
        if (section.isLayoutOnly()) {
            Timber.d("openUserSectionAsLayout");
            t_2 userLayout = UserManager.instance.getUserLayout();
            UserLayoutOpener layoutOpener = new UserLayoutOpener(this);
            Object layout = userLayout.a;
            // When the user has no layout, nothing is opened, but the back stacks have already
            // been popped.
            if (layout != null) {
                layoutOpener.accept(layout);
            }
        } else {
            getSectionController().openSectionAt(section, position);
        }
    }

    @Override
    public void refreshHeaderIfNeeded() {
        // The header is left alone while any screen sits on the activity stack, a fullscreen
        // player fills the root layout, or the mini player is shown.
        if (!isBackStackEmpty() || getSupportFragmentManager().findFragmentById(R.id.rootLayout) instanceof FullscreenPlayerFragment ||
                Router.isMiniPlayerVisible()) {
            return;
        }
        // Playback resumes only when the current section id is an OFS section. With no current
        // section, null is passed to the check.
        boolean requiresOfsChannelPlayback = RemoteConfigLiveData.current.isOfsSection(currentSection != null ? currentSection.getSection() : null);
        if (requiresOfsChannelPlayback) {
            playbackViewModel.resumePlayback();
        }
    }

    // Whether the back stack entry picked from the fragment manager carries the given name.
    public boolean isFragmentInStack(String titleTag) {

        // popBackStackTo, selectSection, openVideo and onBackPressed call this with tags such as
        // "SearchFragment", "BaseAssetsFragment" and "TVMenuFragment" to decide whether to pop.
        return t_2.h(getSupportFragmentManager())
                .a(HasBackStackEntries.INSTANCE)
                .f(LastBackStackEntry.INSTANCE)
                .f(FragmentManager.BackStackEntry::getName)
                .a(new NameMatches(titleTag))
                .e();
    }

    /**
     * True when the fragment in the section content container is a BaseAssetsFragment or a
     * subclass, such as any of the episode asset screens.
     */
    public boolean isSectionContentShowing() {
        return (getSupportFragmentManager().findFragmentById(R.id.section_content) instanceof BaseAssetsFragment);
    }

    /**
     * Logs the analytics event, then sends the jump request with every filter argument null.
     * JumpResponseHandler handles the reply with this activity.
     */
    public void requestJump() {
        ((FirebaseAnalyticsTracker) App.instance.services.getAnalytics()).logEvent(R.string.event_selected_jump);
        RequestQueue apiClient = App.instance.services.apiClient;
        JumpResponseHandler responseHandler = new JumpResponseHandler(this);
        ((RequestExecutor) apiClient).jump(null, null, null, null, responseHandler);
    }

    /**
     * Only OFFLINE leads to the offline path; every other state, including UNDEFINED, goes through
     * goToOnline.
     */
    public final void onConnectionStateChanged(ConnectionState state) {
        if (state == ConnectionState.OFFLINE) {
            goToOffline();
        } else {
            goToOnline();
        }
    }

    private void goToOffline() {
        Timber.d("goToOffline");
        if (isOnline && connectionState != ConnectionState.UNDEFINED) {
            return;
        }

        Timber.d("Offline");
        isOnline = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.offline);
        builder.setMessage(R.string.offline_tv);
        builder.setPositiveButton(R.string.exit, ExitAppClickListener.INSTANCE);
        builder.setCancelable(false);
        // The dialog cannot be cancelled and offers only the exit button. It is kept in
        // offlineDialog so that goToOnline can cancel it.
        offlineDialog = builder.create();
        offlineDialog.show();
    }

    private void goToOnline() {
        Timber.d("goToOnline");
        if (isOnline || connectionState == ConnectionState.UNDEFINED) {
            Timber.d("Online");
            isOnline = false;

            // Remove any offline fragment
            removeFragmentByTag("offline");
            // After reconnecting, navigation returns to the first tab.
            if (homeFragment != null) {
                homeFragment.selectTab(0);
            }
        }
        // Dismiss any offline dialog
        if (offlineDialog != null) {
            // Cancelling and clearing the field means a second online notice finds no dialog and
            // does nothing here.
            offlineDialog.cancel();
            offlineDialog = null;
        }
    }

    /*
     * Implementing back button behavior, when there is a selected section
     */
    public void popOrScrollToTop() {
        // With a positive depth, the whole child back stack of the current section is popped.
        // Otherwise the section is moved to its first row and the visible layout page is scrolled
        // up or reloaded.
        if (getBackStackDepth() > 0) {
            if (currentSection != null && currentSection.getTitle() != null) {
                // Pop Back stack or Fragments from Current Selected Section's Back Stack
                Fragment sectionFragment = getSupportFragmentManager().findFragmentByTag(currentSection.getTitle());
                if (sectionFragment != null && sectionFragment.isAdded()) {
                    FragmentManager childFragmentManager = sectionFragment.getChildFragmentManager();
                    // Flag 1 is POP_BACK_STACK_INCLUSIVE; with a null name it pops every entry.
                    // The pop is queued and runs asynchronously.
                    childFragmentManager.popBackStack(null, 1);
                }
            }

        } else {
            if (currentSection != null && currentSection.getTitle() != null) {
                // Reload Base Fragment of Current Selected Section
                Fragment sectionFragment = getSupportFragmentManager().findFragmentByTag(currentSection.getTitle());
                // A section of rows goes back to its first row.
                if (sectionFragment instanceof SectionFragment) {
                    // Posted only for row-based section fragments, asking them to go back to row
                    // index 0.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new app.events.RowIndexEvent(0, currentSection.getSection()));
                }
                if (sectionFragment != null) {
                    // Section fragment contains LayoutHostFragment i.e an adapter with pages which adds actual layout
                    List frags = sectionFragment.getChildFragmentManager().getFragments();
                    // Only the first child fragment is examined, since a layout section holds its
                    // LayoutHostFragment there.
                    if (!frags.isEmpty() && frags.get(0) != null) {
                        // LayoutHostFragment Detected for Current Section
                        if (frags.get(0) instanceof LayoutHostFragment) {
                            // Adapter inside LayoutHostFragment
                            LayoutHostFragment layoutHostFragment = (LayoutHostFragment) frags.get(0);
                            if (layoutHostFragment.viewPager != null && layoutHostFragment.viewPager.getAdapter() instanceof LayoutPagerAdapter) {
                                // Adapter inside Adapter Fragment
                                LayoutPagerAdapter adapter = ((LayoutPagerAdapter) layoutHostFragment.viewPager.getAdapter());
                                // If the current page is scrolled, scroll it back to the top,
                                // otherwise refresh the page.
                                int currentPos = layoutHostFragment.viewPager.getCurrentItem();
                                // The adapter may hold no page for the current position. In that
                                // case neither scrolling nor refreshing happens.
                                LayoutPageFragment fragmentInstantiated = adapter.pages.get(currentPos);
                                if (fragmentInstantiated != null) {
                                    // A page already at the top is refreshed. Example: offset 0
                                    // calls refresh(), while offset 240 with children present
                                    // scrolls to position 0 and keeps the content. An empty list
                                    // also refreshes.
                                    if (fragmentInstantiated.listView != null && fragmentInstantiated.listView.getChildCount() > 0
                                            && fragmentInstantiated.listView.computeVerticalScrollOffset() > 0)

                                        // Fragment is scrolled, we need to scroll back to top, stay in fragment
                                        fragmentInstantiated.listView.scrollToPosition(0);
                                    else
                                        fragmentInstantiated.refresh(); //Refresh Fragment
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Called when the selected section tab is selected again.
    public void onSectionReselected(ConfigSection section, int index) {
        // Reselecting either selects the section again through selectSection or, when the same
        // section is still attached, returns it to its base content and pops one activity entry.
        Timber.d("onSectionReSelected %s", section);

        // Select the section again when it is not attached or another section is being reselected
        if ((currentSection == null) || (getSupportFragmentManager().findFragmentByTag(currentSection.getTitle()) == null)) {
            // With no current section, or with its fragment gone (for example after
            // onResetAllSections removed it), a full selection is needed.
            sectionReselectPending = true;
        } else if (!(getSectionController() instanceof TabbedSectionController && (currentSection != null && ((TabbedSectionController) getSectionController()).overflowSections.contains(currentSection)))
                && !currentSection.getSection().equals(section.getSection())) {

            // When the current section is not in the tabbed controller's overflow sections and its
            // id differs from the reselected one, the reselection is treated as a new selection.
            sectionReselectPending = true;
        }

        // The flag is cleared before use, so it causes a single full selection. onResetAllSections
        // can also set it ahead of time.
        if (sectionReselectPending) {
            sectionReselectPending = false;
            try {
                // An IllegalStateException thrown during selection is caught and dropped, so the
                // reselect simply has no effect.
                selectSection(section, index);
            } catch (IllegalStateException e) {
            }
        } else {
            // Move to First Fragment
            popOrScrollToTop();

            // After the section's own stack is handled, one activity entry is popped as well, when
            // there is one.
            if (!isBackStackEmpty())
                getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Sections without a link become the current section: their fragment is reused by title tag or
     * created, and the previous section fragment is removed. Sections with a link are passed to
     * the link handler instead.
     */
    public void selectSection(ConfigSection section, int currentPosition) {
        Timber.d("onSectionSelected %s", section.getSection());

        // For channels we need to send a message to the CMS when the channel is the active one.
        if(ChannelManager.getInstance().isChannelSection(section.getSection())) {
            // Channel sections send a "messages" request whose context parameter is the channel
            // id. The response is not used.
            String channel = section.getSection();
            RequestExecutor apiClient = (RequestExecutor) App.instance.services.apiClient;
            ApiEndpoint endpoint = apiClient.endpoints.getRequest("messages");
            RequestBuilder request = apiClient.requestFactory.create(endpoint);
            request.params.put("context", String.valueOf(channel));
            apiClient.execute("messages", request, new EmptyResponseHandler());
        }

        // The player flag survives only while a search fragment is on the stack.
        if (!isFragmentInStack("SearchFragment")) {
            inPlayerFragment = false;
        }

        App.instance.services.getComscoreTracker().trackSection(section.getTitle());

        // Get the current section fragment
        String fragmentTitle = currentSection != null ? currentSection.getTitle() : "-";
        // With no current section, the "-" tag is used, so normally no previous fragment is found
        // and nothing is removed.
        Fragment curFragment = getSupportFragmentManager().findFragmentByTag(fragmentTitle);

        // Check if this is not an internal OFS layout section i.e App Internal Section
        if (TextUtils.isEmpty(section.getLink())) {
            // The section is stored on the activity, the main view model and the playback view
            // model before any fragment work.
            currentSection = section;
            viewModel.section.setValue(currentSection);
            playbackViewModel.setSection(currentSection);

            // Showcase sections stop playback; otherwise OFS sections resume it. Other sections
            // leave playback as it is.
            if(ItemsStyle.isShowcases(section)) {
                playbackViewModel.stopPlayback();
            } else if (RemoteConfigLiveData.current.isOfsSection(section.getSection())) {
                // Keep an OFS stream playing for OFS sections.
                playbackViewModel.resumePlayback();
            }

            // Let's remove anything that might be in the backstack already
            if (!getSupportFragmentManager().isStateSaved()) {
                // popBackStackImmediate throws once the state is saved, so the activity stack is
                // emptied only before that point. Flag 1 with a null name removes every entry.
                getSupportFragmentManager().popBackStackImmediate(null, 1);
            }

            Fragment nextFragment = getSupportFragmentManager().findFragmentByTag(currentSection.getTitle());

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            Timber.i("new section fragment loading: %s", currentSection.getTitle());

            // The previous section fragment is removed, not hidden. Returning to that section
            // later creates a new fragment unless another one carries the tag.
            if (curFragment != null) {
                Timber.i("hiding %s", curFragment);
                fragmentTransaction.remove(curFragment);
            }

            if (nextFragment != null) {
                Timber.i("showing %s", nextFragment);
                if (nextFragment instanceof SectionHostFragment) {
                    SectionHostFragment sectionHost = (SectionHostFragment) nextFragment;
                    sectionHost.currentPosition = currentPosition;
                    // Position 0 is the starting position, so restorePosition is called only for a
                    // non-zero position.
                    if (currentPosition != 0) {
                        sectionHost.restorePosition();
                    }
                }
                // show() applies the fragment framework check: a fragment owned by another
                // manager cannot be shown by this transaction.
                fragmentTransaction.show(nextFragment);
            } else {
                SectionFragment sectionFragment = new SectionFragment();
                Timber.i("creating and adding new fragment for section %1$s: %2$s", currentSection.getTitle(), sectionFragment);
                // The title is the tag, and it is how later lookups by currentSection.getTitle()
                // find this fragment.
                fragmentTransaction.add(R.id.content_layout, sectionFragment, currentSection.getTitle());
            }

            // Allows the selection to be committed after the state is saved, at the risk of losing
            // it on restore.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            // The link handler decides whether the link is handled inside the app. Only then is
            // the Router asked to open it.
            boolean internal = App.instance.services.getLinkHandler().handle(getApplicationContext(), section, true);
            if (internal)
                Router.openLink(section.getLink());
        }
    }

    /**
     * The object travels under "param_object". The playlist screen replaces the root layout and is
     * pushed as "addToPlayList", so back returns to the previous root content.
     */
    public void showAddToPlaylist(CODESObject object) {
        Fragment fragment = new AddToPlaylistFragment();
        Bundle b = new Bundle();
        b.putSerializable("param_object", object);
        fragment.setArguments(b);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out, 0, 0);
        ft.replace(R.id.rootLayout, fragment, "addToPlayList");
        ft.addToBackStack("addToPlayList");
        ft.commit();
    }

    /**
     * Nests a fragment inside the current section's view through the section's child manager. Back
     * presses and popOrScrollToTop unwind that stack first. Nothing happens when there is no
     * current section or its view is gone.
     */
    public void openChildFragment(Fragment fragment, String tag) {
        Timber.d("openAsChildFragment %s", fragment);

        if (currentSection != null && currentSection.getTitle() != null) {
            Fragment sectionFragment = getSupportFragmentManager().findFragmentByTag(currentSection.getTitle());
            if (sectionFragment != null && sectionFragment.getView() != null) {
                // we need to supply an id to the fragment if not predefined here for robustness.
                if (sectionFragment.getView().getId() == -1)
                    sectionFragment.getView().setId(View.generateViewId());

                FragmentManager fm = sectionFragment.getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // A view id of -1 is View.NO_ID, which cannot be a transaction container. That is
                // why an id is generated first.
                ft.add(sectionFragment.getView().getId(), fragment, tag);
                ft.addToBackStack(tag);
                ft.commit();
            }
        }
    }

    // Opens the subscription screen or plays the video, depending on the premium state of the video
    public void openEpisode(Video video) {
        Timber.d("openEpisode");
        ((FirebaseAnalyticsTracker) App.instance.services.getAnalytics()).logContentIndex(R.string.event_play_video, video);

        if (!AppFeatures.canPlay(video)) {
            // if user isn't premium, open new subscribe activity
            UiUtils.openSubscription(this, 0);
            return;
        }

        setGlobalRadioVisible(false);
        GlobalRadio.sync();

        if (video.isLive()) {
            // Converts milliseconds to whole seconds. Example: 1,700,000,000,123 ms becomes
            // 1,700,000,000.
            int currentUnixTime = (int) (System.currentTimeMillis() / 1000L);
            // && binds tighter than ||, so this reads now < start, or now > end with end >= 0.
            // Example: start 1000, end 2000, now 2500 blocks. With end -1 only the start time can
            // block.
            if (currentUnixTime < (video.getLiveStartTime()) || (currentUnixTime > video.getLiveEndTime())
                    && (video.getLiveEndTime() >= 0)) {
                // Both times set (above -1) give the between message, only a start gives the after
                // message, only an end gives the ended message, and neither gives an empty
                // message.
                UiUtils.showMessageDialog(this, R.string.hey, (video.getLiveStartTime() > -1 && video.getLiveEndTime() > -1) ?
                        getString(R.string.live_stream_available_between, UiUtils.formatLiveTime(video.getLiveStartTime()),
                                UiUtils.formatLiveTime(video.getLiveEndTime())) :
                        video.getLiveStartTime() > -1 ?
                                getString(R.string.live_stream_available_after, UiUtils.formatLiveTime(video.getLiveStartTime())) :
                                video.getLiveEndTime() > -1 ? getString(R.string.live_stream_ended) : "");
                return;
            }
        }

        // Only checks that a cast manager exists; a missing one throws NullPointerException before
        // the video opens.
        Objects.requireNonNull(App.instance.services.getCastManager());
        openVideo(video);
    }

    /**
     * Builds the episode screen for the device (TV, legacy or current), passing the episode as
     * "param_episode". It shows the screen in the section content under the tag
     * "BaseAssetsFragment". Null episodes and episodes the user cannot play stop early.
     */
    public void openEpisodeAssetFragment(Video episode) {

        if (episode == null)
            return;

        Fragment fragment;
        Timber.d("openEpisodeAssetFragment");

        if (!AppFeatures.canPlay(episode)) {
            // if user isn't premium, open new subscribe activity
            UiUtils.openSubscription(this, 0);
            return;
        }

        // TV devices always get the TV screen, so the legacy setting only matters on other
        // devices.
        if (App.instance.services.getDeviceInfo().isTv()) {
            fragment = new TvEpisodeAssetsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("param_episode", episode);
            fragment.setArguments(bundle);
        } else {
            if (useLegacyEpisodes) {
                fragment = new LegacyEpisodeAssetsFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("param_episode", episode);
                fragment.setArguments(bundle);
            } else {
                fragment = new EpisodeAssetsFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("param_episode", episode);
                fragment.setArguments(bundle);
            }
        }

        /*
         * Before loading episode details we pop back to BaseAssetsFragment
         * when it is the fragment shown in the section content.
         */
        if (isSectionContentShowing()) {
            // An earlier episode screen on top is popped so a new one does not stack over it.
            popBackStackTo("BaseAssetsFragment");
        }
        // The tag "BaseAssetsFragment" is what later popBackStackTo("BaseAssetsFragment") calls
        // look for.
        showInSectionContent(fragment, true, "BaseAssetsFragment");

        // The flag is cleared before openEpisode, so a later return to this episode does not
        // redirect into playback again.
        if (episode.getIsPostVideoRedirect()!= null && episode.getIsPostVideoRedirect()) {
            // Set False this value so it cannot be redirect twice
            episode.setIsPostVideoRedirect(false);
            openEpisode(episode);
        }
    }

    /**
     * Linear videos play in the header inside this activity, possibly after switching to the
     * matching OFS section. Other videos stop header playback and start PlaybackActivity. In both
     * cases the mini player is hidden afterwards.
     */
    public final void openVideo(Video video) {

        Timber.d("openVideo %s", video);
        // close nav bar
        org.greenrobot.eventbus.EventBus.getDefault().post(new CloseNavigationEvent());
        // Only checks that a mini player service exists; a missing one throws
        // NullPointerException.
        Objects.requireNonNull(App.instance.services.getMiniPlayer());

        // is the video given from the streaming live section?
        if (isLinearVideoAllowed(video)) {
            App.instance.services.getNowPlaying().setVideo(video);
            // Find out whether the channel is on one of the OFS channels of the current sections.
            boolean sectionChanged;
            String newSectionId = null;
            if (currentSection != null) {
                LiveData channelLiveData = RemoteConfigLiveData.current;
                String matchingChannel = currentSection.getSection();
                // Reads the OFS section ids from the current initial configuration. When the
                // configuration or its OFS part is missing, a fallback stream supplies the list.
                Object sectionStream = t_2.h((InitialConfigurationContent) channelLiveData.getValue()).f(InitialConfigurationContent::getOfsConfig)
                        .f(OfsConfig::getSectionIds).f(k.c.y.a::w1).a;
                List sectionIds = (List) ((p2) (sectionStream == null ? k.c.y.a.S() : sectionStream)).g(d0.c());
                // The current section is kept when it is an OFS section, otherwise the first OFS
                // id is used. Example: ids ["a","b"] with current "c" gives "a" and a changed
                // section. With current "b" it stays "b". An empty list gives null.
                if (matchingChannel == null || !sectionIds.contains(matchingChannel)) {
                    matchingChannel = !sectionIds.isEmpty() ? (String) sectionIds.get(0) : null;
                }
                newSectionId = matchingChannel;

                // A changed section is flagged on the playback view model and exposed as the
                // "section" user property. The header refresh below is told about the change.
                if (!currentSection.getSection().equals(newSectionId)) {
                    playbackViewModel.setSectionChanged(true);
                    // Expose the OFS section as a user property.
                    Router.setUserProperty("section", newSectionId);
                    sectionChanged = true;
                } else {
                    playbackViewModel.setSectionChanged(false);
                    sectionChanged = false;
                }
            } else {
                playbackViewModel.setSectionChanged(false);
                sectionChanged = false;
            }

            // A search screen on top is popped first, then the base screen beneath it. The result
            // tells whether the video opened from an inner screen.
            boolean searchPopped = popBackStackTo("SearchFragment");

            if (searchPopped) {
                //Pop Back Stack to Main Layout Fragment
                popBackStackTo("BaseAssetsFragment");
            } else {
                searchPopped = popBackStackTo("BaseAssetsFragment");
            }

            boolean alreadyPlaying = false;
            if (searchPopped) {

                String globalSection = newSectionId;
                Timber.d("openOrRestoreSection");

                // A null id or the same section keeps playback on the current section. Another id
                // opens that section through the controller when it is among the configured
                // sections.
                if (globalSection == null || globalSection.equalsIgnoreCase(currentSection.getSection())) {
                    playbackViewModel.setSection(currentSection);
                } else {
                    p2 sections = k.c.y.a.w1(ConfigProvider.getSections());
                    Object section = ((d2) ((d2) sections).b(new SectionIdFilter(globalSection))).c().a;
                    if (section != null) {
                        getSectionController().openSection((ConfigSection) section);
                    }
                }
                // Is this video already playing?
                Video playingVideo = playbackViewModel.currentVideo.getValue();
                // The same video counts as already playing only when no player fragment is shown.
                // When a player fragment is shown, playback is stopped so the header can take
                // over.
                if (playingVideo != null && playingVideo.equals(video) && !inPlayerFragment) {
                    alreadyPlaying = true;
                } else if (inPlayerFragment) {
                    playbackViewModel.stopPlayback();
                }
            }

            /*
             * Let the section handle what do we show in the header
             */
            VideoHeaderFragment header = videoHeaderFragment;
            // When the video is already playing, the header keeps its state. Otherwise it gets the
            // new video, its thumbnail when one is set, and a refresh.
            if (!alreadyPlaying && header != null) {
                Timber.d("updateVideo %s", video);

                // update model
                header.video = video;

                // set thumbnail(poster frame)
                if (!TextUtils.isEmpty(video.getThumbnailUrl())) {
                    App.instance.services.getImageLoader().load(video.getThumbnailUrl(), header.thumbnailView);
                }

                videoHeaderFragment.refresh(sectionChanged);
            }

        } else {
            // Playback is prepared and the header stopped before the new activity starts, so two
            // players do not run at once.
            AppFeatures.preparePlayback(video);
            playbackViewModel.stopPlayback();
            App.instance.services.getNowPlaying().setVideo(video);
            Intent intent = new Intent(CODESMainActivity.this, PlaybackActivity.class);
            intent.putExtra("param_video", video);
            // The orientation extra is added only on non-TV devices for videos with an aspect
            // ratio of at most 1.0.
            if (video.getAspectRatio() <= 1.0F && !App.instance.services.getDeviceInfo().isTv()) {
                intent.putExtra("param_orientation", 7);
            }
            startActivity(intent);

        }

        // The mini player is hidden after any video opens, because the new video takes over
        // playback.
        if (Router.isMiniPlayerVisible()) {
            Router.setMiniPlayerVisible(false);
        }
    }

    /**
     * Pops just one entry, and only when isFragmentInStack matches the tag and the state is not
     * yet saved. The return value tells callers whether that pop happened.
     */
    public boolean popBackStackTo(String tag) {
        boolean poppedBack = false;

        if (isFragmentInStack(tag)) {
            if (!getSupportFragmentManager().isStateSaved()) {
                getSupportFragmentManager().popBackStackImmediate();
                poppedBack = true;
            }
        }

        return poppedBack;
    }

    // Removing Fragment from given Fragment Tag
    public boolean removeFragmentByTag(String tag) {
        // Removes the fragment without touching the back stack. It returns false when nothing
        // carries the tag.
        boolean rootRemoved = false;

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);

        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            // Allowing state loss lets this run from onNewIntent or connectivity changes after
            // onSaveInstanceState.
            ft.commitAllowingStateLoss();
            rootRemoved = true;
        }

        return rootRemoved;
    }

    /**
     * Pops a TV menu entry. If a BaseFragment then fills the root layout, the whole activity stack
     * is cleared as well.
     */
    public void popTvMenuFragment() {
        popBackStackTo("TVMenuFragment");
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        if ((f != null) && (f instanceof BaseFragment)) {
            getSupportFragmentManager().popBackStackImmediate(null, 1);
        }
    }


    @Override
    public void resetSectionState() {
        getSectionController().resetState();
    }

    /**
     * Null fragments are ignored. The back stack entry, when requested, has no name, unlike the
     * tagged fragment.
     */
    public void replaceRootFragment(Fragment fragment, boolean backStack, String name) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.rootLayout, fragment, name);
            if (backStack) {
                ft.addToBackStack(null);
            }
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void clearSectionState() {
        getSectionController().clearState();
    }


    /**
     * Adds the fragment over the section content and always pushes it under its name, so
     * popBackStackTo(name) can find it. The fade animation is applied only when backstack is true.
     */
    public void showInSectionContent(Fragment fragment, boolean backstack, String name) {
        Timber.d("show %s", fragment);
        //Do nothing if activity's view has been destroyed
        View decorView = findViewById(R.id.section_content);
        // If the section content view is missing, nothing is added and only a warning is logged.
        if (decorView != null) {
            try {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                if (backstack) {
                    ft.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out, 0, 0);
                }

                ft.add(R.id.section_content, fragment, name);

                ft.addToBackStack(name);

                ft.commit();
            } catch (IllegalStateException e) {
                Timber.e("Unable to show CODESMainActivity");
            }
        } else {
            Timber.w("R.id.section_content is null");
        }
    }

    /** Closes what lies over the content (the navigation menu) before another screen opens. */
    public void hideOverlays() {
        // Uses the same CloseNavigationEvent that openVideo posts, so navigation subscribers close
        // their menu.
        org.greenrobot.eventbus.EventBus.getDefault().post(new CloseNavigationEvent());
    }

    /**
     * The view change runs on the UI thread through GlobalRadioVisibilityUpdater. The radio state
     * is synced after that is posted, and once before it too when showing.
     */
    public void setGlobalRadioVisible(boolean visibility) {
        Timber.d("showGlobalRadioButton: %s", visibility);
        if (visibility)
            GlobalRadio.sync();
        runOnUiThread(new GlobalRadioVisibilityUpdater(this, visibility));
        GlobalRadio.sync();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearNotificationBadge(ClearBadgeEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, since the section controller changes
        // views.
        getSectionController().clearBadge();
    }

    @Override
    public void refreshToolBarFragments() {

        // Resets each toolbar-owning fragment attached directly to the activity. Fragments nested
        // in child managers are not visited.
        if (getSupportFragmentManager().getFragments() != null) {

            int size = getSupportFragmentManager().getFragments().size();
            for (int i = 0; i < size; i++) {
                Fragment f = (Fragment) getSupportFragmentManager().getFragments().get(i);

                if (f instanceof ResettableToolBar) {
                    ResettableToolBar toolbarFragment = (ResettableToolBar) f;
                    toolbarFragment.resetToolBar();
                }
            }
        }
    }

    /** The toolbar's menu: the TV menu (a section reset for guests). */
    @Override
    public void openMenu() {
        // Delegates to the shared TvMenuOpener, passing this activity.
        TvMenuOpener.instance.accept(this);
    }

    /** Closes the navigation's open menu, as back does. */
    @Override
    public void closeMenu() {
        // Does nothing when there is no home fragment or no open menu.
        if (homeFragment != null) {
            Object menu = homeFragment.getOpenMenu().a;
            if (menu != null) {
                CloseMenuAction.INSTANCE.accept(menu);
            }
        }
    }

    @Override
    public void refresh() {
        refreshToolBarFragments();
    }

    @Override
    public void reset() {
        resetSectionState();
    }

    /**
     * The user's avatar and name changed: the toolbars are refreshed, as on UpdateToolBarEvent (this
     * covers the title too, so updateTitle keeps its empty default).
     */
    @Override
    public void updateAvatar() {
        refreshToolBarFragments();
    }

    /**
     * Handles back in priority order: overlay, guest section controller or open menu, menu event,
     * fullscreen player, web view history, search, the section's child stack, and finally the
     * default back. After the default, focus moves to whatever is now visible.
     */
    @Override
    public void onBackPressed() {
        Timber.d("onBackPressed");

        boolean captured = false;
        // An overlay that consumes the back press stops all further handling.
        if (App.instance.services.getOverlayController() != null && App.instance.services.getOverlayController().handleBackPress()) {
            return;
        }

        // Back button controller related to Home Fragment
        if (isGuest && isBackStackEmpty()) {
            // With an empty stack, guest navigation lets the section controller decide, and an
            // open navigation menu is closed otherwise.
            captured = getSectionController().handleBack();
        } else if (isBackStackEmpty() && homeFragment != null) {
            t_2 openMenu = homeFragment.getOpenMenu();
            Object menu = openMenu.a;
            if (menu != null) {
                CloseMenuAction.INSTANCE.accept(menu);
                captured = true;
            }
        }

        if (captured) {
            return;
        }

        // When the section controller reports its menu open, ShowMenuEvent is posted and nothing
        // is popped.
        if (getSectionController().isMenuOpen()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ShowMenuEvent());
            return;
        }

        Fragment f = getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        // A fullscreen player closes itself instead of being popped by the framework.
        if (f instanceof FullscreenPlayerFragment) {
            ((FullscreenPlayerFragment) f).close();
            return;
        } else if (f instanceof AuthFragment) {
            if (isGuest && Router.isLoggedIn()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ShowMenuEvent());
            } else if (!Router.isLoggedIn()) {

                // Leaving a login screen while logged out drops the routes that were waiting for
                // the login. Other auth modes keep them.
                if ("login".equalsIgnoreCase(((AuthFragment) f).mode)) {
                    Router.clearPendingRoutes();
                }
            }
        }

        // if web page maintains back press
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("WebViewFragment");
        // A visible web page walks its own history first. The web fragment is popped only once the
        // page cannot go back.
        if (fragment != null && fragment.isVisible()) {
            // if Web View has back pages, go back rather than pop
            WebViewFragment webViewFragment = (WebViewFragment) fragment;
            if (webViewFragment.webView.canGoBack()) {
                webViewFragment.webView.goBack();
            } else if (webViewFragment.getActivity() != null) {
                webViewFragment.getActivity().getSupportFragmentManager().popBackStack();
            }
            return;
        }

        // Leaving search restores the current section on the playback view model and reopens the
        // menu.
        if (popBackStackTo("SearchFragment")) {
            playbackViewModel.setSection(currentSection);
            org.greenrobot.eventbus.EventBus.getDefault().post(new ShowMenuEvent());
            return;
        }

        if (currentSection != null && currentSection.getTitle() != null) {
            // Pop Back stack or Fragments from Current Selected Section's Back Stack
            Fragment sectionFragment = getSupportFragmentManager().findFragmentByTag(currentSection.getTitle());

            // Playback is pointed back at the current section when at most one activity entry
            // remains.
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                playbackViewModel.setSection(currentSection);
            }

            // The section's child stack is unwound one entry at a time before the activity stack
            // is touched.
            if (sectionFragment != null && sectionFragment.isAdded() && sectionFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                sectionFragment.getChildFragmentManager().popBackStackImmediate();
                return;
            }
        }

        // Default handling pops the activity stack or, when it is empty, finishes the activity.
        super.onBackPressed();
        g_2<Fragment, View> getView = Fragment::getView;

        // Move the focus to the visible content
        Object focusedView = t_2.g(getSupportFragmentManager())
                .f(TopContentFragment.INSTANCE)
                .f(getView)
                .f(FocusableChild.INSTANCE)
                .a;
        // Focus goes to a focusable child of the top content fragment when one is found.
        if (focusedView != null)
            ((View) focusedView).requestFocus();

        p2 fragments = k.c.y.a.w1(getSupportFragmentManager().getFragments());
        // Defaults to false when no content fragment is found. The later focus moves then happen
        // only when a visible content fragment exists.
        Boolean isStackEmpty = (Boolean) ((t_2) ((d2) fragments).q(new q1(r2.REFERENCE, IsContentFragment.INSTANCE)))
                .f(IsFragmentVisible.INSTANCE)
                .j(Boolean.FALSE);

        // The menu is focused after the content, so when both views exist the menu ends up holding
        // the focus.
        if (isStackEmpty) {

            focusedView = t_2
                    .g(getSupportFragmentManager())
                    .f(ContentFragmentOf.INSTANCE)
                    .f(getView)
                    .f(ContentFocusView.INSTANCE)
                    .a;
            // focus the content fragment
            if (focusedView != null)
                ((View) focusedView).requestFocus();

            focusedView = t_2
                    .g(getSupportFragmentManager())
                    .f(MenuFragmentOf.INSTANCE)
                    .f(getView)
                    .f(MenuFocusView.INSTANCE)
                    .a;
            // focus the menu
            if (focusedView != null)
                ((View) focusedView).requestFocus();

        }

        // A search fragment that is still on the stack gets focus, provided it is added.
        if (isFragmentInStack("SearchFragment")) {

            focusedView = t_2
                    .g(getSupportFragmentManager())
                    .f(SearchFragmentOf.INSTANCE)
                    .a(IsAddedFragment.INSTANCE)
                    .f(getView)
                    .a;
            if (focusedView != null)
                ((View) focusedView).requestFocus();
        }

        // The TV menu view is made focusable before the request, since requestFocus fails on a
        // view that is not focusable.
        if (isFragmentInStack("TVMenuFragment")) {
            focusedView = t_2
                    .g(getSupportFragmentManager())
                    .f(TvMenuFragmentOf.INSTANCE)
                    .f(getView)
                    .f(TvMenuFocusView.INSTANCE)
                    .a;
            if (focusedView != null) {
                View view = (View) focusedView;
                view.setFocusable(true);
                view.requestFocus();
            }

        } else {
            // Onboarding is cleared only when the TV menu is not on top.
            org.greenrobot.eventbus.EventBus.getDefault().post(new ClearOnboardingEvent());
        }
    }

    @Subscribe
    public void onConnectivityChanged(ConnectivityChangedEvent connectivityEvent) {
        // Shares the same path as the onResume check, so the offline dialog and online reset
        // behave the same either way.
        onConnectionStateChanged(connectivityEvent.state);
    }

    /**
     * Sets up view models, theme flags and the init check, then the layout, background
     * transitions, analytics SDKs, nonce loading, the version check, the header and shadow, the TV
     * channel update and the billing client. Test launches are scheduled last. The order matters:
     * findViewById works only after setContentView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");

        // Both view models are scoped to this activity, so they survive configuration changes.
        // Observers bound to this lifecycle are removed on destroy.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        playbackViewModel = new ViewModelProvider(this).get(PlaybackViewModel.class);
        playbackViewModel.playbackState.observe(this, new PlaybackStateObserver(this));
        playbackViewModel.currentSection.observe(this, new SectionChangeObserver(this));
        playbackViewModel.currentVideo.observe(this, new CurrentVideoObserver(this));
        new ViewModelProvider(this).get(app.ui.header.viewmodel.HeaderViewModel.class).linearVideoState.observe(this, new app.ui.actions.LinearVideoStateConsumer(this));
        // Registered before the init check, so it is in place even when the activity finishes
        // early; onDestroy unregisters it.
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        homeFragment = new HomeFragment();
        permissionHelper = new DownloadPermissionHelper(this);
        // Missing theme values default to false for both flags.
        useLegacyEpisodes = (Boolean) themeConfig.f(AppTheme::useLegacyEpisodes).j(Boolean.FALSE);
        isGuest = (Boolean) themeConfig.f(AppTheme::isGuestNavigation).j(Boolean.FALSE);
        // Refresh state is reset at every creation. The return-from-background check in onResume
        // depends on that preference.
        Preferences.resetRefreshState();

        /*
         * Redirect to the splash activity and finish when the app is not initialized
         */
        if (!App.instance.initialized.get()) {
            // An app that is not initialized restarts through the splash activity, and no section,
            // header or SDK setup runs.
            Timber.w("preventing start of un-initialized app");
            SplashActivity.restart(this);
            finish();
            return;
        }

        // The overlay controller attaches only when present and enabled, and onDestroy releases
        // it.
        if (App.instance.services.getOverlayController() != null && App.instance.services.getOverlayController().isEnabled()) {
            App.instance.services.getOverlayController().attach(this, null);
        }

        /*
         * Setup Content View and App Sections
         */
        setContentView(getSectionController().getLayoutId());
        // Controller setup needs the layout in place, because it binds to views of the
        // controller's own layout.
        getSectionController().setup(this, this);

        /*
         * Setup global app theme from config
         */
        View bgFirstLayer = findViewById(R.id.background_first_layer);

        backgroundTransitions = new BackgroundTransitions();

        LinkedList<TransitionDrawable> transitions = new LinkedList<>();

        String bgUrl = (String) themeConfig
                .f(new BackgroundUrlResolver(this))
                .j(null);

        // The first background layer is loaded only when the theme resolves a non-empty background
        // URL.
        if (!TextUtils.isEmpty(bgUrl)) {
            UiUtils.loadBackground(this, bgFirstLayer, bgUrl);
            // The cast assumes loadBackground leaves a TransitionDrawable as the background. The
            // toolbar and tab bar backgrounds are cast the same way.
            transitions.add((TransitionDrawable) bgFirstLayer.getBackground());
        }

        if (findViewById(R.id.codes_tool_bar) != null) {
            transitions.add((TransitionDrawable) findViewById(R.id.codes_tool_bar).getBackground());
        }

        if (findViewById(R.id.tabBarBg) != null) {
            transitions.add((TransitionDrawable) findViewById(R.id.tabBarBg).getBackground());
        }

        // BackgroundTransitions gets the list even when it is empty.
        backgroundTransitions.drawables = transitions;

        /* If Kochava Enable */
        if (!AppFeatures.isDisabled(SdkFeature.KOCHAVA)) {
            // The tracker starts only when the feature is enabled and the app config has an id.
            Object kochavaId = appConfig
                    .f(AppConfig::getKochavaId)
                    .a;
            if (kochavaId != null) {
                ((KochavaTracker) App.instance.services.getKochavaTracker()).start((String) kochavaId);
            }
        }
        if (!AppFeatures.isDisabled(SdkFeature.COMSCORE)) {

            // The filters may reject the id or secret, and a rejected value becomes null.
            String comscoreId = (String) appConfig
                    .f(AppConfig::getComScoreId)
                    .a(ComscoreIdFilter.INSTANCE)
                    .j(null);
            String comscoreSecret = (String) appConfig
                    .f(AppConfig::getComScoreSecret)
                    .a(ComscoreSecretFilter.INSTANCE)
                    .j(null);
            // Tracking starts only with a non-empty id; the secret may still be null.
            if (!TextUtils.isEmpty(comscoreId)) {
                App.instance.services.getComscoreTracker().init(comscoreId, comscoreSecret);
                App.instance.services.getComscoreTracker().start();
            }
        }

        // Facebook setup runs whenever an accepted app id is present. The feature switch below
        // gates only auto logging and advertiser id collection.
        String fbAppId = (String) appConfig
                .f(AppConfig::getFacebookAppId)
                .a(FacebookAppIdFilter.INSTANCE)
                .j(null);
        if (!TextUtils.isEmpty(fbAppId)) {
            FacebookTracker facebookTracker = (FacebookTracker) App.instance.services.getFacebookTracker();
            facebookTracker.appId = fbAppId;
            Timber.d("setApplicationId %s", facebookTracker.appId);
            FacebookSdk.setApplicationId(facebookTracker.appId);

            facebookTracker = (FacebookTracker) App.instance.services.getFacebookTracker();
            Timber.d("onActivateApp %s", facebookTracker.appId);
            // Activation is skipped when the config disables auto logging. A missing setting
            // counts as not disabled.
            boolean disableFacebookAlwaysOn = (Boolean) ConfigProvider.getAppConfig()
                    .f(AppConfig::isFacebookAutoLogDisabled)
                    .j(Boolean.FALSE);
            if (!TextUtils.isEmpty(facebookTracker.appId) && !disableFacebookAlwaysOn) {
                AppEventsLogger.activateApp(facebookTracker.context, facebookTracker.appId);
                if (!AppFeatures.isDisabled(SdkFeature.FACEBOOK)) {
                    FacebookSdk.setAutoLogAppEventsEnabled(true);
                    FacebookSdk.setAdvertiserIDCollectionEnabled(true);
                }
            }

        }

        if (!AppFeatures.isDisabled(SdkFeature.TUNE)) {
            String tuneId = (String) appConfig
                    .f(AppConfig::getHasOffersId)
                    .j(null);
            String tuneKey = (String) appConfig
                    .f(AppConfig::getHasOffersKey)
                    .j(null);
            if (!TextUtils.isEmpty(tuneId) && !TextUtils.isEmpty(tuneKey)) {
                AppComponent services = App.instance.services;
                // The tracker is created on first use and stored in the services, so onResume
                // reuses the same instance.
                if (services.tuneTracker == null) {
                    services.tuneTracker = new AnalyticsTrackerBase(services.context);
                }
                AnalyticsTrackerBase tuneTracker = (AnalyticsTrackerBase) services.tuneTracker;
                Timber.d("init %s", tuneId);
                // Users who opted out get no measurement instance and no session tracking.
                if (!tuneTracker.isOptedOut()) {
                    Timber.d("ENABLE MAT FOR BUNDLE ID: %s", tuneTracker.context.getPackageName());
                    Context context = tuneTracker.context;
                    i.q.g_2 tune;
                    synchronized (i.q.g_2.class) {
                        // The shared instance is created once under a lock on its class. The id
                        // and key are applied only at that creation, and later activities reuse
                        // it.
                        if (i.q.g_2.s == null) {
                            i.q.g_2.s = new i.q.g_2();
                            i.q.g_2.s.b = context.getApplicationContext();
                            i.q.g_2.s.c = Executors.newSingleThreadExecutor();
                            i.q.g_2.s.c(tuneId, tuneKey);
                        }
                        tune = i.q.g_2.s;
                    }
                    tuneTracker.tune = tune;
                    // On launches after the first, a task runs on the instance's single-thread
                    // executor.
                    if (!Preferences.isFirstLaunch()) {
                        i.q.g_2 tuneInstance = tuneTracker.tune;
                        tuneInstance.c.execute(new n_2(tuneInstance, true));
                    }
                }
            }
        }

        // Start the Open Measurement SDK when it is enabled
        OmidTracker omidTracker = (OmidTracker) App.instance.services.getOmidTracker();
        // The enabled flag is stored on the tracker as part of the test. started ensures the SDK
        // setup runs once per tracker.
        if ((omidTracker.enabled = (Boolean) ConfigProvider.getAppConfig().f(OmidEnabledFlag.INSTANCE).j(Boolean.FALSE)) && !omidTracker.started) {
            LiveData remoteConfig = RemoteConfigLiveData.current;
            // A null remote config blocks start, but a config with no value yet counts as enabled.
            if (remoteConfig != null && (remoteConfig.getValue() != null ? ((InitialConfigurationContent) remoteConfig.getValue()).isOmidEnabled() : true)) {
                omidTracker.started = true;
                Context trackerContext = omidTracker.context;
                i.m.a.a.a.f omid = i.m.a.a.a.a.a;
                Context applicationContext = trackerContext.getApplicationContext();
                h_2.d(applicationContext, "Application Context cannot be null");
                // The SDK's own flag keeps the context, display density and window manager from
                // being captured twice.
                if (!omid.a) {
                    omid.a = true;
                    i.m.a.a.a.e.h_2 omidManager = i.m.a.a.a.e.h_2.a();
                    i.m.a.a.a.b.a volumeObserver = new i.m.a.a.a.b.a();
                    Handler omidHandler = new Handler();
                    omidManager.d = new i.m.a.a.a.b.d(omidHandler, applicationContext, volumeObserver, omidManager);
                    i.m.a.a.a.e.c.f.a_4 = applicationContext.getApplicationContext();
                    i.m.a.a.a.h.a.c = applicationContext.getResources().getDisplayMetrics().density;
                    i.m.a.a.a.h.a.a = (WindowManager) applicationContext.getSystemService("window");
                    i.m.a.a.a.e.e.b.a = applicationContext.getApplicationContext();
                }
                Timber.d("OMSDK Started: %s", i.m.a.a.a.a.a.a);
            }
        }


        String brightdataKey = (String) appConfig
                .f(AppConfig::getBrightAppId)
                .j(null);

        // When enabled and keyed, this only checks that the manager exists and logs the start.
        if (!AppFeatures.isDisabled(SdkFeature.BRIGHTDATA) && !TextUtils.isEmpty(brightdataKey)) {
            Objects.requireNonNull(App.instance.services.getBrightDataManager());
            Timber.i("startBrightSDK");
        }

        if (AppFeatures.isPalEnabled()) {
            PalNonceManager nonceManager = (PalNonceManager) (adsHelper = App.instance.services.getNonceProvider());
            // Consent settings forbid storage. The nonce loader is built with the same settings it
            // keeps.
            nonceManager.consentSettings = ConsentSettings.builder().allowStorage(Boolean.FALSE).build();
            nonceManager.nonceLoader = new NonceLoader(this, nonceManager.consentSettings);
        }

        Lifecycle lifecycle = getLifecycle();
        // The lifecycle tracker observes this activity's lifecycle only when a tracker key is
        // configured.
        Object lifecycleTrackerKey = viewModel.appConfig.f(AppConfig::getLifecycleTrackerKey).a;
        if (lifecycleTrackerKey != null) {
            App.instance.services.getLifecycleTracker().init((String) lifecycleTrackerKey);
            lifecycle.addObserver(App.instance.services.getLifecycleTracker());
        }

        // init connection state
        connectionState = ConnectionState.UNDEFINED;
        // Starting from UNDEFINED means the first onResume sees a state change and runs
        // onConnectionStateChanged.
        isOnline = true;

        // app version check
        if (TaskRunner.isReady() && !ConfigProvider.isVersionCheckDisabled()) {
            // The version check runs only when the task runner is ready and the config does not
            // disable it.
            AppVersionDispatcher dispatcher = AppVersionDispatcher.INSTANCE;
            AppVersionListener versionListener = new AppVersionListener(this);
            // The listener is added only when no equal listener is already registered, which
            // avoids duplicates across recreations.
            if (dispatcher.listeners.indexOf(versionListener) == -1) {
                dispatcher.listeners.add(versionListener);
            }

            VersionRequest versionRequest = dispatcher.request;
            RequestExecutor apiContext = dispatcher.apiContext;
            ApiEndpoint versionEndpoint = apiContext.endpoints.getRequest("get_app_versions");
            // The request URI comes from the "get_app_versions" endpoint. The handler on the main
            // looper lets the task report back on the UI thread.
            URI uri = URI.create(apiContext.requestFactory.create(versionEndpoint).build().toString());
            Handler appVersionHandler = new Handler(Looper.getMainLooper());
            versionRequest.uri = uri;
            ExecutorService executor = TaskRunner.executor;
            // A missing or shut down executor is replaced with a two-thread pool before the task
            // is submitted.
            if (executor == null || executor.isShutdown()) {
                TaskRunner.executor = Executors.newFixedThreadPool(2);
            }

            TaskRunner.executor.submit(new VersionCheckTask(appVersionHandler, versionRequest, true));
        }

        findViewById(R.id.global_radio_icon).setOnClickListener(new GlobalRadioClickListener(this));

        trackingHelper = new TrackingHelper();
        // Sections load after the tracking helper exists, and before the login snapshot and header
        // setup.
        getSectionController().loadSections();
        // Capture current status of login, it is checked again in onResume.
        wasLoggedIn = Router.isLoggedIn();

        videoHeaderLayout = findViewById(R.id.layout_video_header);

        Timber.d("initVideoHeader");
        // The header is added only when none is tagged "VideoHeaderFragment", so a recreated
        // activity keeps the restored header. videoHeaderFragment stays null in that case.
        if (getSupportFragmentManager().findFragmentByTag("VideoHeaderFragment") == null) {

            videoHeaderFragment = new TvVideoHeaderFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            // The header replaces anything in its container and is tagged so that the check above
            // can find it later.
            ft.replace(videoHeaderLayout.getId(), videoHeaderFragment, "VideoHeaderFragment");
            ft.commit();
        }

        headerShadow = findViewById(R.id.view_header_shadow);
        boolean hasShadowDisabled = (Boolean) themeConfig
                .f(AppTheme::isSectionHeaderShadowDisabled)
                .j(Boolean.FALSE);
        // The shadow is placed just under the header: the header's y plus its height. It is shown
        // unless the theme disables it.
        if (!hasShadowDisabled && headerShadow != null) {
            headerShadow.setVisibility(View.VISIBLE);
            headerShadow.setY(videoHeaderLayout.getY() + videoHeaderLayout.getHeight());

            headerShadow.setBackground((Drawable) themeConfig
                    .f(AppTheme::getSectionHeaderShadowColorValue)
                    .f(ShadowDrawableFactory.INSTANCE)
                    .j(null));

            float defShadowOffset = (Float) themeConfig
                    .f(AppTheme::getSectionHeaderShadowOffset)
                    .j(0f);
            // Height comes from the theme's shadow height, parsed and adjusted by the default
            // offset. Any missing step yields 0.
            headerShadow.getLayoutParams().height = (Integer) themeConfig
                    .f(AppTheme::getSectionHeaderShadowHeight)
                    .f(ShadowHeightParser.INSTANCE)
                    .f(new ShadowHeightCalculator(defShadowOffset))
                    .j(0);
        } else {
            if(headerShadow != null) {
                headerShadow.setVisibility(View.GONE);
            }
        }


        Timber.d("try Update TV Channel");
        // Reads the last TV channel update time from "prefs_channels", default 0. An update is due
        // only when the elapsed-time check says so, and the result defaults to false.
        boolean needsTVChannelUpdate = (Boolean) t_2
                .g(App.instance.getSharedPreferences("prefs_channels", 0).getLong("tv_channel_update_time", 0L))
                .f(ElapsedSinceUpdate.INSTANCE)
                .f(ChannelUpdateDue.INSTANCE)
                .j(Boolean.FALSE);

        if (needsTVChannelUpdate) {
            ((ChannelUpdater) App.instance.services.getTvChannelManager()).updateVideos(this);
        }

        BillingManager billingManager = (BillingManager) App.instance.services.getStoreRepository().billingManager;
        Context context = App.instance.services.context;
        // The billing client needs a context, so a null service context throws
        // IllegalArgumentException before the client is built.
        i.c.a.a.h_2 params = new i.c.a.a.h_2(true, false, null);

        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        billingManager.billingClient = new i.c.a.a.c(params, context, billingManager);
        // Called right after the client is assigned, so it works on the new client.
        billingManager.b();

        Object config = ConfigProvider.getAppConfig().a;
        // The result of the reload check is not used here.
        if (config != null) {
            ((AppConfig) config).shouldReloadOnResume();
        }

        // BEGIN TEST purposes only
        if (AppFeatures.testInfoPage.intValue() > 0) {
            // Creating a test info page object.
            CODESContentObject p = new Info();
            // Filled only when the test info page switch is above 0. The object opens five seconds
            // after creation through OpenInfoRunnable.
            p.setPrimaryId("10000001");
            p.setId("10000001");
            p.setDescription("This is a test info page with a description");
            p.setBrief("This is a test info page with a description");
            p.setName("Test Info Page");
            p.setThumbnailUrl("http://thumbnails.example/p/100000/thumbnail/entry_id/0_example/width/1280/height/720");
            p.setCategory("Action");
            p.setThumbnailFormat("widescreen");
            p.setAgeRestricted(false);

            // Launches the info page with a delay.
            Object infoPage = t_2.h(p).a;
            if (infoPage != null) {
                Info info = (Info) infoPage;
                // The 5000 ms delay lets sections and the header settle before the info page
                // opens.
                mainHandler.postDelayed(new OpenInfoRunnable(info), 5000L);
            }
        }  else if(AppFeatures.testDumpHeaders.intValue() > 0 ) {
            // The dump-headers test uses a different request link per switch value: above 2, above
            // 1, or the basic one otherwise.
            String url = "request://api.streaming.example%2Fdumpheaders%3F%26version%3D12.0";
            if (AppFeatures.testDumpHeaders.intValue() > 2){
                url = "request://%7B%22definition%22%3A%20%7B%22method%22%3A%20%22GET%22%2C%20%22endpoint%22%3A%20%22dumpheaders%22%2C%20%22type%22%3A%20%22dump_headers%22%2C%20%22parameters%22%3A%20%7B%22version%22%3A%20%2212.0%22%2C%20%22platform%22%3A%20%22ios%22%2C%20%22device_type%22%3A%20%22handset%22%7D%2C%20%22title%22%3A%20%22Dump%20Headers%22%7D%7D";
            } else if (AppFeatures.testDumpHeaders.intValue() > 1) {
                url = "request://%7B%22url%22%3A%20%22api.streaming.example%2Fdumpheaders%3F%26version%3D12.0%22%7D";
            }
            // Launched after five seconds through DeepLinkLauncher on the main handler.
            mainHandler.postDelayed(new DeepLinkLauncher(url), 5000L);

        }
        // END TEST
    }

    /**
     * Releases the overlay, ends the billing connection when a client exists, syncs the radio,
     * schedules cache cleanup, stops image loading and clears pending routes. It then detaches the
     * lifecycle counter and the permission helper and clears the remote config value.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (App.instance.services.getOverlayController() != null) {
            App.instance.services.getOverlayController().release();
        }

        Timber.d("onDestroy");

        BillingManager billingManager = (BillingManager) App.instance.services.getStoreRepository().billingManager;
        Timber.d("End Connection");
        // The billing connection ends only when a client is present.
        t_2 billingClient = billingManager.observeBillingClient();
        Object client = billingClient.a;
        if (client != null) {
            EndConnectionAction.INSTANCE.accept(client);
        }

        GlobalRadio.sync();

        Object config = ConfigProvider.getAppConfig().a;
        if (config != null) {
            ((AppConfig) config).shouldReloadOnResume();
        }

        // Clean the cached content in the background.
        ExecutorService executor = TaskRunner.executor;
        // A missing or shut down executor is replaced with a single thread, so cleanup can run
        // after the activity is gone.
        if (executor == null || executor.isShutdown()) {
            TaskRunner.executor = Executors.newSingleThreadExecutor();
        }
        TaskRunner.executor.submit(new CacheCleanupTask());

        App.instance.services.getImageLoader().stop();
        Router.clearPendingRoutes();
        // Dropping the home fragment keeps onPause and onResume from handing it to the Router
        // again.
        homeFragment = null;

        getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);

        // The progress dialog is dismissed and the callback dropped before the helper is released,
        // so neither refers to a destroyed activity.
        DownloadPermissionHelper helper = permissionHelper;
        ProgressDialog progressDialog = helper.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
            helper.progressDialog = null;
        }
        helper.callback = null;
        permissionHelper = null;

        // Clears the shared remote config. Readers then see a null value until a new one is set.
        RemoteConfigLiveData.current.setValue(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadComplete(DownloadCompletedEvent downloadCompletedEvent) {
        // Passes the finished recording download to the permission helper. The episode id is
        // logged along the way.
        DownloadPermissionHelper helper = permissionHelper;
        Timber.d("download for recording complete %s", downloadCompletedEvent.getEpisode().getEpisode().getId());
        helper.onRecordingDownloaded();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalRadioButtonRefresh(GlobalRadioRefreshEvent event) {
        // A refresh event hides the global radio button.
        setGlobalRadioVisible(false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the "route_from_player" action is handled, and only when "param_object" holds a
        // content object.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("route_from_player")) {
            Serializable object = intent.getSerializableExtra("param_object");
            if (object instanceof CODESContentObject) {
                CODESContentObject episode = (CODESContentObject) object;
                // Clean current stack
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.section_content);
                // An asset screen on top is popped, and any "SimplePlaybackFragment" is removed,
                // before the Router routes the episode.
                if (fragment instanceof BaseAssetsFragment) {
                    popBackStackTo("BaseAssetsFragment");
                }
                removeFragmentByTag("SimplePlaybackFragment");

                // Now Route Episode
                Router.route(episode);
            }
        }
    }

    @Override
    public void onPause() {
        // Tells the home route handler the host is paused, stops receiving EventBus events, and
        // stores the network state for onResume.
        super.onPause();
        Timber.d("onPause");

        RouteHandler routeHandler = homeFragment;
        if (routeHandler != null) {
            routeHandler.onHostPaused();
        }

        // Pairs with the registration in onResume, so @Subscribe handlers only run while the
        // activity is resumed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

        // This snapshot is compared in onResume; a state that changed while paused triggers
        // onConnectionStateChanged there.
        connectionState = ((NetworkMonitor) App.instance.services.networkMonitor).state;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DownloadPermissionHelper helper = permissionHelper;
        // Request 12 reports to the helper's callback and request 13 retries the download. Other
        // request codes are ignored.
        if (requestCode != 12) {
            if (requestCode == 13) {
                helper.handlePermissionResult(grantResults, new DownloadRetryAction(helper));
            }
        } else {
            DownloadPermissionHelper.Callback callback = helper.callback;
            helper.handlePermissionResult(grantResults, new PermissionGrantedAction(callback));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetAllSections(ResetSectionsEvent event) {
        // Every configured section fragment found by title is removed, so the next selection
        // builds fresh fragments.
        for (ConfigSection section : ConfigProvider.getSections()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(section.getTitle());
            if (fragment != null) {
                Timber.d("RemoveFragment: %s", fragment);

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                ft.commit();
            }
        }
        // These flags make onResume set up the controller again and make the next reselect run a
        // full selectSection. Header and playback are reset right away.
        sectionsReset = true;
        sectionReselectPending = true;
        if(videoHeaderFragment != null) {
            videoHeaderFragment.reset();
        }
        playbackViewModel.stopPlayback();
        playbackViewModel.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");

        // Clears onboarding, hands routing to the home fragment, applies any pending section
        // reset, and refreshes section state and toolbars. It also resumes measurement, handles
        // pending launch routes, listens for events, checks connectivity and restarts after a long
        // background stay. Last, it may resume playback.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ClearOnboardingEvent());

        Timber.i("Build info:\nApplicationId: com.example.androidtv\nVersionCode: 15212\nAppStructure: APP_STRUCTURE_TV\nServices:google\nisDebug: false");
        RouteHandler routeHandler = homeFragment;
        if (routeHandler != null) {
            // The home fragment becomes the Router's handler with this activity as host.
            routeHandler.host = this;
            Router.setRouteHandler(routeHandler);
        }
        Objects.requireNonNull(App.instance.services.getMiniPlayer());
        // Set up the controller again after a reset and select the first tab.
        if (sectionsReset) {
            sectionsReset = false;
            getSectionController().setup(this, this);
            if (homeFragment != null) {
                homeFragment.selectTab(0);

            }
        }

        resetSectionState();
        refreshToolBarFragments();

        AppComponent services = App.instance.services;
        // Uses the same lazily created tracker as onCreate, creating it here if onCreate did not.
        if (services.tuneTracker == null) {
            services.tuneTracker = new AnalyticsTrackerBase(services.context);
        }
        AnalyticsTrackerBase tuneTracker = (AnalyticsTrackerBase) services.tuneTracker;
        boolean isOptedOut = tuneTracker.isOptedOut();

        if (!isOptedOut) {

            // Session work runs only when the measurement instance was created in onCreate; it is
            // queued on that instance's executor.
            if (tuneTracker.tune != null) {
                Timber.d("resumeSession %s", this);
                i.q.g_2 tune = tuneTracker.tune;
                tune.c.execute(new i.q.h_2(tune, this));
                i.q.g_2 sessionTune = tuneTracker.tune;
                SharedPreferences preferences = sessionTune.b.getSharedPreferences("com.mobileapptracking", 0);
                // The installed marker is written once. When it is missing, the instance records a
                // first install.
                if (!preferences.contains("mat_installed")) {
                    preferences.edit().putBoolean("mat_installed", true).commit();
                    sessionTune.k = true;
                }
                sessionTune.q = false;
                i.q.b event = new i.q.b("session");
                sessionTune.c.execute(new i.q.p_2(sessionTune, event));
            }
        }

        /* When returning from a video that was launched via launch parameters we stay in this activity
         * and do not refresh the content player.
         * */
        boolean returningFromVideoWithQueryParams = false;
        if (TaskRunner.isReady() && videoHeaderLayout != null) {
            // With a logged-out user whose next pending route is a video from launch parameters,
            // the base screen is popped and playback is not resumed below.
            CODESContentObject preserved;
            if (!Router.isLoggedIn() && (preserved = (Video) t_2.h(Router.getPendingRoutes().peek())
                    .a(IsVideoObject.INSTANCE)
                    .f(ToVideo.INSTANCE)
                    .j(null)) != null && preserved.isFromLaunchParameters()) {
                returningFromVideoWithQueryParams = preserved.isFromLaunchParameters();
                popBackStackTo("BaseAssetsFragment");
            }

            boolean isForcingSectionReload = (Boolean) appConfig
                    .f(AppConfig::shouldReloadOnResume)
                    .j(Boolean.FALSE);
            if (isForcingSectionReload) {
                Objects.requireNonNull(App.instance.services.getDeepLinkManager());
            }
            // Pending playback starts three seconds after resume, through the header view's
            // message queue.
            videoHeaderLayout.postDelayed(Router::startPendingPlayback, 3000L);

        }
        // subscribing for local events
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // handle network changes
        Timber.i("checking connectivity...");
        // Only a state different from the one stored in onPause triggers the connectivity
        // handling, and then it is stored.
        ConnectionState state = ((NetworkMonitor) App.instance.services.networkMonitor).state;
        if (state != connectionState) {
            onConnectionStateChanged(state);
            connectionState = state;
        }

        boolean returnedFromBackground;
        // The flag from the lifecycle counter is consumed here, so one background stay leads to at
        // most one check.
        if (lifecycleCallbacks.mainStopped) {
            lifecycleCallbacks.mainStopped = false;
            returnedFromBackground = true;
        } else {
            returnedFromBackground = false;
        }
        // Defaults to true, and a current video's content settings can turn it off.
        boolean refreshOnReturnFromBackground = (Boolean) App.instance.services.getContentRepository()
                .getCurrent()
                .a(ObjectType.VIDEO::isTypeFor)
                .f(ContentSettingsOf.INSTANCE)
                .f(RefreshOnReturnFlag.INSTANCE)
                .j(Boolean.TRUE);

        if (returnedFromBackground && refreshOnReturnFromBackground) {
            // Restart the app when it was kept in the background for too long
            long currentTime = System.currentTimeMillis();
            Integer refreshSeconds = App.instance.services.getConfigRepository().getConfig().getSettings().getRefreshIntervalSeconds();
            long refreshMs = refreshSeconds != null ? TimeUnit.SECONDS.toMillis(refreshSeconds.intValue()) : AppFeatures.defaultRefreshIntervalMs;
            long lastRefreshTime = Preferences.getPreferences().getLong("last_refresh_time", -1L);
            // A stored time of -1 means no refresh yet, which never restarts. Example: 600 seconds
            // gives 600,000 ms, so a last refresh 700,000 ms ago restarts through the splash
            // activity.
            boolean needsRefresh = lastRefreshTime != -1L && currentTime - lastRefreshTime > refreshMs;

            if (needsRefresh) {
                Preferences.resetRefreshState();
                SplashActivity.restart(this);
                return;
            }
        }


        // Channels are refreshed once after a start that began logged in.
        if (wasLoggedIn) {
            wasLoggedIn = false;
            ChannelManager.getInstance().refresh();
        }

        // The header resumes only when nothing is on the activity stack, no mini player is shown
        // and no launch-parameter video is returning.
        if (!returningFromVideoWithQueryParams && isBackStackEmpty() && !Router.isMiniPlayerVisible()) {
            //Refresh the content player
            playbackViewModel.resumePlayback();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowErrorDialog(ErrorDialogEvent event) {
        // Shown with the not-premium title and the event's message text.
        UiUtils.showMessageDialog(this, R.string.not_premium_title, event.message);
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");
        // Back stack changes then reach onBackStackChanged, and therefore the section controller.
        FragmentManager fm = getSupportFragmentManager();
        // This activity is added to the manager's listeners on start and removed on stop, so
        // onBackStackChanged() is called only while the activity is started.
        fm.addOnBackStackChangedListener(this);

        ((FirebaseAnalyticsTracker) App.instance.services.getAnalytics()).logSessionStart();

        // The session start event carries the user state and the fixed partner value "Android".
        HashMap<String, String> params = new HashMap<>();
        params.put("User State", DeviceUtils.getUserState());
        params.put("Partner", "Android");
        ((FirebaseAnalyticsTracker) App.instance.services.getAnalytics()).logEventWithParams(
                R.string.event_session_start,
                params
        );

        // First-start work runs once per process, since firstStart is cleared below, and only when
        // the task runner is ready.
        if (App.instance.firstStart && TaskRunner.isReady()) {
            if (requiresParentalEmail) {
                if (!Preferences.isFirstLaunch() && App.instance != null) {
                    if (Preferences.getParentEmail() == null) {
                        // Without a stored parent email after the first launch, a non-cancelable
                        // dialog offers decline, continue and ask later. A non-empty email starts
                        // push registration instead.
                        OptOutDeclineListener declineListener = OptOutDeclineListener.INSTANCE;
                        OptOutContinueListener continueListener = new OptOutContinueListener(this);
                        AskLaterListener askLaterListener = AskLaterListener.INSTANCE;
                        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
                        dialogBuilder.setTitle(UiUtils.fromHtml(getResources().getString(R.string.hey)));
                        dialogBuilder.setMessage(R.string.request_opt_out);
                        dialogBuilder.setNegativeButton(R.string.no_thanks, declineListener);

                        dialogBuilder.setNeutralButton(R.string.yes_continue, continueListener);

                        dialogBuilder.setPositiveButton(R.string.ask_again_later, askLaterListener);
                        dialogBuilder.setCancelable(false);
                        androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
                        dialog.show();
                        UiUtils.styleDialog(dialog);
                    } else if (!TextUtils.isEmpty(Preferences.getParentEmail())) {
                        ((GoogleNotificationManager) pushService).start(this, registrationListener);
                    }
                }
            } else {
                // When no parental email is required, the device id value is stored and push
                // registration starts at once.
                Preferences.putString("parentsEmailAddress", "device_id");
                ((GoogleNotificationManager) pushService).start(this, registrationListener);
            }
            // set first launch false
            if (Preferences.isFirstLaunch()) {
                // The first launch flag is cleared here, so later starts take the non-first-launch
                // paths.
                Preferences.putBoolean("param_first_launch", false);
            }

            // set application launch time stamp
            String currentTime = String.valueOf(System.currentTimeMillis());
            // The launch time is stored only while the "-1" default is still in place, so it keeps
            // the first launch time.
            if (Preferences.getString("param_launch_time_stamp", "-1").equals("-1")) {
                Preferences.putString("param_launch_time_stamp", currentTime);
            }
            ((Boolean) ConfigProvider.getAppConfig().f(AppConfig::isFacebookAutoLogDisabled).j(Boolean.FALSE)).booleanValue();
        }

        App.instance.firstStart = false;
        String platformName = App.instance.services.getConfigRepository().getConfig().getDevice().getPlatform();
        // For that platform, a terms dialog appears on each start until the "accept_terms_popup"
        // preference becomes false. It offers exit or continue and includes the app name and terms
        // URL.
        if (platformName != null && platformName.equalsIgnoreCase("xiaomi")
                && Preferences.getBoolean("accept_terms_popup", true)) {
            String appName = getResources().getString(R.string.app_name);
            String termsUrl = (String) ConfigProvider.getAppConfig()
                    .f(AppConfig::getTermsUrl)
                    .j("");
            UiUtils.showTwoButtonDialog(this, R.string.accept_terms_popup_title,
                    getResources().getString(R.string.accept_terms_popup_description, appName, termsUrl),
                    R.string.accept_terms_popup_exit, new ExitOnDeclineListener(this), R.string.accept_terms_popup_continue,
                    AcceptTermsListener.INSTANCE);
        }

        BillingManager billingManager = (BillingManager) App.instance.services.getStoreRepository().billingManager;
        Objects.requireNonNull(billingManager);
    }


    @Override
    public void onStop() {
        super.onStop();
        Timber.d("onStop");
        ((FirebaseAnalyticsTracker) App.instance.services.getAnalytics()).logSessionEnd();

        // Pairs with onStart, so back stack changes made while stopped do not reach the section
        // controller.
        getSupportFragmentManager().removeOnBackStackChangedListener(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateToolBar(UpdateToolBarEvent event) {
        // Same toolbar refresh as updateAvatar and refresh(), driven by an event.
        refreshToolBarFragments();
    }

    @Override
    public void onBackStackChanged() {
        // Called only between onStart and onStop; it keeps the section controller in step with the
        // back stack.
        getSectionController().updateState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMessageDialog(MessageEvent event) {
        // The message goes to a dialog fragment under "param_message" and is shown with the tag
        // "MessageFragment".
        Message message = event.message;
        Bundle b = new Bundle();
        b.putSerializable("param_message", message);
        MessageDialogFragment msgDialog = new MessageDialogFragment();
        msgDialog.setArguments(b);
        msgDialog.show(getSupportFragmentManager(), "MessageFragment");
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    // Counting activities started to know whether this activity is foreground or not
    public static class StartedActivityCounter extends ActivityLifecycleAdapter {
        /**
         * Counts activity starts minus stops across the whole application, since the counter is
         * registered with the Application.
         */
        public int startedCount = 0;
        /**
         * Set when this main activity stops while startedCount reads 0. onResume consumes it as a
         * return from background.
         */
        public boolean mainStopped = false;

        @Override
        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);

            // Counts every started activity in the app, not only this one.
            startedCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);

            // The check reads startedCount before this stop is subtracted.
            if (activity instanceof CODESMainActivity && startedCount == 0) {
                mainStopped = true;
            }

            startedCount--;
        }


    }
}
