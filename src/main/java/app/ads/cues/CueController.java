/*
 * Turns cue lists from the VastRepository into playback actions: each refresh, update or change
 * runs applyCues, which stores the list, totals parsed VAST ad durations and handles each cue by
 * its type. Cue handling ranges from skip countdowns and deep links to pausing the video for ad,
 * poll or offering playback. The first non-async cue sets the current ad type, which picks the
 * player used for pausing and tracking. Every host call casts host to PlaybackController, so the
 * host passed in must be one.
 */
package app.ads.cues;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.VAST;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.Loop;
import com.prinorix.entity.cues.ad.Ad;
import com.prinorix.playback.InteractionLayout;
import com.prinorix.video.PlayerView;
import com.google.ads.interactivemedia.pal.NonceManager;

import app.core.ads.PalNonceManager;
import app.common.AppConstants;
import app.config.ConfigManager;
import app.config.VastRepository;
import app.config.links.DeepLinkHandler;
import app.config2.AppConfig;
import app.config2.AppTheme;
import app.playback.ads.CueLogger;
import app.playback.ads.InteractionHandler;
import app.core.ui.playback.InteractionMapper;
import app.core.ui.playback.PackageMapper;
import app.playback.ads.PlaybackController;
import app.playback.ads.PlaybackItem;
import app.core.ui.playback.ReferenceHandler;
import app.core.ui.contract.PlaybackManager;
import app.player.controls.PlaybackControlsBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;
public class CueController implements VastRepository.PlaybackResult {

    public interface CueHost{}
    public final CueHost host;
    public final l.a.t_2<AppTheme> appTheme = ConfigManager.getDisplayConfig();
    /**
     * Field initializers run in declaration order before the constructor body, so these listeners
     * are already set when the timers are built from them.
     */
    public FirstTimer.Listener firstTimerListener = new FirstTimer.Listener() {};
    public SecondTimer.Listener secondTimerListener = new SecondTimer.Listener() {};
    /**
     * A full completion is tracked as watched_full before the host completes the cue; a
     * cancellation only dismisses the offering.
     */
    public VastAdTracker.VastListener adCompletionListener = new VastAdTracker.VastListener() {
        @Override
        public void onAdCompleted(boolean completed) {
            if (completed) {
                sendTrackingEvent("watched_full");
            }
            ((PlaybackController) host).onCompleteCue();
        }

        @Override
        public void onAdEnded(boolean hideOffering) {
            if (hideOffering) {
                PlaybackManager.AdsUiListener playerControls = ((PlaybackController) host).adsUiListener;
                if (playerControls != null) {
                    playerControls.dismissOffering();
                }
            } else {
                // This is the same list object last passed to applyCues, stored without a copy, so
                // anyone holding that list sees it emptied.
                cues.clear();
                ((PlaybackController) host).onCompleteCue();
            }
        }

        @Override
        public void onAdCancelled() {
            PlaybackManager.AdsUiListener playerControls = ((PlaybackController) host).adsUiListener;
            if (playerControls != null) {
                playerControls.dismissOffering();
            }
        }
    };
    public final VastAdTracker adPlayer;
    public final VastRepository vastRepository;

    /**
     * Set once in the constructor from isAdsFullDurationEnabled on the display config; when true,
     * applyCues totals parsed ad durations.
     */
    public boolean adsEnabled;
    public final FirstTimer skipTimer;
    public final SecondTimer pollTimer;

    public List<Cue> cues = new ArrayList<>();
    public CODESContentObject contentObject = null;
    public boolean finished = false;
    /**
     * When true, the next onAllCuesDone completes the cue once and clears this flag.
     */
    public boolean completionPending = false;
    public int cueIndex = 0;
    /**
     * Sum of parsed VAST ad durations from the latest applyCues; reset to zero on each apply and
     * after onAllCuesDone completes.
     */
    public long adDuration = 0L;

    public CueController(Context context, CueController.CueHost host, VastRepository vastRepository) {
        this.host = host;
        this.vastRepository = vastRepository;
        this.adPlayer = new app.core.ui.playback.ads.VastAdsManager(context, vastRepository);
        this.skipTimer = new FirstTimer(firstTimerListener);
        this.pollTimer = new SecondTimer(secondTimerListener);
        this.adsEnabled = appTheme.f(AppTheme::isAdsFullDurationEnabled).j(false);
        // Registration comes after the timers and flags are set, so a callback arriving right away
        // finds them initialised.
        vastRepository.addPlaybackResult(this);
    }

