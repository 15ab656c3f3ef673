package app.core.data.routing;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Game;
import com.prinorix.entity.Video;
import com.prinorix.ui.CODESMainActivity;

import app.config.ConfigManager;
import app.config2.AppConfig;
import app.config2.ConfigSection;
import app.ui.actions.GamePlayConsumer;

/**
 * The main screen's part that opens routes (Router): a video opens its detail screen when the
 * config enables it, else plays; a game plays; a "section://name" or "nav://name" link, or a bare
 * name, opens the section of that name (or at that index).
 */
public abstract class RouteHandler extends Fragment {

    public CODESMainActivity host;

    /** The main screen is paused: routes wait until it is back. */
    public void onHostPaused() {
        if (Router.getRouteHandler() == this) {
            Router.setRouteHandler(null);
        }
    }

    public void route(Object target) {
        if (target instanceof Video) {
            Video video = (Video) target;
            if ((Boolean) ConfigManager.getPlayerConfig().f(AppConfig::isVideoDetailViewEnabled).j(Boolean.FALSE)) {
                host.openEpisodeAssetFragment(video);
            } else {
                host.openEpisode(video);
            }
        } else if (target instanceof Game) {
            new GamePlayConsumer((Game) target).accept(host);
        } else if (target instanceof String) {
            openLink((String) target);
        } else if (target instanceof CODESContentObject) {
            v.a.a.d.k("No screen for content of type %s", ((CODESContentObject) target).getType());
        }
    }

    public boolean openLink(String link) {
        Uri uri = Uri.parse(link);
        String name = uri.getScheme() != null ? uri.getAuthority() : link;
        ConfigSection section = findSection(name);
        if (section == null) {
            v.a.a.d.k("No screen for link %s", link);
            return false;
        }
        host.openSection(section);
        return true;
    }

    private static ConfigSection findSection(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (TextUtils.isDigitsOnly(name)) {
            int index = Integer.parseInt(name);
            return index < ConfigManager.getSections().size() ? ConfigManager.getSections().get(index) : null;
        }
        return ConfigManager.findSectionByName(name).j(null);
    }
}
