/*
 * Builds the app's services and hands them out through getters, often under several names for one
 * object. Field initialisers make most services, the constructor adds the ones that need the
 * Context, and setUpNetwork later fills the request fields, which stay null until it runs. The
 * purchase manager, launcher channel updater and watched store are made lazily under the
 * component's own lock, so none of these three lazy getters builds its object twice. player and
 * getCueManager go through the current playback session on each call, so a session must exist when
 * they are called.
 */
package app.core.di;

import android.content.Context;

import java.util.Locale;

import com.prinorix.storage.LocalContentManager;

import app.analytics.AdjustTracker;
import app.analytics.AdvertisingIdProvider;
import app.analytics.AnalyticsDispatcher;
import app.analytics.AnalyticsTrackerBase;
import app.analytics.BrightDataManager;
import app.analytics.ComscoreTracker;
import app.analytics.DataZoomAnalytics;
import app.analytics.FirebaseAnalyticsTracker;
import app.analytics.KochavaTracker;
import app.analytics.LifecycleTracker;
import app.analytics.SessionManager;
import app.analytics.SessionManagerProvider;
import app.analytics.VideoAnalytics;
import app.billing.PurchaseManager;
import com.prinorix.purchase.storage.PurchaseDataBase;
import app.billing.StoreRepository;
import app.config.ConfigManager;
import app.config2.ConfigHolder;
import app.config.permissions.PermissionRepository;
import app.core.analytics.RegionCallback;
import app.core.ads.PalNonceManager;
import app.core.analytics.FacebookTracker;
import app.core.analytics.OmidTracker;
import app.core.user.RemoteConfigLiveData;
import app.core.config.device.DeviceInfo;
import app.core.data.ConfigProvider;
import app.core.links.LinkHandler;
import app.core.network.state.NetworkMonitor;
import app.core.overlay.OverlayController;
import app.core.session.ContentRepository;
import app.core.session.MiniPlayer;
import app.core.session.NowPlaying;
import app.core.ui.sections.SectionController;
import app.core.ui.sections.TabbedSectionController;
import app.core.video.ads.nonce.NonceProvider;
import app.main.casting.CastManager;
import app.main.nocast.DisabledCastManager;
import app.main.user.account.UserSession;
import app.network.ContentLoader;
import app.network.RequestExecutor;
import app.network.RequestQueue;
import app.network.request.RequestFactory;
import app.notifications.push.VideoSync;
import app.tvchannel.ChannelUpdater;
import app.tvchannel.NotificationUpdater;
import app.tvchannel.TvChannelUpdater;
import app.tv.style.TextStyleProvider;
import app.ui.helpers.AppUtils;
import app.ui.images.AvatarLoader;
import app.ui.tracking.ConsentProvider;

/**
 * The app's one service component. App holds it under several names (services, component,
 * components, core, dependencies, appComponent). Each service is made once, for real; the
 * network ones once the settings are read (setUpNetwork).
 */