    /**
     * Picks by PlaybackItem ordinal: 2 and 4 give the VAST ad player, 3 the poll timer, 5 the skip
     * timer; anything else, or no current type, gives null.
     */
    public final AdsPlayer selectPlayer() {
        PlaybackItem item = currentAdType();
        if (item != null) {
            // switches on the ordinal of PlaybackItem
            switch (item.ordinal()) {
                case 2:
                case 4:
                    return adPlayer;
                case 3:
                    return pollTimer;
                case 5:
                    return skipTimer;
            }
        }
        return null;
    }

    /**
     * Maps the first non-async cue's child type to a PlaybackItem; null for an empty list,
     * all-async cues, or a missing or unrecognised type.
     */
    public PlaybackItem currentAdType() {
        if (cues == null || cues.isEmpty()) {
            return null;
        }
        Cue currentCue = firstSyncCue();
        if (currentCue == null) {
            return null;
        }
        String currentType = currentCue.getChildType();
        if (currentType == null) {
            return null;
        }
        switch (currentType) {
            case "vast":
                return PlaybackItem.ADS_VAST;
            case "vid":
                return PlaybackItem.ADS_VIDEO;
            case "op_vid":
                return PlaybackItem.ADS_OP_VIDEO;
            case "static":
                return PlaybackItem.ADS_STATIC;
            case "poll":
                return PlaybackItem.POLL;
            case "product_offering":
                return PlaybackItem.PRODUCT_OFFERING;
        }
        return null;
    }
    /**
     * Scans in list order; null when the list is empty or every cue is async.
     */
    public Cue firstSyncCue() {
        for (Cue cue : cues) {
            if (!cue.isAsync()) {
                return cue;
            }
        }
        return null;
    }

    /**
     * True only with the truex flag on, a VastAdPlayer selected, and that player accepting the
     * first VAST ad of the list's first cue. The player is chosen from this.cues, not the
     * argument, so applyCues stores the new list before calling this.
     */
    public final boolean hasPlayableVast(List<Cue> list) {
        if (!ConfigManager.getPlayerConfig().f(AppConfig::isTruexEnabled).j(false)) {
            return false;
        }
        if (!(selectPlayer() instanceof VastAdPlayer) || adPlayer == null) {
            return false;
        }
        if (!list.isEmpty() && list.get(0).getVastAds() != null && !list.get(0).getVastAds().isEmpty()) {
            VastAdTracker player = adPlayer;
            if (player instanceof VastAdPlayer) {
                return ((VastAdPlayer) player).isPlayable(list.get(0).getVastAds().get(0));
            }
        }
        return false;
    }

    @Override
    public void onCuesRefreshed(List<Cue> list) {
        applyCues(list);
    }

    @Override
    public void onCuesUpdated(List<Cue> list) {
        applyCues(list);
    }

    @Override
    public void onCuesChanged(boolean updated, List<Cue> cues) {
        applyCues(cues);
    }

