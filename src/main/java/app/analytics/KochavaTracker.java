/*
 * Starts the Kochava tracker with an app GUID and forwards identity links, registration, custom
 * events and purchases to it. start runs once per instance, sets the SDK log level to INFO and
 * loads the enabled event names from the player config. Every other method returns without sending
 * until start has run, and also while the consent check reports opt-out. Custom events and
 * purchases are sent only when their name is in the enabled list; identity and registration calls
 * have no such list check.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.kochava.tracker.Tracker;

import app.config.ConfigManager;
import app.config2.AppConfig;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import timber.log.Timber;

public class KochavaTracker implements KochavaTrackerInterface {

    public final Context context;
    public boolean started = false;
    public List<String> enabledEvents;

    public KochavaTracker(Context context) {
        Timber.i("initialized");
        this.context = context;
    }

    public void start(String identifier) {
        if (TextUtils.isEmpty(identifier) || started || isOptedOut()) return;
        // Set before the SDK calls, so a start that fails partway is not retried on a later call.
        started = true;
        Tracker tracker = (Tracker) Tracker.getInstance();
        i.o.a.d.a.b logger;
        synchronized (tracker.a_4) {
            logger = Tracker.i_3;
            String appGuid = i.l.d.x.f0.h_2.D0(identifier, 256, false, logger, "startWithAppGuid", "appGuid");
            i.o.b.j.b.a.c(logger, "Host called API: Start With App GUID " + appGuid);
            // The SDK start call is reached only when the checked GUID comes back non-null.
            if (appGuid != null) {
                tracker.f(context, appGuid, null);
            }
        }
        Tracker levelTracker = (Tracker) Tracker.getInstance();
        i.o.b.j.a logLevel = i.o.b.j.a.INFO;
        synchronized (levelTracker.a_4) {
            i.o.b.j.b.a.c(logger, "Host called API: Set Log Level " + logLevel);
            i.o.b.j.b.a.b().a_4 = logLevel.b();
            if (logLevel.b() < 4) {
                logger.d(logLevel + " log level detected. Set to Info or lower prior to publishing");
            }
        }
        // Loaded after the SDK start, so trackEvent and trackPurchase reject every event until
        // this line has run.
        enabledEvents = ConfigManager.getPlayerConfig().f(AppConfig::getKochavaEnabledEvents).j(null);
    }

    public void registerIdentity(String value, String method) {
        // The method argument is ignored; the identity link is always named user_id and carries
        // value.
        if (TextUtils.isEmpty(value) || isOptedOut() || !started) return;
        Tracker tracker = (Tracker) Tracker.getInstance();
        synchronized (tracker.a_4) {
            i.o.a.d.a.b logger = Tracker.i_3;
            String name = i.l.d.x.f0.h_2.D0("user_id", 256, false, logger, "registerIdentityLink", "name");
            String checkedValue = i.l.d.x.f0.h_2.D0(value, 256, true, logger, "registerIdentityLink", "value");
            i.o.b.j.b.a.c(logger, "Host called API: Register Identity Link "
                    + (checkedValue != null ? "setting " : "clearing ") + name);
            if (name != null) {
                tracker.c(new i.o.b.g.a.h_2(name, checkedValue));
            }
        }
    }

    /**
     * The data map is converted to a JSONObject and attached to a registration-complete event; no
     * enabled-event check applies.
     */
    public void onRegistrationComplete(Map<String, Object> data) {
        if (!started || isOptedOut()) return;
        i.o.b.e.a registrationEvent = (i.o.b.e.a) i.o.b.e.a.b(i.o.b.e.c.REGISTRATION_COMPLETE);
        JSONObject registrationData = new JSONObject(data);
        registrationEvent.h(registrationData);
        registrationEvent.d();
    }

    public void trackEvent(String eventToken, String details, Map<String, Object> eventData) {
        // Enablement is checked against eventToken, while the SDK event itself is named after
        // details.
        if (!started || isOptedOut() || TextUtils.isEmpty(eventToken) || TextUtils.isEmpty(details) || enabledEvents == null || !enabledEvents.contains(eventToken)) return;
        String eventName = i.l.d.x.f0.h_2.D0(details, 256, false, i.o.b.e.a.d, "buildWithEventName", "eventName");
        i.o.b.e.a analyticsEvent = new i.o.b.e.a(i.l.d.x.f0.h_2.T(eventName) ? "" : eventName);
        JSONObject eventDataJson = new JSONObject(eventData);
        analyticsEvent.h(eventDataJson);
        analyticsEvent.d();
    }

    public void trackPurchase(String eventType, double price, String currency, String packageName, String packageDescription, String eventName, String eventDetail, boolean freeTrial) {
        if (isOptedOut() || currency == null || packageName == null || !started || enabledEvents == null || !enabledEvents.contains(eventType)) return;
        i.o.b.e.a purchaseEvent;
        // Example: eventType "Free_Trial" in any case maps to the start-trial event, "subscribe"
        // to subscribe and anything else to purchase; the list check above used the exact casing.
        if (eventType.equalsIgnoreCase("free_trial")) {
            purchaseEvent = (i.o.b.e.a) i.o.b.e.a.b(i.o.b.e.c.START_TRIAL);
        } else if (eventType.equalsIgnoreCase("subscribe")) {
            purchaseEvent = (i.o.b.e.a) i.o.b.e.a.b(i.o.b.e.c.SUBSCRIBE);
        } else {
            purchaseEvent = (i.o.b.e.a) i.o.b.e.a.b(i.o.b.e.c.PURCHASE);
        }
        synchronized (purchaseEvent) {
            purchaseEvent.e("price", price);
        }
        synchronized (purchaseEvent) {
            purchaseEvent.f("name", packageName);
        }
        synchronized (purchaseEvent) {
            purchaseEvent.f("currency", currency);
        }
        if (!TextUtils.isEmpty(eventName)) {
            synchronized (purchaseEvent) {
                purchaseEvent.f("content_id", eventName);
            }
        }
        if (!TextUtils.isEmpty(packageDescription)) {
            // The description is attached together with eventDetail only when the description is
            // non-empty; eventDetail itself is not checked.
            purchaseEvent.g(packageDescription, eventDetail);
        }
        purchaseEvent.d();
    }

    @Override
    public boolean isOptedOut() {
        // Asked on every call, so an opt-out that happens after start stops later events.
        return ConsentChecker.isOptedOut(this);
    }

}
