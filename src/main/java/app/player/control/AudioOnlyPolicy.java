/*
 * Decides whether a video may play as audio only: it must be non-null and not of type "linear",
 * have no cues unless the device is ad-free or the AVOD config flag is on, and be an audio object
 * or have background audio enabled in config.
 */
package app.player.control;

import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;

import app.config.ConfigManager;
import app.config2.AppConfig;
import app.ui.helpers.AppUtils;
import app.util.DeviceUtils;

public final class AudioOnlyPolicy {

    public static boolean canPlayAudioOnly(Video v) {
        boolean audioOnlyEnabled = ((Boolean) ConfigManager.getPlayerConfig()
                .f(AppConfig::isVideoBackgroundAudioEnabled)
                .j(Boolean.FALSE))
                .booleanValue();

        final boolean audioAvodEnabled = ((Boolean) ConfigManager.getPlayerConfig()
                .f(AppConfig::isVideoBackgroundAudioAllowAvod)
                .j(Boolean.FALSE))
                .booleanValue();

        // A null video makes this false, so the && chain below never reaches v.hasCues().
        final boolean isNonLinear = v != null && !v.checkVideoType("linear");
        return isNonLinear && (!v.hasCues() || DeviceUtils.isAdFree() || audioAvodEnabled) &&
                AppUtils.isTrue("false") && (ObjectType.AUDIO.isTypeFor(v) || audioOnlyEnabled);
    }
}