    /**
     * The list is kept by reference. Processing stops at the first ad, poll or product_offering
     * cue, because those branches return, so later cues are not acted on in this pass.
     */
    public final void applyCues(List<Cue> cues) {
        adDuration = 0;
        this.cues = cues;
        contentObject = vastRepository.video;
        if (adsEnabled) {
            for (Cue cue : cues) {
                if (cue.getVastAds() != null) {
                    for (VAST vastAd : cue.getVastAds()) {
                        Ad ad = vastAd.mParsedAd;
                        if (ad != null) {
                            // Durations add as whole numbers: ads of "15" and "30" give 45; a
                            // non-integer string throws NumberFormatException before any cue is
                            // acted on.
                            adDuration += Integer.parseInt(ad.getDuration());
                        }
                    }
                }
            }

            if (PlaybackItem.ADS_VAST == currentAdType() || (PlaybackItem.ADS_VIDEO == currentAdType())) {
                if (adPlayer != null) {
                    adPlayer.totalAdDuration = adDuration;
                }
            }
        }
        // With 3 cues this sets cueIndex to 2 when the VAST ad is playable and 3 otherwise; an
        // empty list gives 0 either way.
        if (hasPlayableVast(this.cues)) {
            cueIndex = this.cues.size() - 1;
        } else {
            cueIndex = this.cues.isEmpty() ? 0 : this.cues.size();
        }
        for (Cue cue : cues) {
            String typeAlt = cue.getCueType();
            if (typeAlt == null) {
                continue;
            }
            switch (typeAlt) {
                case "skip":
                    // A skip cue without a link is ignored entirely, countdown included.
                    if (TextUtils.isEmpty(cue.getLink())) {
                        break;
                    }
                    PlayerView playerView = ((PlaybackController) host).videoPlayer.playerView;
                    if (playerView != null) {
                        PlaybackControlsBase controllerView = playerView.controllerView;
                        // The skip layout shows the cue's text and fades to half opacity over 500
                        // ms.
                        if (controllerView.roundLayout != null) {
                            controllerView.cue = cue;
                            controllerView.textView.setText(cue.getText());
                            controllerView.roundLayout.setVisibility(View.VISIBLE);
                            controllerView.roundLayout.animate().alpha(0.5F).setDuration(500L).start();
                            controllerView.show(true);
                        }
                    }
                    // seek bounds are rounded to 1/50 of a second
                    float seekStart = Math.round((cue.getSeekFloat() > 0.0F ? cue.getSeekFloat() : 0.0F) * 50.0F)
                            / 50.0F;
                    // Defaults to the player's duration truncated to whole seconds, so 95,800 ms
                    // gives 95; a positive seekEndFloat overrides it. With a seek of 12.345,
                    // seekStart is round(617.25)/50 = 12.34, so the window is 82.66 seconds.
                    float seekEnd = (int) TimeUnit.MILLISECONDS.toSeconds(
                            ((PlaybackController) host).videoPlayer.player.getDuration());
                    if (cue.getSeekEndFloat() > 0.0F) {
                        seekEnd = cue.getSeekEndFloat();
                    }
                    // A seek of zero or less counts as 0, making the window the whole end time.
                    float skipWindow = Math.round(seekEnd * 50.0F) / 50.0F - seekStart;
                    PlayerView seekView = ((PlaybackController) host).videoPlayer.playerView;
                    if (seekView != null) {
                        seekView.controllerView.startCountdown(skipWindow);
                    }
                    break;
                case "loop":
                    // The cast requires every cue typed "loop" to be a Loop; its link URI goes to
                    // DeepLinkHandler.
                    Loop loop = (Loop) cue;
                    Timber.d("Start Cue : Loop %s", loop);
                    Timber.d("onStartLoop");
                    Uri link = loop.getLinkUri();
                    Timber.d("runLocalCue");
                    DeepLinkHandler.handle(link);
                    break;
                case "user_interaction":
                    Timber.d("Start Cue : Interaction %s", cue);
                    Timber.d("onStartInteraction");
                    PlayerView interactionView = ((PlaybackController) host).videoPlayer.playerView;
                    if (interactionView != null) {
                        // Packages run through InteractionMapper form the interaction list; the
                        // layout is hidden when it is empty, and its contents are replaced rather
                        // than appended.
                        List interactions = (List) k.c.y.a.w1(cue.getPackages())
                                .d(InteractionMapper.INSTANCE)
                                .g(l.a.k0.d0.c());
                        interactionView.interactionLayout.setVisibility(interactions.isEmpty() ? View.GONE : View.VISIBLE);
                        InteractionLayout layout = interactionView.interactionLayout;
                        layout.interactions.clear();
                        layout.interactions.addAll(interactions);
                        layout.clickListener = l.a.t_2.h(InteractionHandler.INSTANCE);
                        layout.refresh();
                    }
                    break;
                case "reference_object":
                    Timber.d("Start Cue: ReferenceObject %s", cue);
                    Timber.d("onStartReferenceObject");
                    // The first package reaches onReferenceObject only when the host's
                    // referenceHandler holds a non-null value and the cue has at least one
                    // package.
                    Object handler = ((PlaybackController) host).referenceHandler.a;
                    if (handler != null) {
                        ReferenceHandler referenceHandler = (ReferenceHandler) handler;
                        if (!cue.getPackages().isEmpty()) {
                            referenceHandler.onReferenceObject((CODESContentObject) cue.getPackages().get(0));
                        }
                    }
                    break;
                case "log":
                    Timber.d("Start Cue: Log %s", cue);
                    Timber.d("onStartLog");
                    // Packages are chained through the CUE_PACKAGE_REQUEST type test,
                    // PackageMapper and a CueLogger bound to the host.
                    l.a.j0.n_2<CODESContentObject> isPackageRequest = ObjectType.CUE_PACKAGE_REQUEST::isTypeFor;
                    k.c.y.a.w1(cue.getPackages())
                            .b(isPackageRequest)
                            .d(PackageMapper.INSTANCE)
                            .a(new CueLogger((PlaybackController) host));
                    break;
                case "ad":
                    // The type comes from the first non-async cue, not necessarily this one; when
                    // it is null nothing starts, yet the method still returns.
                    PlaybackItem type = currentAdType();
                    if (type != null) {
                        Timber.d("onStartAds");
                        if (((PlaybackController) host).videoPlayer.isPlaying()) {
                            ((PlaybackController) host).videoPlayer.pause();
                        }
                        ((PlaybackController) host).startAdPlayback(type);
                    }
                    return;
                case "poll":
                    Timber.d("Start Cue : Poll %s", cue);
                    Timber.d("onStartPool");
                    if (((PlaybackController) host).videoPlayer.isPlaying()) {
                        ((PlaybackController) host).videoPlayer.pause();
                    }
                    ((PlaybackController) host).startAdPlayback(PlaybackItem.POLL);
                    return;
                case "product_offering":
                    Timber.d("Start Cue : Product Offering %s", cue);
                    Timber.d("onStartProductOffering");
                    if (((PlaybackController) host).videoPlayer.isPlaying()) {
                        ((PlaybackController) host).videoPlayer.pause();
                    }
                    ((PlaybackController) host).startAdPlayback(PlaybackItem.PRODUCT_OFFERING);
                    // Only this branch disables its cue after starting playback.
                    cue.disable();
                    return;
            }
        }
    }

