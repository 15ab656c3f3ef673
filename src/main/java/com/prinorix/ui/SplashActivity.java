/*
 * Drives app startup behind a splash screen. onCreate first resolves an incoming deep link from
 * the data URI or a "redirect" extra. It then binds InitializationService, or calls proceed
 * straight away if the app is already initialized. When the service reports ready, onServiceReady
 * proceeds at once if an adapter config exists; otherwise it requests dump headers, and the
 * HeadersEvent subscriber may go through a consent provider before proceeding. proceed schedules
 * SDK setup and loads the initial config. The ConfigEvent subscriber then uses config extras and
 * stored per-context counters to choose between posting SplashFragmentRunnable and OpenMainTask
 * after one second.
 */
package com.prinorix.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.LightingColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.prinorix.app.App;
import com.prinorix.init.InitializationService;
import com.otty.androidtv.R;

import app.analytics.AdjustRequestBuilder;
import app.core.analytics.AdjustResponseCallback;
import app.core.analytics.AdjustSessionCallback;
import app.analytics.AdjustTracker;
import app.analytics.AnalyticsDispatcher;
import app.core.analytics.DefaultRegionCallback;
import app.core.analytics.RegionCallback;
import app.config.ConfigManager;
import app.config2.AppConfig;
import app.config.DumpHeadersHandler;
import app.core.config.PermissionScope;
import app.config.links.DeepLinkHandler;
import app.core.config.device.DeviceInfo;
import app.common.AppConstants;
import app.core.events.HeadersEvent;
import app.events.ConfigEvent;
import app.core.events.SplashFinishedEvent;
import com.prinorix.init.InitializationTask;
import app.core.network.RequestCallback;
import app.network.RequestExecutor;
import app.prefs.Preferences;
import app.core.prefs.StringMapTypeToken;
import app.core.ui.home.BaseActivity;
import com.prinorix.init.InitListener;
import app.ui.actions.OpenMainTask;
import app.ui.actions.ProceedTask;
import app.ui.actions.SdkInitRunnable;
import app.ui.actions.SplashActivityCallback;
import app.ui.actions.SplashFragmentRunnable;
import app.ui.helpers.AppUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import l.a.k0.d2;
import l.a.k0.i_2;
import l.a.k0.p2;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

/**
 * Serves as both the ServiceConnection to InitializationService and the Callback handed to its
 * InitializationTask, and holds the flags that gate navigation.
 */
public class SplashActivity extends BaseActivity implements ServiceConnection, InitializationService.Callback {
    public static final int UNUSED_FLAG = 0;
    /**
     * Becomes true once initialization is known to be done, either in onServiceReady or in
     * onCreate's already-initialized branch; openMainActivity will not navigate while it is false.
     */
    public final AtomicBoolean initialized = new AtomicBoolean();
    /**
     * Holds true only between a successful bindService and its unbind. Both onServiceReady and
     * onDestroy use getAndSet(false), so unbindService runs at most once per binding.
     */
    private final AtomicBoolean serviceBound = new AtomicBoolean();
    /**
     * Taken from the "restart" extra that restart(Activity) sets; when true, the splash is not
     * finished early even if the task already holds other activities.
     */
    public boolean restart = false;
    /**
     * Prevents a second start of the main activity; onResume resets it.
     */
    public boolean navigated;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean routeFromLink = false;
    public androidx.core.splashscreen.SplashScreen initListener;
    public ImageView splashImage;
    public ProgressBar progressBar;

    /**
     * Returns false and starts nothing for a null activity; otherwise it launches a fresh splash
     * carrying the "restart" extra.
     */
    public static boolean restart(Activity activity) {
        boolean restart = activity != null;
        if (restart) {
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.putExtra("restart", true);
            activity.startActivity(intent);
        }
        return restart;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        Timber.i("connected to initialization service");
        // The binder is cast to InitializationService.ServiceBinder, and initialization runs on
        // the service's executor with this activity passed as its Callback.
        InitializationService initializationService = ((InitializationService.ServiceBinder) service).getService();
        initializationService.executor.submit(new InitializationTask(initializationService, (InitializationService.Callback) this));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Timber.e("lost connection to initialization service");
    }