public class AppComponent {
    /**
     * The Context given to the constructor; it is passed to each service that needs one, including
     * the lazily made channel updater and watched store.
     */
    public final Context context;
    /**
     * Made here but not initialised; ConfigProvider.getConfig calls initialize on it when the
     * settings have not been read yet.
     */
    public final ConfigManager configManager = new ConfigManager();
    public final ConfigProvider configProvider = new ConfigProvider();
    public final UserSession sessionStore;
    public final UserSession userSession;
    public final LocalContentManager localContent = new LocalContentManager();
    /**
     * These five names share the single LocalContentManager above; they must stay below
     * localContent, because a simple-name forward reference in an initialiser does not compile.
     */
    public final LocalContentManager localContentManager = localContent;
    public final LocalContentManager userContent = localContent;
    public final LocalContentManager userData = localContent;
    public final LocalContentManager favorites = localContent;
    public final LocalContentManager favoritesManager = localContent;
    public final TextStyleProvider textStyleProvider = new TextStyleProvider();
    public final AvatarLoader imageLoader;
    public final ConsentProvider consentProvider = new ConsentProvider();
    public final NetworkMonitor networkMonitor;
    public final ContentRepository contentRepository = new ContentRepository();
    public final NowPlaying nowPlaying = new NowPlaying();
    public final MiniPlayer miniPlayer = new MiniPlayer();
    public final LinkHandler linkHandler = new LinkHandler();
    public final OverlayController overlayController = new OverlayController();
    /**
     * Declared as SectionController, so callers see only that type, although the object is a
     * TabbedSectionController.
     */
    public final SectionController sectionController = new TabbedSectionController();
    public final PalNonceManager nonceProvider = new PalNonceManager();
    public final CastManager castManager = new DisabledCastManager();
    public final StoreRepository storeRepository = new StoreRepository();
    public final PermissionRepository permissionRepository = new PermissionRepository();
    /** Made on first use: its purchase storage reads App.instance.component, set after this constructor. */
    public PurchaseManager purchaseManager;
    /** The Room database "receipts", opened once by the first PurchaseRepository. */
    public PurchaseDataBase purchaseDataBase;
    /**
     * These fields are final and have no initialiser, so the constructor must assign each one or
     * the class fails to compile.
     */
    public final FirebaseAnalyticsTracker analytics;
    public final AnalyticsDispatcher analyticsDispatcher;
    public final AdjustTracker adjustTracker;
    public final KochavaTracker kochavaTracker;
    /**
     * getSessionManager returns this object as a SessionManager, while sessionManager and
     * partnerTracker return it as a SessionManagerProvider; all three getters hand out this one
     * object.
     */
    public final SessionManagerProvider sessionManager = new SessionManagerProvider();
    public final AdvertisingIdProvider advertisingIdProvider;
    public final ComscoreTracker comscoreTracker = new ComscoreTracker();
    public final LifecycleTracker lifecycleTracker = new LifecycleTracker();
    public final BrightDataManager brightDataManager = new BrightDataManager();
    public final FacebookTracker facebookTracker;
    public final OmidTracker omidTracker;
    /** Made with the component, so it follows the remote config from the first load on. */
    public final RemoteConfigLiveData remoteConfig = RemoteConfigLiveData.current;
    /**
     * Typed as DataZoomAnalytics here but handed out by getVideoAnalytics as a VideoAnalytics.
     */
    public final DataZoomAnalytics videoAnalytics = new DataZoomAnalytics();
    /** The viewer's region as the start found it (consent asked first or not). */
    public RegionCallback regionCallback;
    /** Made by the main screen when it first starts the TUNE SDK. */
    public AnalyticsTrackerBase tuneTracker;

    /** The request executor under the names its callers use; set by setUpNetwork. */
    public RequestQueue requestQueue;
    /**
     * Like requestQueue, these four aliases, requestFactory and contentLoader stay null until
     * setUpNetwork runs.
     */
    public RequestQueue requestManager;
    public RequestQueue requestExecutor;
    public RequestQueue apiClient;
    public RequestQueue api;
    public RequestFactory requestFactory;
    public ContentLoader contentLoader;

    /**
     * Field initialisers, including those declared below this constructor, run in textual order
     * before this body, so none of them can use the services assigned here.
     */
    public AppComponent(Context context) {
        this.context = context;
        // One UserSession serves under both names.
        this.sessionStore = this.userSession = new UserSession(context);
        this.imageLoader = new AvatarLoader(context);
        this.networkMonitor = new NetworkMonitor(context);
        this.analytics = new FirebaseAnalyticsTracker(context);
        this.analyticsDispatcher = new AnalyticsDispatcher(context);
        this.adjustTracker = new AdjustTracker(context);
        this.kochavaTracker = new KochavaTracker(context);
        this.advertisingIdProvider = new AdvertisingIdProvider(context);
        this.facebookTracker = new FacebookTracker(context);
        this.omidTracker = new OmidTracker(context);
    }

    /** Makes the network services, which read the base URL from the settings just loaded. */
    public void setUpNetwork() {
        // Each call makes a fresh loader and executor and repoints every alias, so any object that
        // kept the earlier executor goes on using it.
        contentLoader = new ContentLoader();
        RequestExecutor executor = new RequestExecutor(contentLoader);
        // The chained assignment gives all five request fields the same executor instance.
        requestQueue = requestManager = requestExecutor = api = apiClient = executor;
        // The factory is taken from the executor just made, so the two always belong together.
        requestFactory = executor.requestFactory;
    }

    // configuration

    public ConfigManager getConfigManager() {
        return configManager;
    }

