/*
 * Handles a successful push token result. When the token is non-null it is logged, and strings are
 * derived from the configured platform, the country code and the system language. Each string is
 * passed to the messaging instance, and the token is then handed to UpdateFCMTokenService with the
 * application context. A null token does nothing.
 */
package app.notifications.push;

import android.app.Activity;

import com.prinorix.app.App;
import com.prinorix.notifications.UpdateFCMTokenService;
import com.google.firebase.messaging.FirebaseMessaging;

import i.l.d.b0.s_2;

import java.util.Locale;
import timber.log.Timber;

public final class FcmTokenListener implements i.l.a.e.o.e {

    public final Activity activity;

    public FcmTokenListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        Activity activity = this.activity;
        // The task result is cast to String, so the task attached to this listener must yield the
        // token as a string.
        String token = (String) result;
        Timber.Tree logger;
        if (token != null) {
            logger = Timber.asTree();
            logger.d("Received new token %s", token);
            String platform;
            String deviceType;
            String systemLanguage;
            // Without a component or configuration, the fixed defaults android, us and en are used
            // for all three values.
            if (App.instance.component != null && App.instance.component.getConfiguration() != null && App.instance != null) {
                // Inside this branch each value is lowercased and falls back to its own default
                // separately. For example, a configured platform with a null country code gives
                // the configured platform with us.
                platform = App.instance.component.getConfiguration().getConfigItem().getDevice().getPlatform() != null ? App.instance.component.getConfiguration().getConfigItem().getDevice().getPlatform().toLowerCase() : "android";
                deviceType = App.instance.getCountryCode() != null ? App.instance.getCountryCode().toLowerCase() : "us";
                systemLanguage = Locale.getDefault().getLanguage() != null ? Locale.getDefault().getLanguage().toLowerCase() : "en";
            } else {
                platform = "android";
                deviceType = "us";
                systemLanguage = "en";
            }

            FirebaseMessaging.c().j.r(new s_2("all"));

            FirebaseMessaging.c().i(platform);
            FirebaseMessaging.c().i(deviceType);
            FirebaseMessaging.c().i(systemLanguage);

            // The combinations join their parts with hyphens. For platform android, country us and
            // language en they are us-en, android-us, android-en and android-us-en, so seven
            // strings are passed in total.
            String appLanguageOption1 = deviceType + "-" + systemLanguage;
            String platformLanguageOption2 = platform + "-" + deviceType;
            String platformLanguageOption3 = platform + "-" + systemLanguage;
            String platformLanguageOption4 = platform + "-" + deviceType + "-" + systemLanguage;
            FirebaseMessaging.c().i(appLanguageOption1);
            FirebaseMessaging.c().i(platformLanguageOption2);
            FirebaseMessaging.c().i(platformLanguageOption3);
            FirebaseMessaging.c().i(platformLanguageOption4);
            UpdateFCMTokenService.start(activity.getApplicationContext(), token);
        }
    }
}
