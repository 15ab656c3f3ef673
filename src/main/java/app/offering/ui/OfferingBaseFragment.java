/*
 * Base screen for offerings shown over playback: on resume it either uses the cue passed in the
 * arguments or binds the playback service and waits for a controller. It then hands control to the
 * subclass through onCueReady or onServiceReady. The connected controller lives in playbackService
 * and is read through getPlaybackOptional by the helper methods, which try the controller's
 * current sync cue before the argument cue. onPause either passes the controller to
 * PauseServiceConsumer or unbinds the connection, and serviceBound records whether an unbind is
 * still owed. onViewCreated wires the prompt and close buttons that subclasses use.
 */
package app.offering.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Cue;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.otty.androidtv.R;

import app.core.config.sessions.PlaybackSession;
import app.config2.AppTheme;
import app.playback.ads.PlaybackController;
import app.core.ui.fragment.base.ThemedFragment;
import app.ui.helpers.AppUtils;
import app.core.util.ActivityDataMapper;

import k.c.y.a;

import l.a.t_2;

public abstract class OfferingBaseFragment extends ThemedFragment {
    public static final int DEFAULT_INDEX = 0;
    // Bound playback controller, null while disconnected
    public PlaybackController playbackService;
    public TextView promptButton;
    public ImageView closeButton;
    public Cue cue = null;
    /**
     * Set only after onResume starts binding and cleared in onPause, so onPause knows whether
     * unbindService is still owed.
     */
    private boolean serviceBound = false;

    /**
     * The same connection object is passed to PlaybackServiceImpl.bind in onResume and to
     * unbindService in onPause.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared on disconnect, so getPlaybackOptional and every helper built on it treat the
            // controller as missing.
            OfferingBaseFragment.this.playbackService = null;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            PlaybackServiceImpl.ServiceBinder serviceBinder = (PlaybackServiceImpl.ServiceBinder) iBinder;
            // The binder is cast, but the controller is taken from the current playback session;
            // with no current session nothing is stored and onServiceReady is not called.
            PlaybackSession session = App.instance.appComponent.getPlaybackManager().getCurrentSession();
            if (session != null) {
                OfferingBaseFragment.this.playbackService = (PlaybackController) session.getPlayer();
                // bind() is called on the controller before onServiceReady, which then runs in
                // both branches of the isPlaying check.
                OfferingBaseFragment.this.playbackService.bind();
                if (OfferingBaseFragment.this.playbackService.isPlaying()) {
                    OfferingBaseFragment.this.onServiceReady();
                } else {
                    OfferingBaseFragment.this.onServiceReady();
                }
            }
        }
    };

    public abstract void onCueReady();

    public abstract void onPromptClicked(View view);

    public abstract void onServiceReady();

    /** Playback is cancelled while this cue shows: the cue's own link opens, when it has one. */
    public void showCueDetails() {
        // The controller's current sync cue is tried first and this.cue is the fallback; nothing
        // opens when the chosen cue or its link is null.
        Cue shown = (Cue) getPlaybackOptional().f(PlaybackController::getCurrentSyncCue).j(this.cue);
        if (shown != null && shown.getLink() != null) {
            app.config.links.DeepLinkHandler.open(shown.getLink());
        }
    }

    /**
     * Runs ServiceCallback.INSTANCE on the connected controller and does nothing while
     * playbackService is null.
     */
    public void runServiceCallback() {
        t_2<PlaybackController> playbackOptional = getPlaybackOptional();
        ServiceCallback callback = ServiceCallback.INSTANCE;
        Object service = playbackOptional.a;
        if (service != null) {
            callback.accept(service);
        }
    }

    /**
     * Same null check as runServiceCallback, but a missing controller runs a
     * ServiceMissingCallback built with this fragment instead of doing nothing.
     */
    public void applyCueOrFallback() {
        t_2<PlaybackController> playbackOptional = getPlaybackOptional();
        ServicePresentCallback callback = ServicePresentCallback.INSTANCE;
        ServiceMissingCallback fallback = new ServiceMissingCallback(this);
        Object service = playbackOptional.a;
        if (service != null) {
            callback.accept(service);
        } else {
            fallback.run();
        }
    }

    // Packages of the playing cue, or of the cue passed in the arguments
    public t_2<CODESContentObject> getPackages() {
        t_2<Cue> f = getPlaybackOptional().f(PlaybackController::getCurrentSyncCue);
        Object packages = (!f.e() ? t_2.h(this.cue) : f).f(Cue::getPackages).f(a::w1).a;
        // When the chain yields null, a.S() supplies the value, so the cast to p2 and the call to
        // c() never run on null.
        return ((l.a.k0.p2) (packages == null ? a.S() : packages)).c();
    }

    public t_2<PlaybackController> getPlaybackOptional() {
        // Wraps the current playbackService on every call, so callers see connects and disconnects
        // at once.
        return t_2.h(this.playbackService);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((Boolean) this.configManager.f(AppTheme::isEnforcedPurchase).j(Boolean.FALSE)).booleanValue();
        // Without arguments or an "in_app_cue" entry the cue stays null, which makes onResume bind
        // the playback service.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.cue = (Cue) arguments.getSerializable("in_app_cue");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        t_2<PlaybackController> playbackOptional = getPlaybackOptional();
        PauseServiceConsumer pauseConsumer = new PauseServiceConsumer(this);
        Object service = playbackOptional.a;
        // With a connected controller, PauseServiceConsumer gets it and serviceBound is cleared,
        // so the unbind below is skipped; unbinding only happens when binding started but no
        // controller was stored.
        if (service != null) {
            pauseConsumer.accept(service);
            this.serviceBound = false;
        }
        if (this.serviceBound) {
            this.serviceBound = false;
            getActivity().unbindService(this.serviceConnection);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A cue from the arguments is used directly and no service is bound; otherwise binding
        // starts, and onServiceReady follows once the connection finds a current session.
        if (t_2.h(this.cue).a != null) {
            onCueReady();
        } else {
            PlaybackServiceImpl.bind(getActivity(), this.serviceConnection);
            this.serviceBound = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.promptButton = (TextView) view.findViewById(R.id.promptButton);
        ImageView imageView = (ImageView) view.findViewById(R.id.close_button);
        this.closeButton = imageView;
        // The close button starts half transparent.
        imageView.setAlpha(0.5F);
        // The background comes from the theme config through ThemeBackgroundSelector and is
        // applied as a String only when the result is non-null.
        Object background = this.configManager.f(new ThemeBackgroundSelector(this)).a;
        if (background != null) {
            AppUtils.applyBackground(view.getContext(), view, (String) background);
        }
        AppUtils.applyTextStyleWithColor(this.promptButton, this.themeProvider.getButtonStyle(), this.textColor);
        this.promptButton.setBackgroundColor(this.backgroundColor);
        ActivityDataMapper.applyStartInset(this.promptButton, this.spacing);
        this.promptButton.setOnClickListener(this::onPromptClicked);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
    }
}