    /**
     * Releases the binding as soon as initialization is reported. With no adapter config, it fires
     * a GET to the request factory's base URL plus "/dumpheaders" instead of proceeding here.
     */
    public void onServiceReady() {
        initialized.set(true);
        if (serviceBound.getAndSet(false)) {
            unbindService(this);
        }
        if (ConfigManager.hasAdapterConfig()) {
            proceed();
        } else {
            Objects.requireNonNull(App.instance.services.getConfigRepository());
            RequestExecutor requestExecutor = (RequestExecutor) App.instance.services.requestQueue;
            requestExecutor.requestGet(105, requestExecutor.requestFactory.baseUrl.toString() + "/dumpheaders",
                    new RequestCallback(requestExecutor, DumpHeadersHandler.INSTANCE));
        }
    }

    /**
     * Opens CODESMainActivity only for intents that look like a launch. That means a launcher or
     * leanback-launcher category, the manufacturer check below, a data URI, the DIAL
     * additional-data URL extra, or any positive flags. Any other intent posts SplashFinishedEvent
     * and just finishes.
     */
    public final void openMainActivity() {
        Timber.d("openMainActivity");
        Objects.requireNonNull(DeviceInfo.getInstance());
        boolean isTCLTV = Build.MANUFACTURER.toLowerCase().contains("tcl");
        if (
                (getIntent().getCategories() != null && (getIntent().getCategories().contains(Intent.CATEGORY_LAUNCHER) || getIntent().getCategories().contains(Intent.CATEGORY_LEANBACK_LAUNCHER)))
                        ||
                        (isTCLTV || (getIntent().getData() != null) || (getIntent().getExtras() != null && getIntent().getExtras().containsKey("com.amazon.extra.DIAL_ADDITIONAL_DATA_URL")) || (getIntent().getFlags() > 0
                        ))
        ) {
            // Navigation needs both flags: navigated stops a duplicate start, and initialized
            // blocks leaving before initialization completes. When the flags block it, this branch
            // neither starts nor finishes anything.
            if (!navigated && initialized.get()) {
                Intent intent = new Intent(this, CODESMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                navigated = true;
                this.finish();
            }
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new SplashFinishedEvent());
            finish();
        }
        // Cleared on every path, so a later call sees the launch as no longer link-routed.
        routeFromLink = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intrinsics.checkNotNullParameter(this, "<this>");
        // Kept in initListener so that a keep-on-screen condition can be attached further down in
        // onCreate.
        androidx.core.splashscreen.SplashScreen splashScreen = androidx.core.splashscreen.SplashScreen.installSplashScreen(this);
        initListener = splashScreen;
        setContentView(R.layout.activity_splash);
        restart = getIntent().getBooleanExtra("restart", false);
        Uri intentUri = getIntent().getData();
        // With no data URI, the "redirect" string extra is parsed as the link instead.
        if (intentUri == null) {
            Bundle data = getIntent().getExtras();
            if (data != null) {
                if(data.containsKey("redirect")){
                    intentUri = Uri.parse(data.getString("redirect"));
                }
            }
        }

        Timber.d("checkRoutingLink %s", intentUri);
        // Links containing "af_deeplink" bypass this block entirely. For any other link, the
        // splash image is blanked and the configured URL prefix, if set, is removed before
        // decoding.
        if (intentUri != null && (!intentUri.toString().contains("af_deeplink"))) {
            ((ImageView) findViewById(R.id.iv_splash)).setImageResource(R.drawable.empty);
            String link = intentUri.toString();
            if (App.instance.services.getConfigRepository().getConfig().getLinks().getUrlPrefix() != null) {
                link = link.replace(App.instance.services.getConfigRepository().getConfig().getLinks().getUrlPrefix(), "");
            }
            String decodedLink;
            // A malformed percent escape throws IllegalArgumentException, in which case the
            // undecoded link is used as is.
            try {
                decodedLink = URLDecoder.decode(link, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                decodedLink = "";
            } catch (IllegalArgumentException e) {
                decodedLink = link;
            }
            if (decodedLink != null && decodedLink.indexOf("&partner=") > -1) {
                String[] dl = decodedLink.split("&partner=");
                if (dl != null && dl.length > 1) {
                    String partnerCode = dl[1];
                    if (App.instance != null) {
                        App.instance.partnerCode = partnerCode;
                    }
                    decodedLink = dl[0];
                }
            }
            if (decodedLink != null && !decodedLink.equalsIgnoreCase("section://0")) {
                routeFromLink = true;
            }
            DeepLinkHandler.handle(decodedLink);
        }

        // If the top task already has more than one activity, and this launch is neither
        // link-routed nor a restart, the splash finishes before any initialization or
        // registration.
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        if (!runningTasks.isEmpty() && runningTasks.get(0).numActivities > 1 && !routeFromLink && !restart) {
            this.finish();
            return;
        }

        // Holds the system splash on screen while InitListener's condition holds; any failure here
        // is only logged, so the layout still loads.
        try {
            Objects.requireNonNull(initListener);
            Intrinsics.checkNotNullParameter(InitListener.INSTANCE, "listener");
            initListener.setKeepOnScreenCondition(InitListener.INSTANCE);
        } catch (Exception e) {
            Timber.e(e);
        }

        splashImage = findViewById(R.id.iv_splash);
        splashImage.setImageResource(2131231421);
        splashImage.setBackgroundColor(-16777216);
        progressBar = findViewById(R.id.progress);
        if (progressBar != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(-16777216, 16777215));
        }

        // Registers here as well as in onResume, so events from the direct proceed call below are
        // not missed; the isRegistered check prevents registering twice.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        // On a cold start, it binds with BIND_AUTO_CREATE and waits for onServiceConnected,
        // recording whether the bind succeeded. On a warm start, it reloads the session store and
        // cleans local content before proceeding immediately.
        if (!App.instance.initialized.get()) {
            Intent service = new Intent(this, InitializationService.class);
            initialized.set(false);
            serviceBound.set(bindService(service, this, Context.BIND_AUTO_CREATE));
        } else {
            App.instance.services.sessionStore.reload();
            App.instance.services.localContent.cleanupLocalContent();
            initialized.set(true);
            proceed();
        }

        Objects.requireNonNull(App.instance);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Unbinds only if the binding is still held, which avoids a second unbind after
        // onServiceReady has already released it.
        if (serviceBound.getAndSet(false)) {
            unbindService(this);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, this activity receives no header or config events, because it is
        // unregistered.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        // Each resume permits one more navigation and marks the splash as visible for the whole
        // app.
        navigated = false;
        progressBar.animate();
        App.instance.splashVisible = true;
    }

    @org.greenrobot.eventbus.Subscribe
    public void onDumpHeadersLoaded(HeadersEvent event) {
        // Merges the response's SDK settings into the stored map key by key, so stored keys absent
        // from the response survive.
        if (event.content != null && (event.content.getSdks() != null && !event.content.getSdks().isEmpty())) {
            Map<String, Map<String, String>> sdks = Preferences.getSdks();
            for (Map.Entry<String, Map<String, String>> entry : event.content.getSdks().entrySet()) {
                sdks.put(entry.getKey(), entry.getValue());
            }
            Preferences.setSdks(sdks);
        }
        List<String> list = null;
        // The region list is built only when a country code is known; a null code falls through to
        // DefaultRegionCallback. A code such as "de" is upper-cased to "DE" and matches, which
        // installs RegionCallback. It then initializes and loads the consent provider with a
        // SplashActivityCallback, or proceeds when no provider exists.
        if (App.instance != null && App.instance.getCountryCode() != null) {
            Integer defaultIndex = AppConstants.DEFAULT_INDEX;
            list = Arrays.asList(new String[]{"AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "EL",
                    "HU", "IE", "IT", "LT", "LV", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "UK", "CH"});
        }
        if (list != null && list.contains(App.instance.getCountryCode().toUpperCase())) {
            App.instance.services.regionCallback = new RegionCallback(this);
            if (App.instance.services.getConsentProvider() != null) {
                App.instance.services.getConsentProvider().init(this, new SplashActivityCallback(this));
                App.instance.services.getConsentProvider().load();
            } else {
                proceed();
            }
        } else {
            App.instance.services.regionCallback = new DefaultRegionCallback();
            proceed();
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onInitialConfigLoaded(ConfigEvent event) {
        // A null config posts ProceedTask with zero delay, so the retry runs on a later main-loop
        // pass rather than inside this event delivery.
        if (event.config == null) {
            handler.postDelayed(new ProceedTask(this), 0);
            return;
        }
        // Session tracking happens at most once, guarded by sessionTracked. The flag is set even
        // when the tracker did not start or is opted out.
        if (!App.instance.sessionTracked) {
            Objects.requireNonNull((AnalyticsDispatcher) App.instance.services.getAnalyticsDispatcher());
            AdjustTracker adjust = (AdjustTracker) App.instance.services.getAdjustTracker();
            adjust.start(ConfigManager.getPlayerConfig().f(AppConfig::getAdjustAppToken).j(null));
            if (adjust.started && !adjust.isOptedOut()) {
                AdjustRequestBuilder session = AdjustRequestBuilder.getInstance();
                AdjustSessionCallback sessionCallback = AdjustSessionCallback.INSTANCE;
                // Each tracked session increments the shared count and sends subsession_count
                // fixed at "1". session_length is sent as sessionEnd minus sessionStart, so a
                // start of 1000 and an end of 4000 send "3000".
                session.sessionCount++;
                session.headers.put("ip_address", App.instance.ipAddress);
                HashMap<String, String> params = new HashMap<>(session.parameters);
                params.put("session_count", String.valueOf((long) session.sessionCount));
                params.put("subsession_count", "1");
                params.put("session_length", String.valueOf(session.sessionEnd - session.sessionStart));
                RequestExecutor requestExecutor = (RequestExecutor) App.instance.services.requestQueue;
                requestExecutor.request(3400, "https://s2s.adjust.com/session", "POST", session.headers, params,
                        new AdjustResponseCallback(session, sessionCallback));
            }
            App.instance.sessionTracked = true;
        }
        Boolean openListing = false;
        Map<String, Object> extras = ConfigManager.getExtras();
        if (extras != null && !extras.isEmpty()) {
            // bypassPermission starts true, and three checks can clear it. The first clears it
            // when all scopes collected from "bypass_permissions" are already held. The second
            // clears it when "first_launch" is "0" on a first launch, and the third when this
            // context's counter is used up. Without any extras, openListing stays false.
            boolean bypassPermission = true;
            if (extras.containsKey("bypass_permissions")) {

                p2 permissions = k.c.y.a.w1((ArrayList) extras.get("bypass_permissions"));
                p2 scopes = ((d2) permissions).d(PermissionScope.DEFAULT);
                i_2 collector = l.a.k0.d0.f();
                Set requiredScopes = (Set) ((d2) scopes).g(collector);

                if (App.instance.services.getPermissionManager().hasPermissions(requiredScopes)) {
                    bypassPermission = false;
                }
            }
            boolean isFirstLaunch = Preferences.isFirstLaunch();
            if (extras.containsKey("first_launch")) {
                if (extras.get("first_launch").equals("0") && isFirstLaunch) {
                    bypassPermission = false;
                }
            }

            if (extras.containsKey("context")) {
                // the launch screen is shown at most "iterations" times per context
                int iterations = 1;
                if (extras.containsKey("iterations")) {
                    // The stored object's toString must parse as an integer, or parseInt throws.
                    iterations = Integer.parseInt(extras.get("iterations").toString());
                }
                String contextKey = extras.get("context").toString();
                int currentIteration = 1;
                Map<String, String> iterationsByContext = new HashMap<>();

                String key = "launchScreen_context";
                SharedPreferences pref = Preferences.getPreferences();
                Gson gsonContext = Preferences.gson;

                Type mapType = new StringMapTypeToken().getType();

                String preferenceValue = pref.getString(key, "{}");
                // Counters are kept as a JSON string map under "launchScreen_context"; the "{}"
                // default and an empty stored map both leave the fresh HashMap in place.
                Map<String, String> preference = (Map<String, String>) gsonContext.fromJson(preferenceValue, mapType);
                if (preference != null && !preference.isEmpty()) {
                    iterationsByContext = preference;
                }
                // With iterations=3, a stored "2" becomes 3 and is saved, while a stored "3"
                // clears bypassPermission. A context not yet stored is saved as "1".
                if (iterationsByContext.containsKey(contextKey)) {
                    currentIteration = Integer.parseInt(iterationsByContext.get(contextKey).toString());
                    if (currentIteration < iterations) {
                        currentIteration += 1;
                    } else {
                        bypassPermission = false;
                    }
                }
                // Saved only when the listing will open, so launches that skip it use up no
                // iteration.
                if (bypassPermission) {
                    iterationsByContext.put(contextKey, String.valueOf(currentIteration));
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putString(key, gsonContext.toJson(iterationsByContext));
                    edit.apply();
                }
            }
            openListing = bypassPermission;
        }
        // A link-routed launch always takes OpenMainTask even if the listing conditions hold; both
        // branches wait 1000 ms on the main looper.
        if (openListing && !routeFromLink) {
            new Handler(Looper.getMainLooper()).postDelayed(new SplashFragmentRunnable(this), 1000);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new OpenMainTask(this), 1000);
        }
    }

    /**
     * Reached from onCreate's warm-start branch, onServiceReady with an adapter config, and the
     * HeadersEvent subscriber. It runs SdkInitRunnable on the main thread and then loads the
     * initial config, passing this activity.
     */
    public final void proceed() {
        AppUtils.runOnMainThread(SdkInitRunnable.instance);
        App.instance.services.getConfigRepository().loadInitialConfig(this);
    }
}