    /** The settings file, app config and theme as ConfigManager holds them. */
    public ConfigHolder getConfiguration() {
        // Delegates on every call, so the holder returned is whatever ConfigManager holds at that
        // moment.
        return configManager.getConfiguration();
    }

    /**
     * getConfigRepository and getConfigProvider return the same ConfigProvider.
     */
    public ConfigProvider getConfigRepository() {
        return configProvider;
    }

    public ConfigProvider getConfigProvider() {
        return configProvider;
    }

    /**
     * These five getters all return the DeviceInfo singleton rather than a field of this
     * component.
     */
    public DeviceInfo getDeviceInfo() {
        return DeviceInfo.getInstance();
    }

    public DeviceInfo deviceInfo() {
        return DeviceInfo.getInstance();
    }

    public DeviceInfo screenInfo() {
        return DeviceInfo.getInstance();
    }

    public DeviceInfo device() {
        return DeviceInfo.getInstance();
    }

    public DeviceInfo deviceType() {
        return DeviceInfo.getInstance();
    }

    /**
     * Asks AppUtils for the app locale on each call instead of caching it.
     */
    public Locale getLanguageSettings() {
        return AppUtils.getAppLocale();
    }

    // look

    public TextStyleProvider textStyles() {
        // All six look getters return the one TextStyleProvider.
        return textStyleProvider;
    }

    public TextStyleProvider getTextStyles() {
        return textStyleProvider;
    }

    public TextStyleProvider getTextStyleProvider() {
        return textStyleProvider;
    }

    public TextStyleProvider getFontProvider() {
        return textStyleProvider;
    }

    public TextStyleProvider getFonts() {
        return textStyleProvider;
    }

    public TextStyleProvider theme() {
        return textStyleProvider;
    }

    /**
     * getImageLoader, imageLoader and avatarLoader all return the AvatarLoader made in the
     * constructor.
     */
    public AvatarLoader getImageLoader() {
        return imageLoader;
    }

    public AvatarLoader imageLoader() {
        return imageLoader;
    }

    public AvatarLoader avatarLoader() {
        return imageLoader;
    }

    public SectionController getSectionController() {
        return sectionController;
    }

    public OverlayController getOverlayController() {
        return overlayController;
    }

    // content and navigation

    public ContentRepository getContentRepository() {
        return contentRepository;
    }

    public NowPlaying getNowPlaying() {
        return nowPlaying;
    }

    public MiniPlayer getMiniPlayer() {
        return miniPlayer;
    }

    public LinkHandler getLinkHandler() {
        return linkHandler;
    }

    /**
     * Returns the same LinkHandler as getLinkHandler.
     */
    public LinkHandler getDeepLinkManager() {
        return linkHandler;
    }

    /**
     * Returns the final DisabledCastManager made with the component; no other cast manager is ever
     * assigned here.
     */
    public CastManager getCastManager() {
        return castManager;
    }

    public StoreRepository getStoreRepository() {
        return storeRepository;
    }

    public StoreRepository getShopManager() {
        return storeRepository;
    }

    /**
     * Builds the manager on the first call. The lock stops two threads from building two managers,
     * and reading the public field before this first call gives null.
     */
    public synchronized PurchaseManager purchaseManager() {
        if (purchaseManager == null) {
            // storeRepository and permissionRepository are final fields with initialisers, so both
            // are set by the time this line runs.
            purchaseManager = new PurchaseManager(storeRepository.billingManager, permissionRepository);
        }
        return purchaseManager;
    }

    /**
     * Follows the same lazy path as purchaseManager().
     */
    public PurchaseManager getPurchaseManager() {
        return purchaseManager();
    }

    public PermissionRepository getPermissionManager() {
        return permissionRepository;
    }

    // consent and tracking

    public ConsentProvider getConsentProvider() {
        return consentProvider;
    }

    /** The share actions' settings. */
    public final app.analytics.ShareConfig shareConfig = new app.analytics.ShareConfig();

    /**
     * Returns the field of the same name; Java keeps method and field names apart, so the two can
     * share one.
     */
    public app.analytics.ShareConfig shareConfig() {
        return shareConfig;
    }

    /** Where the main screen's navigation is (the section shown). */
    public final app.ui.navigation.NavigationController navigation = new app.ui.navigation.NavigationController();

    public app.ui.navigation.NavigationController navigation() {
        return navigation;
    }