    @Override
    public void onPlaybackReady() {
        // Only the first call completes the cue; finished is never cleared in this class.
        if (!finished) {
            ((PlaybackController) host).onCompleteCue();
            finished = true;
        }
    }

    @Override
    public void onAllCuesDone() {
        Timber.d("onAllCuesCompleted");
        // Cleared before completing, so a repeated callback cannot complete twice.
        if (completionPending) {
            completionPending = false;
            ((PlaybackController) host).onCompleteCue();
            adDuration = 0;
        }
    }

    /**
     * Completes the cue on every call, with no flag guard.
     */
    @Override
    public void onAdsFinished() {
        ((PlaybackController) host).onCompleteCue();
    }

    @Override
    public void onNewIntent(Intent intent) {
        //noop
    }

    @Override
    public void onLifecycleStart() {
        //noop
    }

    @Override
    public void onLifecycleStop() {
        //noop
    }

    /**
     * Each countdown is cancelled, its remaining time zeroed and its reference nulled so later
     * null checks see none; the ad player's timer is stopped regardless.
     */
    public void stopTimers() {
        CountDownTimer pollCountDown = pollTimer.countDownTimer;
        if (pollCountDown != null) {
            pollCountDown.cancel();
            pollTimer.remainingTime = 0L;
            pollTimer.countDownTimer = null;
        }
        CountDownTimer skipCountDown = skipTimer.countDownTimer;
        if (skipCountDown != null) {
            skipCountDown.cancel();
            skipTimer.remainingTime = 0L;
            skipTimer.countDownTimer = null;
        }
        adPlayer.stopTimer();
    }

    /**
     * Does nothing when no ad type or player matches.
     */
    public void pauseActive() {
        AdsPlayer adsPlayer = selectPlayer();
        if (adsPlayer != null) {
            adsPlayer.pause();
        }
    }

    /**
     * Takes the first package of the first non-async cue as the Ad; with no such package, or
     * before applyCues sets contentObject, nothing is sent. Position falls back to 0 with no
     * selected player.
     */
    public void sendTrackingEvent(String event) {
        Ad adPackage = null;
        if (firstSyncCue() != null && !firstSyncCue().getPackages().isEmpty()) {
            CODESContentObject cpr = firstSyncCue().getPackages().get(0);
            adPackage = (Ad) cpr;
        }
        AdsPlayer adsPlayer = selectPlayer();
        int pos = adsPlayer != null ? adsPlayer.getPosition() : 0;
        if (adPackage != null && contentObject != null) {
            // PAL signals go out only for "click" and "impression", and only when both player ads
            // and AppConstants.isEnabled are on; other events such as watched_full skip this step.
            if (vastRepository.isPlayerAdsEnabled() && AppConstants.isEnabled()) {
                if (event.equals("click")) {
                    ((PalNonceManager) App.instance.services.getNonceProvider()).sendAdClick();
                } else if (event.equals("impression")) {
                    NonceManager nonceManager = ((PalNonceManager) App.instance.services.getNonceProvider()).nonceManager;
                    if (nonceManager != null) {
                        nonceManager.sendAdImpression();
                    }
                }
            }
            // Without adapter config, every event is also pinged back as a "show" action with the
            // content object, current VAST, first package's ping-back key and position.
            if (!ConfigManager.hasAdapterConfig()) {
                App.instance.services.requestQueue.sendPingBack(contentObject, vastRepository.getVast(), "show", event, adPackage.getFirstPackage().getPingBackKey(), pos);
            }
        }
    }
}
