package app.ui.actions;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Game;
import com.prinorix.entity.Info;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.Video;
import com.prinorix.entity.social.Post;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.ui.CODESMainActivity;

import app.config.ConfigManager;
import app.config2.AppConfig;
import app.config2.ConfigSection;
import app.core.ui.home.layout.LayoutHostFragment;
import app.network.ContentCallback;
import app.network.NetworkCallback;
import app.network.RequestExecutor;
import app.profile.names.FormFragment;
import app.profile.names.ProfilePickerFragment;
import app.tv.dialog.ForgotPasswordDialog;
import app.tv.show.assets.ShowAssetsFragment;
import app.ui.catalog.DownloadsFragment;

import l.a.t_2;
import timber.log.Timber;

/**
 * The main screen as the routes see it: each opening (a video, a show, a post, a user, the
 * search, the TV menu...) is one of the actions of this package, run against the main activity.
 */
public class AppHost {
    public final t_2<AppConfig> config = ConfigManager.getPlayerConfig();
    public final CODESMainActivity activity;

    public AppHost(CODESMainActivity activity) {
        this.activity = activity;
    }

    /** Runs the action on the main activity while it is there. */
    public void run(l.a.j0.d action) {
        if (activity != null && !activity.isFinishing()) {
            action.accept(activity);
        }
    }

    /** Opens routed content by its type. */
    public void open(CODESContentObject content) {
        if (content instanceof Info) {
            run(new InfoOpener((Info) content));
        } else if (content instanceof Video) {
            run(new VideoOpenRouter(this, (Video) content));
        } else if (content instanceof Game) {
            run(new GamePlayConsumer((Game) content));
        } else if (content instanceof Post) {
            run(new PostOpener((Post) content));
        } else if (content instanceof UserInfo) {
            new UserIdConsumer(this).accept(content);
        } else if (ObjectType.SHOW.isTypeFor(content) || ObjectType.COLLECTION.isTypeFor(content)
                || ObjectType.PLAYLIST.isTypeFor(content)) {
            openShow(content);
        } else {
            Timber.w("No screen for content of type %s", content.getType());
        }
    }

    /**
     * Opens a screen link: "user://ID", "search://QUERY" (optional "?filter="; with "?id=" the
     * result of that id, as the TV's own search opens it), "nav://search",
     * "nav://menu", "nav://jump", "nav://channels", "nav://permissions", "nav://downloads", "nav://exit", "nav://profile",
     * "nav://forgot_password", "nav://FORM" (a form of the config); false for any other link.
     */
    public boolean openLink(String link) {
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        String name = uri.getAuthority() != null ? uri.getAuthority() : "";
        if ("user".equals(scheme) && !TextUtils.isEmpty(name)) {
            openUser(name);
        } else if ("search".equals(scheme) && uri.getQueryParameter("id") != null) {
            openSearchResult(uri.getQueryParameter("id"), name);
        } else if ("search".equals(scheme)) {
            openSearch(name, uri.getQueryParameter("filter"));
        } else if (!"nav".equals(scheme)) {
            return false;
        } else if ("search".equals(name)) {
            openSearch(null, null);
        } else if ("menu".equals(name)) {
            run(TvMenuOpener.instance);
        } else if ("jump".equals(name)) {
            requestJump();
        } else if ("channels".equals(name)) {
            updateChannels();
        } else if ("permissions".equals(name)) {
            requestPermission();
        } else if ("downloads".equals(name)) {
            run(host -> ((CODESMainActivity) host).showInSectionContent(new DownloadsFragment(), true, "DownloadsFragment"));
        } else if ("exit".equals(name)) {
            confirmExit();
        } else if ("profile".equals(name)) {
            run(host -> ProfilePickerFragment.open((CODESMainActivity) host));
        } else if ("forgot_password".equals(name)) {
            new ForgotPasswordDialog().show(activity.getSupportFragmentManager(), "ForgotPasswordDialog");
        } else if (FormFragment.isForm(name)) {
            run(host -> FormFragment.open((CODESMainActivity) host, name));
        } else {
            return false;
        }
        return true;
    }

    public void openSearch(String key, String filter) {
        run(new SearchOpener(this, key, filter));
    }

    /** Opens the content found for a search of the TV's own search, with the query as modifier. */
    public void openSearchResult(String contentId, String query) {
        ((RequestExecutor) App.instance.services.requestExecutor).fetchContent(contentId, null, new SearchResultCallback(query));
    }

    /**
     * The show's (or collection's, or playlist's) details: its assets, group by group, on the
     * screen the theme picks: with the meta line (assets_show_details), with a rounded poster
     * (content_thumb_radius), else with the info panel.
     */
    public void openShow(CODESContentObject show) {
        run(host -> {
            Fragment fragment = ShowAssetsFragment.forTheme();
            Bundle args = new Bundle();
            args.putSerializable("param_object", show);
            fragment.setArguments(args);
            ((CODESMainActivity) host).showInSectionContent(fragment, true, "BaseAssetsFragment");
        });
    }

    /** Fetches the user and opens the user's page, which back leaves. */
    public void openUser(String userId) {
        ((RequestExecutor) App.instance.services.requestExecutor).fetchContent(userId, "user", new NetworkCallback() {
            @Override
            public void onResponse(ContentCallback response) {
                try {
                    Object user = ((DataContent) response.get()).getFirstItem().a;
                    if (user instanceof UserInfo && !activity.isFinishing()) {
                        activity.replaceContentFragment(LayoutHostFragment.newInstance((UserInfo) user), "LayoutHostFragment", true, true);
                    }
                } catch (DataRequestException e) {
                    Timber.e(e);
                }
            }
        });
    }

    public void showItem(ConfigSection section) {
        run(new ItemShower(section));
    }

    public void requestJump() {
        run(ActivityUpdater.instance);
    }

    public void requestPermission() {
        run(PermissionRequestConsumer.instance);
    }

    public void updateChannels() {
        run(ActivityConfigurer.instance);
    }

    /** Asks whether to leave the app; yes ends it. */
    public void confirmExit() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.confirm_exit)
                .setPositiveButton(R.string.exit, ExitDialogListener.instance)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
