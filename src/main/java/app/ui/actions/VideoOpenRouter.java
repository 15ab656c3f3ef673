/*
 * Consumer bound to a host and a video that decides whether the main activity shows the video's
 * detail asset screen or plays it directly. It first works out whether an assets or detail screen
 * is already showing for this video, then reads flags from the video, then picks a route in a
 * fixed order. Direct playback wins over launch parameters, global TV search and the config-driven
 * detail check, and anything left falls through to openEpisode.
 */
package app.ui.actions;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.ui.CODESMainActivity;
import com.otty.androidtv.R;

import app.tv.show.assets.ShowAssetsFragment;
import app.core.ui.assets.episode.BaseAssetsFragment;
import app.ui.helpers.AppUtils;
import app.config.links.DeepLinkHandler;
import app.config2.AppConfig;
import app.ui.linear.LinearTvConfig;

public final class VideoOpenRouter implements l.a.j0.d {
    public final AppHost host;
    public final Video video;

    public VideoOpenRouter(final AppHost host, final Video video) {
        this.host = host;
        this.video = video;
    }

    @Override
    public final void accept(Object o) {
        CODESMainActivity activity = (CODESMainActivity) o;
        activity.hideOverlays();
        boolean assetsShown = activity.isFragmentInStack("BaseAssetsFragment");
        l.a.t_2 assetsOption = host.config.f(AppConfig::isAssetsScreenEnabled);
        Boolean defaultValue = Boolean.FALSE;
        boolean assetsEnabled = (Boolean) assetsOption.j(defaultValue);
        boolean detailEnabled = (Boolean) host.config.f(AppConfig::isVideoDetailViewEnabled).j(defaultValue);
        boolean detailShown = activity.isSectionContentShowing();
        // A detail screen that is already showing counts as shown only if it holds this same
        // video; a different primary id clears both shown flags so a new screen may open.
        if (detailShown) {
            BaseAssetsFragment detailFragment;
            if (activity.isSectionContentShowing()) {
                // The cast assumes section_content holds a BaseAssetsFragment whenever section
                // content is showing.
                detailFragment = (BaseAssetsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.section_content);
            } else {
                detailFragment = null;
            }
            if (detailFragment != null) {
                CODESContentObject content = detailFragment.episode;
                if (content != null && video != null && !content.getPrimaryId().equals(video.getPrimaryId())) {
                    assetsShown = false;
                    detailShown = false;
                }
            }
        }
        // Likewise, a ShowAssetsFragment whose content id differs from the video's parent id
        // clears both shown flags.
        if (activity.isFragmentInStack("BaseAssetsFragment")) {
            ShowAssetsFragment assetsFragment;
            if (activity.getSupportFragmentManager().findFragmentById(R.id.section_content) instanceof ShowAssetsFragment) {
                assetsFragment = (ShowAssetsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.section_content);
            } else {
                assetsFragment = null;
            }
            if (assetsFragment != null && assetsFragment.getContentObject() != null && video != null
                    && !assetsFragment.getContentObject().getPrimaryId().equals(video.getParentId())) {
                assetsShown = false;
                detailShown = false;
            }
        }
        boolean openDetail;
        boolean hasAssociations = true;
        boolean fromGlobalTVSearch;
        boolean fromLaunchParameters;
        boolean detailDisabled;
        boolean networkUrl;
        // With a null video every flag below stays false.
        if (video != null) {
            // a "detail=1" modifier asks for the detail screen
            if (!TextUtils.isEmpty(video.getModifier())) {
                // Example: modifier detail=1 splits into detail and 1, so openDetail is true;
                // detail=0 or a bare detail gives false.
                String[] parts = video.getModifier().split("=");
                if (parts.length > 1) {
                    String name = parts[0];
                    String value = parts[1];
                    openDetail = name.equals("detail") && value.equals("1");
                } else {
                    openDetail = false;
                }
            } else {
                openDetail = false;
            }
            // A missing playback URL stops here with an error alert before any route is taken.
            if (TextUtils.isEmpty(video.getPlaybackUrl())) {
                AppUtils.showAlertDialog(activity, R.string.error_opening_video);
                return;
            }
            fromGlobalTVSearch = video.isFromGlobalTVSearch();
            fromLaunchParameters = video.isFromLaunchParameters();
            detailDisabled = video.isDetailDisabled();
            // A linear video never gets the detail screen while linear TV is active.
            if (video.checkVideoType("linear") && LinearTvConfig.instance.isActive()) {
                detailDisabled = true;
            }
            networkUrl = URLUtil.isNetworkUrl(video.getPlaybackUrl());
            if (video.getAssociations() == null || video.getAssociations().size() <= 0) {
                hasAssociations = false;
            }
        } else {
            openDetail = false;
            hasAssociations = false;
            fromGlobalTVSearch = false;
            fromLaunchParameters = false;
            detailDisabled = false;
            networkUrl = false;
        }
        // Direct playback pops back to BaseAssetsFragment and plays, even when the video is null.
        if (DeepLinkHandler.isDirectPlayback()) {
            activity.popBackStackTo("BaseAssetsFragment");
            activity.openEpisode(video);
        } else if (openDetail && !detailDisabled && fromLaunchParameters) {
            // The modifier is cleared so a later routing of the same video does not ask for detail
            // again.
            video.setModifier(null);
            activity.openEpisodeAssetFragment(video);
        } else if (fromLaunchParameters) {
            activity.openEpisode(video);
        } else if (fromGlobalTVSearch && !detailShown) {
            activity.openEpisodeAssetFragment(video);
        } else if (networkUrl && (!video.checkVideoType("linear") || !LinearTvConfig.instance.isActive())
                && ((assetsEnabled || hasAssociations) && !assetsShown || (detailEnabled || hasAssociations) && !detailShown) && !detailDisabled) {
            // Detail opens for a network URL that is neither detail-disabled nor linear while
            // linear TV is active, when assets are enabled or associations exist with no assets
            // screen shown, or the detail view is enabled or associations exist with no detail
            // shown; for example, an http URL with assets enabled and no assets screen open.
            activity.openEpisodeAssetFragment(video);
        } else {
            activity.openEpisode(video);
        }
    }
}
