package app.core.data.routing;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.ui.CODESMainActivity;

import app.config.ConfigManager;
import app.config2.ConfigSection;
import app.ui.actions.AppHost;
import timber.log.Timber;

/**
 * The main screen's part that opens routes (Router): content and screen links go to the main
 * screen's AppHost actions (a video to VideoOpenRouter, a game plays, a show opens its details...);
 * any other "section://name" or "nav://name" link, or a bare name, opens the section of that name
 * (or at that index).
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
        if (target instanceof CODESContentObject) {
            new AppHost(host).open((CODESContentObject) target);
        } else if (target instanceof String) {
            openLink((String) target);
        }
    }

    public boolean openLink(String link) {
        if (new AppHost(host).openLink(link)) {
            return true;
        }
        Uri uri = Uri.parse(link);
        String name = uri.getScheme() != null ? uri.getAuthority() : link;
        ConfigSection section = findSection(name);
        if (section == null) {
            Timber.w("No screen for link %s", link);
            return false;
        }
        new AppHost(host).showItem(section);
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