    /** The app's stored preferences. */
    public android.content.SharedPreferences prefs() {
        // Fetches the SharedPreferences from Preferences on each call; the component keeps no
        // reference to them.
        return app.prefs.Preferences.getPreferences();
    }

    /**
     * getAnalytics and analytics both return the FirebaseAnalyticsTracker made in the constructor.
     */
    public FirebaseAnalyticsTracker getAnalytics() {
        return analytics;
    }

    public FirebaseAnalyticsTracker analytics() {
        return analytics;
    }

    public AnalyticsDispatcher getAnalyticsDispatcher() {
        return analyticsDispatcher;
    }

    /**
     * getAdjustTracker and adjustTracker return the same field, and the Kochava pair below works
     * the same way.
     */
    public AdjustTracker getAdjustTracker() {
        return adjustTracker;
    }

    public AdjustTracker adjustTracker() {
        return adjustTracker;
    }

    public KochavaTracker getKochavaTracker() {
        return kochavaTracker;
    }

    public KochavaTracker kochavaTracker() {
        return kochavaTracker;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public SessionManagerProvider sessionManager() {
        return sessionManager;
    }

    public SessionManagerProvider partnerTracker() {
        return sessionManager;
    }

    public AdvertisingIdProvider advertisingIdProvider() {
        return advertisingIdProvider;
    }

    public ComscoreTracker getComscoreTracker() {
        return comscoreTracker;
    }

    public LifecycleTracker getLifecycleTracker() {
        return lifecycleTracker;
    }

    public BrightDataManager getBrightDataManager() {
        return brightDataManager;
    }

    public FacebookTracker getFacebookTracker() {
        return facebookTracker;
    }

    public OmidTracker getOmidTracker() {
        return omidTracker;
    }

    /**
     * Returns the PalNonceManager field as a NonceProvider.
     */
    public NonceProvider getNonceProvider() {
        return nonceProvider;
    }

    public VideoAnalytics getVideoAnalytics() {
        return videoAnalytics;
    }

    // launcher

    /** The launcher's channel (API 26 and newer) or its recommendations (older): made on first use. */
    public ChannelUpdater channelUpdater;

    /**
     * Lazy and synchronized on the component, sharing its lock with purchaseManager() and
     * getWatchedStore(); the first call fixes which kind of updater is used for the life of the
     * component.
     */
    public synchronized ChannelUpdater getChannelUpdater() {
        if (channelUpdater == null) {
            // For example, a device on API 26 or newer gets a TvChannelUpdater, and one on API 25
            // gets a NotificationUpdater.
            channelUpdater = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                    ? new TvChannelUpdater(context) : new NotificationUpdater(context);
        }
        return channelUpdater;
    }

    public ChannelUpdater getTvChannelManager() {
        return getChannelUpdater();
    }

    /**
     * Returns the same updater as a VideoSync, so a VideoSync caller also triggers the lazy
     * creation.
     */
    public VideoSync getVideoSync() {
        return getChannelUpdater();
    }

    /**
     * Returns null before setUpNetwork, so callers reached during start-up must check for it.
     */
    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    // playback

    public final app.core.config.sessions.PlaybackSessions playbackSessions = new app.core.config.sessions.PlaybackSessions();
    /**
     * Holds its own LayoutSettings, a separate object from the layoutSettings field below, so
     * changes made through one are not seen through the other.
     */
    public final app.core.data.layout.LayoutConfig layoutConfig = new app.core.data.layout.LayoutConfig();
    public app.sync.WatchedStore watchedStore;
    public app.core.system.broadcast.BroadcastRegistration broadcastRegistration;

    /**
     * getPlaybackSessions, getPlaybackManager and getPlayback all return this one
     * PlaybackSessions.
     */
    public app.core.config.sessions.PlaybackSessions getPlaybackSessions() {
        return playbackSessions;
    }

    public app.core.config.sessions.PlaybackSessions getPlaybackManager() {
        return playbackSessions;
    }

    public app.core.config.sessions.PlaybackSessions getPlayback() {
        return playbackSessions;
    }

    public app.core.data.layout.LayoutConfig getLayoutConfig() {
        return layoutConfig;
    }

    /** The content the viewer is on, kept across playback (ContentRepository). */
    public ContentRepository getCurrentContent() {
        // Returns the same ContentRepository as getContentRepository.
        return contentRepository;
    }

    /**
     * Made on the first call with the component's Context, under the same lock as the other lazy
     * getters.
     */
    public synchronized app.sync.WatchedStore getWatchedStore() {
        if (watchedStore == null) {
            watchedStore = new app.sync.WatchedStore(context);
        }
        return watchedStore;
    }

    /**
     * Delegates to getWatchedStore, so watch-history callers also go through the lazy creation.
     */
    public app.sync.WatchedStore getWatchHistory() {
        return getWatchedStore();
    }

    public final app.store.SessionStore adSessionStore = new app.store.SessionStore();
    public final app.config.showcase.ShowcaseRepository showcases = new app.config.showcase.ShowcaseRepository();

    /** This run's ad memory (the app-wide session store of the ad trackers). */
    public app.store.SessionStore sessionStore() {
        // Unlike the sessionStore field, which holds the UserSession, this method returns the
        // separate ad SessionStore.
        return adSessionStore;
    }

    public app.config.showcase.ShowcaseRepository showcaseRepository() {
        return showcases;
    }

    /**
     * Each tracker here is made once with the component and has a single getter below.
     */
    public final app.analytics.AnalyticsTracker analyticsTracker = new app.analytics.AnalyticsTracker();
    public final app.analytics.AttributionTracker attributionTracker = new app.analytics.AttributionTracker();
    public final app.analytics.MarketingTracker marketingTracker = new app.analytics.MarketingTracker();
    public final app.analytics.EngagementTracker engagementTracker = new app.analytics.EngagementTracker();
    public final app.analytics.MilestoneTracker milestoneTracker = new app.analytics.MilestoneTracker();
    public final app.analytics.VideoAnalyticsHelper videoAnalyticsHelper = new app.analytics.VideoAnalyticsHelper();
    public final app.analytics.tracking.EventTracker eventTracker = new app.analytics.tracking.EventTracker();

    public app.analytics.AnalyticsTracker getAnalyticsTracker() {
        return analyticsTracker;
    }

    public app.analytics.AttributionTracker getAttributionTracker() {
        return attributionTracker;
    }

    public app.analytics.MarketingTracker getMarketingTracker() {
        return marketingTracker;
    }

    public app.analytics.EngagementTracker getEngagementTracker() {
        return engagementTracker;
    }

    public app.analytics.MilestoneTracker getMilestoneTracker() {
        return milestoneTracker;
    }

    public app.analytics.VideoAnalyticsHelper getVideoAnalyticsHelper() {
        return videoAnalyticsHelper;
    }

    public app.analytics.tracking.EventTracker getEventTracker() {
        return eventTracker;
    }

    /** The cues of the current playback session's video. */
    public app.config.VastRepository getCueManager() {
        // The cast requires the current controller to be an app.playback.ads.PlaybackController;
        // any other implementation throws ClassCastException here.
        return ((app.playback.ads.PlaybackController) player()).sessionTracker;
    }

    /** The player of the current playback session. */
    public app.player.control.PlaybackController player() {
        // Reads the controller of the single playback session on each call, so it follows session
        // changes and needs getSingleSession to return a session.
        return playbackSessions.getSingleSession().getController();
    }

    // details: search overlay item, layout mode, build features
    public final app.core.ui.items.BaseItem currentItem = new app.core.ui.items.BaseItem();
    /**
     * Handed out by layoutSettings(); LayoutConfig.getMode reads its own settings, not this
     * instance.
     */
    public final app.tv.config.layout.LayoutSettings layoutSettings = new app.tv.config.layout.LayoutSettings();
    public final app.tv.config.FeatureFlags featureFlags = new app.tv.config.FeatureFlags();

    /** The item shown over the sections now (a SearchResultsItem while search results are overlaid). */
    public app.core.ui.items.BaseItem getCurrentItem() {
        // Returns a final field, so callers always get this one BaseItem.
        return currentItem;
    }

    public app.tv.config.layout.LayoutSettings layoutSettings() {
        return layoutSettings;
    }

    /**
     * getFeatures and getFeatureFlags return the same FeatureFlags.
     */
    public app.tv.config.FeatureFlags getFeatures() {
        return featureFlags;
    }

    public app.tv.config.FeatureFlags getFeatureFlags() {
        return featureFlags;
    }
}
