package app.core.di;

import android.content.Context;

import java.util.Locale;

import app.analytics.AdjustTracker;
import app.analytics.AdvertisingIdProvider;
import app.analytics.AnalyticsDispatcher;
import app.analytics.BrightDataManager;
import app.analytics.ComscoreTracker;
import app.analytics.DataZoomAnalytics;
import app.analytics.KochavaTracker;
import app.analytics.LifecycleTracker;
import app.analytics.SessionManager;
import app.analytics.SessionManagerProvider;
import app.analytics.VideoAnalytics;
import app.billing.StoreRepository;
import app.config.ConfigManager;
import app.core.analytics.FacebookTracker;
import app.core.analytics.OmidTracker;
import app.core.config.device.DeviceInfo;
import app.core.data.ConfigProvider;
import app.core.links.LinkHandler;
import app.core.network.state.NetworkMonitor;
import app.core.overlay.OverlayController;
import app.core.session.ContentRepository;
import app.core.session.MiniPlayer;
import app.core.session.NowPlaying;
import app.main.casting.CastManager;
import app.main.user.account.UserSession;
import app.network.ContentLoader;
import app.network.RequestExecutor;
import app.network.RequestQueue;
import app.network.request.RequestFactory;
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
    public final Context context;
    public final ConfigManager configManager = new ConfigManager();
    public final ConfigProvider configProvider = new ConfigProvider();
    public final UserSession sessionStore;
    public final TextStyleProvider textStyleProvider = new TextStyleProvider();
    public final AvatarLoader imageLoader;
    public final ConsentProvider consentProvider = new ConsentProvider();
    public final NetworkMonitor networkMonitor;
    public final ContentRepository contentRepository = new ContentRepository();
    public final NowPlaying nowPlaying = new NowPlaying();
    public final MiniPlayer miniPlayer = new MiniPlayer();
    public final LinkHandler linkHandler = new LinkHandler();
    public final OverlayController overlayController = new OverlayController();
    public final CastManager castManager = new CastManager();
    public final StoreRepository storeRepository = new StoreRepository();
    public final AnalyticsDispatcher analyticsDispatcher;
    public final AdjustTracker adjustTracker;
    public final KochavaTracker kochavaTracker;
    public final SessionManagerProvider sessionManager = new SessionManagerProvider();
    public final AdvertisingIdProvider advertisingIdProvider;
    public final ComscoreTracker comscoreTracker = new ComscoreTracker();
    public final LifecycleTracker lifecycleTracker = new LifecycleTracker();
    public final BrightDataManager brightDataManager = new BrightDataManager();
    public final FacebookTracker facebookTracker;
    public final OmidTracker omidTracker;
    public final DataZoomAnalytics videoAnalytics = new DataZoomAnalytics();
    /** Made by the main screen when it first starts the TUNE SDK. */
    public Object tuneTracker;

    /** The request executor under the names its callers use; set by setUpNetwork. */
    public RequestQueue requestQueue;
    public RequestQueue requestManager;
    public RequestQueue requestExecutor;
    public RequestQueue api;
    public RequestQueue apiClient;
    public RequestFactory requestFactory;
    public ContentLoader contentLoader;

    public AppComponent(Context context) {
        this.context = context;
        this.sessionStore = new UserSession(context);
        this.imageLoader = new AvatarLoader(context);
        this.networkMonitor = new NetworkMonitor(context);
        this.analyticsDispatcher = new AnalyticsDispatcher(context);
        this.adjustTracker = new AdjustTracker(context);
        this.kochavaTracker = new KochavaTracker(context);
        this.advertisingIdProvider = new AdvertisingIdProvider(context);
        this.facebookTracker = new FacebookTracker(context);
        this.omidTracker = new OmidTracker(context);
    }

    /** Makes the network services, which read the base URL from the settings just loaded. */
    public void setUpNetwork() {
        contentLoader = new ContentLoader();
        RequestExecutor executor = new RequestExecutor(contentLoader);
        requestQueue = requestManager = requestExecutor = api = apiClient = executor;
        requestFactory = executor.requestFactory;
    }

    // configuration

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public ConfigProvider getConfigRepository() {
        return configProvider;
    }

    public ConfigProvider getConfigProvider() {
        return configProvider;
    }

    public DeviceInfo getDeviceInfo() {
        return DeviceInfo.getInstance();
    }

    public DeviceInfo deviceInfo() {
        return DeviceInfo.getInstance();
    }

    public Locale getLanguageSettings() {
        return AppUtils.getAppLocale();
    }

    // look

    public TextStyleProvider textStyles() {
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

    public AvatarLoader getImageLoader() {
        return imageLoader;
    }

    public AvatarLoader imageLoader() {
        return imageLoader;
    }

    public AvatarLoader avatarLoader() {
        return imageLoader;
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

    public LinkHandler getDeepLinkManager() {
        return linkHandler;
    }

    public CastManager getCastManager() {
        return castManager;
    }

    public StoreRepository getStoreRepository() {
        return storeRepository;
    }

    public StoreRepository getShopManager() {
        return storeRepository;
    }

    // consent and tracking

    public ConsentProvider getConsentProvider() {
        return consentProvider;
    }

    public AnalyticsDispatcher getAnalyticsDispatcher() {
        return analyticsDispatcher;
    }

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

    public VideoAnalytics getVideoAnalytics() {
        return videoAnalytics;
    }
}
