/*
 * Passes user identity and profile data to three trackers fetched from App.instance.services:
 * Kochava, the partner session manager and Adjust. setUserId registers the user ID with all three.
 * setUserProperties builds one map of user_id, gender, preferred language and a computed age, and
 * hands that same map to the three registration calls. Both methods return without sending when
 * the COPPA flag in the player config is on. buildVideoParams separately turns a Video into a map
 * of its non-empty fields.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.entity.MetaItem;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.Video;

import app.config.ConfigManager;
import app.config2.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import timber.log.Timber;

public class AnalyticsDispatcher implements AnalyticsDispatchInterface {

    /**
     * Ordered from largest to smallest, starting at 120 * 60 = 7200 and ending at 5.
     */
    public int[] reminderIntervals = {
            120 * 60,
            96 * 60,
            48 * 60,
            24 * 60,
            12 * 60,
            6 * 60,
            60,
            30,
            15,
            5
    };

    public Set<String> sentEvents = new HashSet<>();

    public AnalyticsDispatcher(Context context) {
        new com.google.gson.Gson();
        Timber.i("initialized");
    }

    //region --- Helpers ---

    public final boolean isDisabled() {
        // The COPPA flag acts as the switch for every dispatch in this class; when it is on,
        // nothing reaches any tracker.
        return ConfigManager.getPlayerConfig().f(AppConfig::isCoppaEnabled).j(false);
    }

    /**
     * A null item gives an empty map and only non-empty fields are added, so callers cannot rely
     * on any key being present.
     */
    public final Map<String, Object> buildVideoParams(Video item) {
        // Convert the essential details
        Map<String, Object> params = new HashMap<>();
        if (item != null) {
            if (!TextUtils.isEmpty(item.getPrimaryId())) {
                params.put("primary_id", item.getPrimaryId());
            }
            if (!TextUtils.isEmpty(item.getStorageId())) {
                params.put("storage_id", item.getStorageId());
            }
            if (!TextUtils.isEmpty(item.getName())) {
                params.put("name", item.getName());
            }
            if (!TextUtils.isEmpty(item.getCategory())) {
                params.put("category", item.getCategory());
            }
            if (item.getMeta() != null) {
                // Only the first category's name is used; a null first entry leaves category_name
                // out.
                if (item.getMeta().getCategories() != null && item.getMeta().getCategories().size() > 0) {
                    MetaItem category = (MetaItem) item.getMeta().getCategories().get(0);
                    if (category != null) {
                        params.put("category_name", category.getName());
                    }
                }
            }
            if (!TextUtils.isEmpty(item.getVideoType())) {
                params.put("video_type", item.getVideoType());
            }
            if (item.getMeta() != null) {
                if (!TextUtils.isEmpty(item.getMeta().getLanguage())) {
                    params.put("language", item.getMeta().getLanguage());
                }
            }

        }
        return params;
    }

    //endregion

    //region --- User Tracking ---

    public void setUserId(String primaryId) {
        // Kochava and Adjust also check their own started and opt-out state, so a tracker that has
        // not started ignores the ID.
        if (TextUtils.isEmpty(primaryId) || isDisabled()) return;
        ((KochavaTracker) App.instance.services.kochavaTracker()).registerIdentity(primaryId, "user_id");
        ((SessionManagerProvider) App.instance.services.partnerTracker()).registerIdentity(primaryId, "user_id");
        ((AdjustTracker) App.instance.services.adjustTracker()).onLogin(primaryId, "user_id");
    }

    public void setUserProperties(UserInfo user, Map<String, String> map) {
        Map<String, Object> params = new HashMap<>();

        // Returns unless at least one of the three trackers has started, so no work is done when
        // no tracker would receive the data.
        if (!((KochavaTracker) App.instance.services.kochavaTracker()).started &&
            !((SessionManagerProvider) App.instance.services.partnerTracker()).started &&
            !((AdjustTracker) App.instance.services.adjustTracker()).started)
            return;

        // Checked after the started test, so with COPPA on nothing is built or sent.
        if (isDisabled()) return;

        // Map user details
        if (!TextUtils.isEmpty(user.getPrimaryId())) {
            params.put("user_id", user.getPrimaryId());
        }
        if (map.containsKey("gender")) {
            params.put("gender", map.get("gender"));
        }
        if (map.containsKey("preferred_language")) {
            params.put("preferred_language", map.get("preferred_language"));
        }
        if (map.containsKey("date_of_birth")) {

            // Calculate the age
            String value = map.get("date_of_birth");
            int age = 0;

            // Only a 10-character string is parsed, as MM/dd/yyyy; any other length, a null, or a
            // parse failure leaves age at 0, and "0" is still sent.
            if (value != null && value.length() == 10) {
                Date date = null;
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    date = dateFormat.parse(value);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null) {
                    Calendar today = Calendar.getInstance();
                    Calendar dob = Calendar.getInstance();
                    dob.setTime(date);
                    dob.set(dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DATE));
                    // Example: a birth year 25 years before the current year, with the birthday
                    // later in the calendar than today, gives 25 and then 24 after the adjustment
                    // below.
                    age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
                    // Subtracts one when today's month and day have not yet reached the birth
                    // month and day.
                    if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                            || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                            && today.get(Calendar.DATE) < dob.get(Calendar.DATE))) {
                        age--;
                    }
                }
            }

            // Age is sent as a string, e.g. "24".
            params.put("age", String.valueOf(age));

        }

        ((KochavaTracker) App.instance.services.kochavaTracker()).onRegistrationComplete(params);
        ((SessionManagerProvider) App.instance.services.partnerTracker()).onRegistrationComplete(params);
        ((AdjustTracker) App.instance.services.adjustTracker()).onRegister(params);

    }

    //endregion

}
