package app.core.ui.contract;

import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;

import app.player.control.AudioOnlyPolicy;

/** Rules of playback that do not depend on a screen. */
public final class PlaybackRules {
    private PlaybackRules() {
    }

    /** Audio, and videos whose audio may play on alone, go on playing in the background. */
    public static boolean canPlayInBackground(Video video) {
        return ObjectType.AUDIO.isTypeFor(video) || AudioOnlyPolicy.canPlayAudioOnly(video);
    }
}
