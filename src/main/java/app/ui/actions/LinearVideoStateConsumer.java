/*
 * Observer on the header's linear video state that starts, resumes or stops the main activity's
 * player. Ordinal 0 starts or resumes playback, ordinal 1 stops it, and any other ordinal does
 * nothing. Nothing happens at all when the activity has no playback view model.
 */
package app.ui.actions;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.ui.CODESMainActivity;

import app.config2.ConfigSection;
import app.ui.header.viewmodel.HeaderViewModel;
import app.ui.linear.LinearTvConfig;
import app.config.ConfigManager;
import app.core.viewmodel.playback.PlaybackViewModel;

import java.util.Objects;

import timber.log.Timber;
public final class LinearVideoStateConsumer implements androidx.lifecycle.Observer {
    public final CODESMainActivity activity;

    public LinearVideoStateConsumer(final CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        HeaderViewModel.LinearVideoStateValue state = (HeaderViewModel.LinearVideoStateValue) o;
        Timber.Tree logger = Timber.asTree();
        logger.d("LinearVideo State %s", state);
        int ordinal = state.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1 && activity.playbackViewModel != null) {
                logger.d("stopLinearPlayer");
                activity.playbackViewModel.stopPlayback();
            }
        } else if (activity.playbackViewModel != null) {
            LinearTvConfig linearTvConfig = LinearTvConfig.instance;
            ConfigSection section = activity.currentSection;
            // Play applies only while the current section is linear; a null current section passes
            // null to the check.
            if (linearTvConfig.isLinearSection(section != null ? section.getSection() : null)) {
                PlaybackViewModel player = activity.playbackViewModel;
                // A stopped player is restarted from its current video through a posted runnable;
                // any other state is simply resumed.
                if (player.playbackState.getValue() == PlaybackViewModel.State.STOPPED) {
                    Video video = activity.playbackViewModel.currentVideo.getValue();
                    if (video != null) {
                        // These checks throw NullPointerException if the playback manager or the
                        // player config is missing, before anything is posted.
                        Objects.requireNonNull(App.instance.appComponent.getPlaybackManager());
                        Objects.requireNonNull(ConfigManager.getPlayerConfig());
                        // Posting with a 100 ms delay on the main handler runs the start after
                        // this observer callback has returned.
                        activity.mainHandler.postDelayed(new PlayLinearVideoRunnable(activity, video), 100L);
                    }
                } else {
                    player.resumePlayback();
                }
            }
        }
    }
}
