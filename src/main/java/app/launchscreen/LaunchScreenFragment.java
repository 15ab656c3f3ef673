/*
 * Launch screen that shows a poster and, optionally, a list of choices, both described by the
 * launch extras map from ConfigManager. onCreate reads the config and sets back to end the task.
 * onViewCreated builds the poster, an optional countdown and the options list. Both ways of
 * leaving with a result, countdown end and option pick, go through finishLaunch. It cancels the
 * timer and then either hands control to the splash flow or closes and opens a deep link.
 * Subclasses change the list through createOptionsAdapter and createLayoutManager.
 */
package app.launchscreen;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.ConfigManager;
import app.config.ResourceInfo;
import app.config.links.DeepLinkHandler;
import app.config2.AppConfig;
import app.config2.GsonProvider;
import app.home.rows.SectionBaseFragment;
import app.ui.actions.SplashController;
import app.ui.images.AvatarLoader;

import com.prinorix.app.App;
import com.prinorix.ui.SplashActivity;
import com.google.gson.Gson;
import com.otty.androidtv.R;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import l.a.k0.d0;
import l.a.k0.d2;
import l.a.t_2;

public class LaunchScreenFragment extends SectionBaseFragment implements OptionsAdapter.OptionListener {
    /**
     * Non-null only while a countdown runs; finishLaunch, onDestroyView and the timer's own
     * onFinish clear it.
     */
    public CountDownTimer countDownTimer;
    public String imageBaseUrl;
    public AvatarLoader imageLoader;
    public HashMap<String, Object> launchParams;
    public OptionsAdapter optionsAdapter;
    public RecyclerView optionsView;
    public ImageView posterView;
    public t_2<AppConfig> optionsSource = ConfigManager.getPlayerConfig();
    public SplashController splashController;

    /**
     * Overridable factory used in onViewCreated; the focus subclass returns a selectable adapter
     * instead.
     */
    public OptionsAdapter createOptionsAdapter() {
        return new OptionsAdapter(this);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // Orientation 1 is vertical.
        return new LinearLayoutManager(getContext(), 1, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Back ends the whole task rather than returning to an earlier screen.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LaunchScreenFragment.this.requireActivity().finishAndRemoveTask();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
        this.imageBaseUrl = (String) this.optionsSource.f(AppConfig::getImageBaseUrl).j(null);
        this.imageLoader = App.instance.services.getImageLoader();
        // Read once here. When it is null, onViewCreated builds nothing and getImageUrl returns an
        // empty string.
        this.launchParams = ConfigManager.getExtras();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_launch_screen, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.posterView = (ImageView) view.findViewById(R.id.poster);
        this.optionsView = (RecyclerView) view.findViewById(R.id.optionsRecyclerView);
        // A missing extras map leaves the screen with no poster, no options and no timer.
        if (this.launchParams != null) {
            // Without an explicit countdown and without options, leave the screen after five seconds.
            int countdown = this.launchParams.containsKey("countdown") ? Integer.parseInt(this.launchParams.get("countdown").toString()) : (!this.launchParams.containsKey("options") || ((ArrayList) this.launchParams.get("options")).size() == 0) ? 5 : 0;
            // Worked cases: {countdown: 3} gives a 3000 ms timer, and {countdown: 0} gives no
            // timer even without options. Two options and no countdown give 0, so the screen waits
            // for a choice. No options at all give 5 seconds.
            if (countdown > 0) {
                this.countDownTimer = new LaunchCountdownTimer(this, countdown * 1000, 1000L).start();
            }
            this.imageLoader.loadImage(getImageUrl(), this.posterView);
            // The list gets an adapter only when options exist, which is why InitialFocusTask and
            // the key handlers check for a null adapter.
            if (this.launchParams != null && this.launchParams.containsKey("options") && ((ArrayList) this.launchParams.get("options")).size() > 0) {
                ArrayList options = (ArrayList) this.launchParams.get("options");
                // LaunchItemMapper is the converter handed to this chain; its apply turns one raw
                // option map into a ResourceInfo through a JSON round trip.
                List items = (List) ((d2) ((d2) k.c.y.a.w1(options)).d(new LaunchItemMapper(GsonProvider.create()))).g(d0.c());
                this.optionsView.setHasFixedSize(true);
                this.optionsView.setLayoutManager(createLayoutManager());
                this.optionsAdapter = createOptionsAdapter();
                this.optionsView.setAdapter(this.optionsAdapter);
                this.optionsAdapter.items.addAll(items);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        // Cancelling here stops the timer from calling finishLaunch after the view is gone.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * The URL is built as imageBaseUrl + "launch_screen_tv" + optional language suffix + ".jpg" +
     * optional "?version". Example: device language "de", languages ["de","fr"] and version "7"
     * give imageBaseUrl + "launch_screen_tv_de.jpg?7". English never gets a suffix. A non-empty
     * images.tv entry replaces the whole result.
     */
    private String getImageUrl() {
        String url = "";
        if (this.launchParams != null) {
            App.instance.services.getLanguageSettings();
            String language = Locale.getDefault().getLanguage();
            String languageSuffix = "";
            if (!language.equals("en") && this.launchParams.containsKey("languages") && ((ArrayList) this.launchParams.get("languages")).contains(language)) {
                languageSuffix = "_" + language;
            }
            if (this.launchParams.containsKey("version") && (this.launchParams.get("version") instanceof String) && ((String) this.launchParams.get("version")).length() > 0) {
                url = "?" + ((String) this.launchParams.get("version"));
            }
            url = this.imageBaseUrl + ("launch_screen_" + "tv" + languageSuffix + ".jpg" + url);
            // An explicitly configured image overrides the generated URL.
            if (this.launchParams.containsKey("images") && (this.launchParams.get("images") instanceof Map) && ((Map) this.launchParams.get("images")).containsKey("tv")) {
                String customImage = ((Map) this.launchParams.get("images")).get("tv").toString();
                // An empty override falls back to the generated URL.
                return TextUtils.isEmpty(customImage) ? url : customImage;
            }
        }
        return url;
    }

    public void onOptionSelected(ResourceInfo resourceInfo) {
        finishLaunch(resourceInfo.getLink());
    }

    /**
     * Receives a link from an option, or null from the countdown. The timer is cancelled first, so
     * it cannot fire a second exit.
     */
    public void finishLaunch(String str) {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        if (this.splashController != null) {
            SplashActivity splashActivity = this.splashController.splashActivity;
            FragmentManager fragmentManager = this.splashController.fragmentManager;
            Objects.requireNonNull(splashActivity);
            // Popping the back stack after state is saved throws, so the pop is skipped in that
            // case.
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack();
            }
            // The link is stored rather than opened here; a null or empty link stores nothing.
            if (!TextUtils.isEmpty(str)) {
                DeepLinkHandler.setPendingLink(str);
            }
            splashActivity.openMainActivity();
        } else {
            // Without a splash controller the screen closes itself and then opens the link
            // directly. The link may be null when the countdown ended.
            close();
            DeepLinkHandler.open(str);
        }
    }
}
