/*
 * Acts on the option the viewer picked in the player's options dialog. A null item or value counts
 * as cancel. A matched asset option opens its row and returns with playback still paused. Catch up
 * and restart rewind and also return early. Every other choice, including cancel and an unmatched
 * asset option, reaches the play call at the end and resumes playback.
 */
package app.player.dialog;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.entity.assets.AssetsOptions;
import com.prinorix.video.PlayerView;

import app.options.OptionItem;
import app.options.OptionSelectedListener;
import app.playback.ads.VideoPlaybackController;
import app.player.controls.TvPlaybackControlView;

/**
 * The player's options dialog (opened with the D-pad's down key): next or previous video or
 * channel, catch up or restart, add to or remove from favourites, captions and audio, an asset
 * option's row, or cancel. Playback, paused while the dialog shows, goes on unless an asset row
 * opens over it.
 */
public class PlayerOptionsCallback implements OptionSelectedListener {
    public final PlayerView playerView;

    public PlayerOptionsCallback(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        String value = item == null || item.value == null ? "cancel" : String.valueOf(item.value);
        // The view's home action listener is taken as the content controller; when it is null,
        // next and previous do nothing but resume.
        VideoPlaybackController controller = (VideoPlaybackController) playerView.homeActionListener;
        Video video = playerView.video;
        // The prefix is stripped and the rest compared with each asset option's title; with no
        // match the value reaches the switch, finds no case and playback resumes.
        if (value.startsWith("assetOption_")) {
            String title = value.substring("assetOption_".length());
            if (video != null && video.getAssetsOptions() != null) {
                for (Object option : video.getAssetsOptions()) {
                    if (title.equals(((AssetsOptions) option).getTitle())) {
                        playerView.showAssetsOptions((AssetsOptions) option);
                        return;
                    }
                }
            }
        }
        switch (value) {
            case "next":
                if (controller != null) controller.playNext();
                break;
            case "previous":
                if (controller != null) controller.playPrevious();
                break;
            case "catch_up":
            case "restart_video":
                // Both rewind and return here, so the play call below is skipped for them.
                playerView.controllerView.rewind();
                return;
            case "add_to_favorites":
                // Favourites change only for a known video and a logged-in viewer; ensureLoggedIn
                // is not called when the video is null.
                if (video != null && playerView.ensureLoggedIn()) {
                    App.instance.services.favorites.addFavorite(video);
                }
                break;
            case "remove_from_favorites":
                if (video != null && playerView.ensureLoggedIn()) {
                    App.instance.services.favorites.deleteFavorite(video.getPrimaryId());
                    // The video's own flag is cleared here besides sending the delete, while
                    // adding leaves the flag untouched.
                    video.setFavorite(false);
                }
                break;
            case "captions_and_audio":
                // Track options exist only on the TV control view; other control views just
                // resume.
                if (playerView.controllerView instanceof TvPlaybackControlView) {
                    ((TvPlaybackControlView) playerView.controllerView).showTrackOptions();
                }
                break;
            default:
                break;
        }
        playerView.controllerView.play();
    }
}
