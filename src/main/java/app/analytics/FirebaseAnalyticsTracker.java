/*
 * Wraps the FirebaseAnalytics instance obtained at construction and sends named events, event
 * parameters, session markers and screen names to it. Event names from resources or callers are
 * normalised: each run of non-alphanumeric characters becomes one underscore, and the result goes
 * through truncateString with a limit of 40. Parameter keys get the same replacement without the
 * length limit. The custom log methods add the user state and, for content index and watch time,
 * turn numbers into range labels before calling logEventWithParams. attachConfig and detachConfig
 * pass a positive or negated action count to a ConfigAttacher for the config that is currently
 * loaded.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.prinorix.entity.CODESContentObject;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.otty.androidtv.R;

import app.config.ConfigManager;
import app.config2.AppConfig;
import app.ui.helpers.AppUtils;
import app.util.DeviceUtils;
import i.l.a.e.j.i.n1;
import i.l.a.e.j.i.p2;

import java.util.Map;

import l.a.t_2;

public class FirebaseAnalyticsTracker implements FirebaseTrackerInterface {
    public final Context context;
    public final t_2<AppConfig> configSource = ConfigManager.getPlayerConfig();
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Set true in the constructor and not cleared in this class, so isReady in practice depends
     * only on firebaseAnalytics being non-null.
     */
    public boolean initialized;

    public FirebaseAnalyticsTracker(Context context) {

        this.context = context;
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.initialized = true;
    }

    public void attachConfig(Context context, ConfigManager.ActionType actionType) {
        // The count is applied only when the config source already holds a non-null AppConfig; if
        // none is loaded yet, the call has no effect.
        int number = ConfigManager.getActionCount(actionType);
        if (context != null) {
            t_2<AppConfig> configSource = ConfigManager.getPlayerConfig();
            ConfigAttacher onConfigLoaded = new ConfigAttacher(number, context);
            AppConfig appConfig = configSource.a;
            if (appConfig != null) {
                onConfigLoaded.accept(appConfig);
            }
        }
    }

    public final boolean isReady() {
        return initialized && firebaseAnalytics != null;
    }

    public void logEvent(int messageId) {
        if (isReady()) {
            String eventName = context.getString(messageId);
            if (eventName != null) {
                // Example: "Play Video!" becomes "Play_Video_"; the result is then limited to 40
                // characters.
                eventName = eventName.replaceAll("[^a-zA-Z0-9]+", "_");
                eventName = AppUtils.truncateString(eventName, 40);
            }
            firebaseAnalytics.a(eventName, null);
        }

    }

    public void logEventWithParam(int messageId, String key, String value) {
        if (isReady()) {
            Bundle data = new Bundle();
            // The key must be non-null because replaceAll is called on it; it is normalised but
            // not shortened, and the value is stored as given.
            data.putString(key.replaceAll("[^a-zA-Z0-9]+", "_"), value);
            String eventName = context.getString(messageId);
            if (eventName != null) {
                eventName = eventName.replaceAll("[^a-zA-Z0-9]+", "_");
                eventName = AppUtils.truncateString(eventName, 40);
            }
            firebaseAnalytics.a(eventName, data);
        }
    }

    public void logEventWithParams(int messageId, Map<String, String> data) {
        if (isReady()) {
            Bundle dataBundle = new Bundle();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                String formattedKey = entry.getKey();
                // A null key is stored as null instead of being normalised.
                if (formattedKey != null) {
                    formattedKey = formattedKey.replaceAll("[^a-zA-Z0-9]+", "_");
                }
                dataBundle.putString(formattedKey, entry.getValue());
            }
            String eventName = context.getString(messageId);
            if (eventName != null) {
                eventName = eventName.replaceAll("[^a-zA-Z0-9]+", "_");
                eventName = AppUtils.truncateString(eventName, 40);
            }
            firebaseAnalytics.a(eventName, dataBundle);
        }
    }

    public void logEventName(String eventName) {
        if (isReady()) {
            if (eventName != null) {
                eventName = eventName.replaceAll("[^a-zA-Z0-9]+", "_");
                eventName = AppUtils.truncateString(eventName, 40);
            }
            firebaseAnalytics.a(eventName, null);
        }
    }

    // ---- Custom events ----

    public void logUserState(int messageId) {
        logEventWithParam(messageId, "User State", DeviceUtils.getUserState());
    }

    public void logContentIndex(int messageId, CODESContentObject item) {
        String indexValue = "N/A";
        // Example: index 2 gives "2", 7 gives "4-10", 25 gives "21-30" and 50 gives "31-Max"; 0
        // and negative values stay "N/A".
        switch (item.getContentIndex()) {
            case 1:
                indexValue = "1";
                break;
            case 2:
                indexValue = "2";
                break;
            case 3:
                indexValue = "3";
                break;
            default:
                if (item.getContentIndex() >= 4 && item.getContentIndex() <= 10) {
                    indexValue = "4-10";
                } else if (item.getContentIndex() >= 11 && item.getContentIndex() <= 20) {
                    indexValue = "11-20";
                } else if (item.getContentIndex() >= 21 && item.getContentIndex() <= 30) {
                    indexValue = "21-30";
                } else if (item.getContentIndex() >= 31) {
                    indexValue = "31-Max";
                }
                break;
        }
        String state = DeviceUtils.getUserState();
        logEventWithParams(messageId, new l.a.m_2.i_2<>("Index", indexValue, "User State", state));
    }

    public void logWatchTime(int duration, int timer) {
        int time = duration;
        int periodDuration = timer;
        String timeWatched = "N/A";
        // Example: 0 stays "N/A", 45 gives "31-60" and 4000 gives "> 3000"; negative values also
        // stay "N/A".
        if (time != 0) {
            if (time >= 1 && time <= 10) {
                timeWatched = "1-10";
            } else if (time >= 11 && time <= 30) {
                timeWatched = "11-30";
            } else if (time >= 31 && time <= 60) {
                timeWatched = "31-60";
            } else if (time >= 61 && time <= 300) {
                timeWatched = "61-300";
            } else if (time >= 301 && time <= 600) {
                timeWatched = "301-600";
            } else if (time >= 601 && time <= 3000) {
                timeWatched = "601-3000";
            } else if (time >= 3001) {
                timeWatched = "> 3000";
            }
        }
        // Counts as completed once time reaches timer; e.g. with timer 600, time 600 gives "Yes"
        // and time 599 gives "No".
        String finished = periodDuration - time <= 0 ? "Yes" : "No";
        String state = DeviceUtils.getUserState();
        logEventWithParams(R.string.event_finished_watching_video, k.c.y.a.S0(
                "Time Watched in Seconds", timeWatched,
                "Completed Video", finished,
                "User State", state
        ));
    }

    public void logSessionEnd() {
        if (isReady()) {
            // Session markers skip name normalisation and are sent with no parameters.
            firebaseAnalytics.a("Session_End", null);
        }
    }

    public void logSessionStart() {
        if (isReady()) {
            firebaseAnalytics.a("Session_Start", null);
        }
    }

    public void detachConfig(Context context, ConfigManager.ActionType actionType) {
        // Same path as attachConfig but with the count negated, e.g. a count of 3 is passed as -3.
        int number = -ConfigManager.getActionCount(actionType);
        if (context != null) {
            t_2<AppConfig> configSource = ConfigManager.getPlayerConfig();
            ConfigAttacher onConfigLoaded = new ConfigAttacher(number, context);
            AppConfig appConfig = configSource.a;
            if (appConfig != null) {
                onConfigLoaded.accept(appConfig);
            }
        }
    }

    public void logScreen(String screenName) {
        if (isReady()) {
            p2 measurement = firebaseAnalytics.a;
            measurement.c_3.execute(new n1(measurement, screenName));
        }
    }

}
