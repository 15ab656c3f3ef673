package app.config;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Entities;
import com.prinorix.entity.VAST;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.ad.Ad;
import com.prinorix.entity.cues.additional.PollSubmission;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.config2.AppConfig;
import app.core.events.PollUpdatedEvent;
import app.network.DataResult;
import app.network.RequestExecutor;
import app.network.RequestQueue;
import app.network.request.EmptyResponseHandler;
import app.network.request.JsonResponseHandler;
import app.network.request.RequestBuilder;
import app.serialization.json.EventBuilder;
import app.util.DeviceUtils;
import l.a.k0.d0;
import l.a.k0.d2;
import l.a.k0.p2;
import timber.log.Timber;

/**
 * The cues of one playback session (the player's session tracker, the VAST preprocessor). When a
 * video opens it loads the video's cues ("get_cues"); as playback crosses a cue's time the cue
 * fires and goes to the results (CueController). An ad cue of child type "vast" first has its VAST
 * document loaded and parsed, wrappers followed, its fill reported ("register_vast_fill"); an
 * empty one is skipped. It also requests the tracking URLs of the ad playing and submits polls.
 */
public class VastRepository {

    /** Gets the cues of the session: the whole list, the cues starting now, their VAST loaded. */
    public interface PlaybackResult {
        void onCuesRefreshed(List<Cue> cues);

        void onCuesUpdated(List<Cue> cues);

        void onCuesChanged(boolean updated, List<Cue> cues);

        /** Nothing plays before the content. */
        void onPlaybackReady();

        void onAllCuesDone();

        /** The ads of the cues that fired could not be had: the content goes on. */
        void onAdsFinished();

        void onNewIntent(android.content.Intent intent);

        void onLifecycleStart();

        void onLifecycleStop();

        default void close() {
        }
    }

    /** Told once the VAST document of a cue is in (true) or could not be had (false). */
    public interface BatchListener {
        void onComplete(boolean filled);
    }

    public interface VastDoneCallback extends BatchListener {
    }

    /** Gets a VAST document read into JSON (empty when it could not be had). */
    public interface VastLoadedCallback {
        void onVastLoaded(EventBuilder vast);
    }

    public interface WrapperListener extends VastLoadedCallback {
    }

    /** Gets a URL to load, as the nonce manager made it. */
    public interface UrlListener {
        void onUrl(String clickId, String uri, Cue cue, int index, VastDoneCallback callback);
    }

    /** The cues that fired while their VAST documents load; they start once all are in. */
    public static final class ProcessingState {
        public final List<Cue> due;
        public int pending;

        ProcessingState(List<Cue> due, int pending) {
            this.due = due;
            this.pending = pending;
        }
    }

    /** The repository a VAST load reports back to. */
    public static final class VastRequestOwner {
        public final VastRepository repository;

        VastRequestOwner(VastRepository repository) {
            this.repository = repository;
        }
    }

    private static final String[] QUARTILES = {"firstQuartile", "midpoint", "thirdQuartile"};

    public final Gson gson = Entities.GSON;
    /** VAST documents requested and not answered yet. */
    public int wrapperCount;
    public final List<PlaybackResult> results = new CopyOnWriteArrayList<>();
    public volatile List<Cue> cues = new ArrayList<>();
    public Video video;
    private final VastRequestOwner owner = new VastRequestOwner(this);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<Cue> fired = new HashSet<>();
    private final Map<Cue, Integer> runs = new HashMap<>();
    private final Map<String, List<String>> errorUrls = new HashMap<>();
    private long lastPosition = -1;
    private VAST currentVast;

    /** The play button of an episode: dimmed while locked, activated for a live one. */
    public static void bindEpisode(Video episode, android.widget.ImageView playButton, boolean locked, boolean live) {
        playButton.setContentDescription(episode.getName());
        playButton.setAlpha(locked ? 0.5f : 1f);
        playButton.setActivated(live);
    }

    public void addPlaybackResult(PlaybackResult result) {
        results.add(result);
    }

    /** The video opened: its cues are loaded anew. */
    public void onVideoOpened(Video video) {
        reset();
        this.video = video;
        refresh(false);
    }

    /** Requests the open video's cues; a forced refresh hands the whole list to the results again. */
    public void refresh(boolean forceRefresh) {
        RequestExecutor executor = (RequestExecutor) App.instance.component.api;
        if (video == null || !video.hasCues() || executor == null || executor.endpoints.getRequest("get_cues") == null) {
            main.post(() -> results.forEach(PlaybackResult::onPlaybackReady));
            return;
        }
        RequestBuilder request = executor.requestFactory.create(executor.endpoints.getRequest("get_cues"));
        request.params.put("id", String.valueOf(video.getId()));
        executor.execute("get_cues", request, new JsonResponseHandler<>(DataContent.class, new ResponseHandler(this, forceRefresh), request.tag));
    }

    public void handleResult(DataResult result, boolean forceRefresh) {
        // Closed: the player went before its cues came, nothing takes them.
        if (results.isEmpty()) {
            return;
        }
        try {
            track(((DataContent<Cue>) result.get()).getObjects());
        } catch (DataRequestException | ClassCastException e) {
            Timber.w("no cues: %s", e.getMessage());
        }
        if (forceRefresh) {
            k.c.y.a.w1(results).a(new ResultRouter(this));
        }
        if (!shouldPauseAt(0)) {
            results.forEach(PlaybackResult::onPlaybackReady);
        }
    }

    public void handlePlaybackResult(PlaybackResult result) {
        result.onCuesRefreshed(cues);
    }

    public void handleActivityResult(int requestCode, android.content.Intent data, PlaybackResult result) {
        result.onNewIntent(data);
    }

    /**
     * The player tracks the cues of the video playing: for a video the repository has not opened
     * yet (the current content), its cues are loaded first; cues given that are not tracked yet
     * join the tracked ones.
     */
    public void trackCues(List<Cue> list) {
        Object current = App.instance.component.getCurrentContent().getCurrent().j(null);
        if (current instanceof Video && current != video) {
            onVideoOpened((Video) current);
        } else if (list != null) {
            List<Cue> tracked = new ArrayList<>(cues);
            for (Cue cue : list) {
                if (!tracked.contains(cue)) {
                    tracked.add(cue);
                }
            }
            track(tracked);
        }
    }

    /**
     * The cues to run: those that still run, less those premium users skip. A resumed video (or
     * one in the showcase player) skips its preroll ads.
     */
    private synchronized void track(List<Cue> list) {
        cues = (List<Cue>) ((d2) ((d2) ((d2) k.c.y.a.w1(list))
                .b(NonNullCuePredicate.INSTANCE)).b(IterationCueFilter.INSTANCE)
                .b(new PremiumCueFilter(DeviceUtils.isAdFree()))).g(d0.c());
        if (video != null && l.a.t_2.h(video).f(new PrerollRequiredMapper(this)).j(Boolean.FALSE) == Boolean.TRUE) {
            for (Cue cue : cues) {
                if ("ad".equals(cue.getCueType()) && cue.getSeekFloat() <= 0F) {
                    fired.add(cue);
                }
            }
        }
    }

    public synchronized boolean isCueConsumed(Cue cue) {
        Integer count = runs.get(cue);
        return fired.contains(cue) || cue.getIterations() > 0 && count != null && count >= cue.getIterations();
    }

    /** The user_interaction cues still to come (the cue help overlay explains them). */
    public p2<Cue> getCues() {
        return ((d2) k.c.y.a.w1(cues).b(new CueFilter(this))).b(UserInteractionCueFilter.INSTANCE);
    }

    /** The loop cues of the video (the loop help overlay explains them). */
    public p2<Object> getCounter() {
        return k.c.y.a.w1(cues).b(LoopCuePredicate.INSTANCE).d(CueToLoopFunction.INSTANCE);
    }

    /** Playback reached position (ms): the cues crossed fire; true when one of them stops the content. */
    public boolean shouldPauseAt(long position) {
        return process(position);
    }

    public synchronized boolean process(Long position) {
        if (position < lastPosition) {
            fired.removeIf(cue -> cue.getSeekFloat() * 1000F > position);
        }
        lastPosition = position;
        List<Cue> due = (List<Cue>) ((d2) ((d2) k.c.y.a.w1(cues).b(new CueFilter(this)))
                .b(cue -> ((Cue) cue).getSeekFloat() * 1000F <= position)).g(d0.c());
        if (due.isEmpty()) {
            return false;
        }
        boolean pause = false;
        List<Cue> unloaded = new ArrayList<>();
        for (Cue cue : due) {
            fired.add(cue);
            runs.merge(cue, 1, Integer::sum);
            pause |= !cue.isAsync() && ("ad".equals(cue.getCueType()) || "poll".equals(cue.getCueType())
                    || "product_offering".equals(cue.getCueType()));
            if (cue.isVAST() && cue.getVastAds() == null && !cue.getPackages().isEmpty()) {
                unloaded.add(cue);
            }
        }
        if (unloaded.isEmpty()) {
            start(due);
        } else {
            ProcessingState state = new ProcessingState(due, unloaded.size());
            main.post(() -> {
                for (Cue cue : unloaded) {
                    loadVastPackage(cue.getId(), cue, 0, new VastAdCallback(this, Collections.singletonList(cue), state));
                }
            });
        }
        return pause;
    }

    /** The fired cues go to the results, less VAST cues that got no ad; with none left the content goes on. */
    private void start(List<Cue> due) {
        List<Cue> ready = new ArrayList<>();
        for (Cue cue : due) {
            if (!cue.isVAST() || cue.getVastAds() != null && k.c.y.a.w1(cue.getVastAds()).B(ListItemFilter.INSTANCE)) {
                ready.add(cue);
            }
        }
        boolean allDone = fired.containsAll(cues);
        main.post(() -> {
            for (PlaybackResult result : results) {
                if (ready.isEmpty()) {
                    result.onAdsFinished();
                } else {
                    result.onCuesUpdated(ready);
                }
                if (allDone) {
                    result.onAllCuesDone();
                }
            }
        });
    }

    /** One VAST cue's document is in (or not): its fill is reported; the cues start once all are in. */
    public void handleProcessed(List items, ProcessingState state, boolean filled) {
        for (Object item : items) {
            Cue cue = (Cue) item;
            Ad ad = (Ad) cue.getPackages().get(0);
            List<String> ads = new ArrayList<>();
            for (VAST vast : filled ? cue.getVastAds() : Collections.<VAST>emptyList()) {
                if (vast.mParsedAd != null) {
                    ads.add(vast.mParsedAd.getUrl());
                }
            }
            String key = ad.getFirstPackage() != null ? ad.getFirstPackage().getPingBackKey() : null;
            if (video != null) {
                new VastFillReporter(key, filled && !ads.isEmpty(), ads).accept(video);
            }
            if (!filled) {
                cue.setVastAds(new ArrayList<>());
            }
        }
        if (--state.pending == 0) {
            start(state.due);
        }
    }

    /** Loads the VAST document of the cue's package at index. */
    public void loadVastPackage(String requestId, Cue cue, int index, BatchListener listener) {
        loadWrapper(requestId, ((Ad) cue.getPackages().get(index)).getUrl(), cue, index, listener);
    }

    /** Loads a VAST document (a package's, or the one a wrapper names) for the cue. */
    public void loadWrapper(String requestId, String url, Cue cue, int index, BatchListener listener) {
        wrapperCount++;
        VastWrapperCallback callback = new VastWrapperCallback(this, requestId,
                new VastLoadListener(owner, requestId, new AtomicReference(cue), new AtomicInteger(index), listener), null);
        RequestQueue queue = App.instance.component.api;
        if (TextUtils.isEmpty(url) || queue == null) {
            callback.onError(0, "no VAST URL", null);
        } else {
            ((RequestExecutor) queue).request(10000, url, callback);
        }
    }

    public static void processVastResponse(VastRepository repository, EventBuilder vast, EventBuilder wrapperParams,
            VastLoadedCallback listener) {
        if (repository.wrapperCount > 0) {
            repository.wrapperCount--;
        }
        listener.onVastLoaded(vast);
    }

    /** A load failed: the listener gets an empty document and goes on from there. */
    public void continueProcessing(VastLoadedCallback listener) {
        listener.onVastLoaded(new EventBuilder());
    }

    /** Requests the error URLs of the VAST documents loaded under requestId, with the VAST error code. */
    public void reportError(String requestId, String code) {
        Timber.w("VAST error %s for %s", code, requestId);
        List<String> urls = errorUrls.remove(requestId);
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++) {
                urls.set(i, urls.get(i).replace("[ERRORCODE]", code));
            }
            trackEvents(urls, "Error");
        }
    }

    /**
     * The ads of a VAST document read into JSON (XmlToJsonConverter), or null when it has none. A
     * document reached through wrappers gets their tracking URLs too. An inline first ad completes
     * the cue: its ads are set and the listener told; a wrapper is left to the caller to follow.
     */
    public static List<VAST> parseVastAds(VastRepository repository, String requestId, EventBuilder document, Cue cue,
            int packageIndex, BatchListener listener) {
        List<JSONObject> ads = children(document.json.optJSONObject("VAST"), "Ad");
        if (ads.isEmpty()) {
            repository.reportError(requestId, "303");
            return null;
        }
        List<VAST> parsed = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            parsed.add(repository.parseAd(requestId, ads.get(i), i + 1));
        }
        VAST first = parsed.get(0);
        List<VAST> wrappers = cue != null ? cue.getVastAds() : null;
        if (wrappers != null && !wrappers.isEmpty()) {
            VAST wrapper = wrappers.get(0);
            first.mImpressionURLs.addAll(0, wrapper.mImpressionURLs);
            first.mStartURLs.addAll(0, wrapper.mStartURLs);
            first.mCreativeViewURLs.addAll(0, wrapper.mCreativeViewURLs);
            first.mFirstQuartileURLs.addAll(0, wrapper.mFirstQuartileURLs);
            first.mMidpointURLs.addAll(0, wrapper.mMidpointURLs);
            first.mThirdQuartileURLs.addAll(0, wrapper.mThirdQuartileURLs);
        }
        if (first.mWrapperURL == null && cue != null) {
            cue.setVastAds(parsed);
            if (listener != null) {
                listener.onComplete(true);
            }
        }
        return parsed;
    }

    private VAST parseAd(String requestId, JSONObject ad, int position) {
        VAST vast = new VAST();
        JSONObject inline = ad.optJSONObject("InLine");
        JSONObject body = inline != null ? inline : ad.optJSONObject("Wrapper");
        body = body != null ? body : new JSONObject();
        vast.mPosition = ad.optInt("_sequence", position);
        vast.mImpressionURLs = texts(body, "Impression");
        vast.mStartURLs = new ArrayList<>();
        vast.mCreativeViewURLs = new ArrayList<>();
        vast.mFirstQuartileURLs = new ArrayList<>();
        vast.mMidpointURLs = new ArrayList<>();
        vast.mThirdQuartileURLs = new ArrayList<>();
        vast.mProgressEvents = new HashMap<>();
        vast.companionAds = new ArrayList<>();
        errorUrls.computeIfAbsent(requestId, key -> new ArrayList<>()).addAll(texts(body, "Error"));
        Map<String, ArrayList<String>> events = new HashMap<>();
        events.put("start", vast.mStartURLs);
        events.put("creativeView", vast.mCreativeViewURLs);
        events.put(QUARTILES[0], vast.mFirstQuartileURLs);
        events.put(QUARTILES[1], vast.mMidpointURLs);
        events.put(QUARTILES[2], vast.mThirdQuartileURLs);
        for (JSONObject creative : children(body.optJSONObject("Creatives"), "Creative")) {
            JSONObject linear = creative.optJSONObject("Linear");
            if (linear == null) {
                continue;
            }
            for (JSONObject tracking : children(linear.optJSONObject("TrackingEvents"), "Tracking")) {
                ArrayList<String> urls = events.get(tracking.optString("_event"));
                if (urls != null && !text(tracking).isEmpty()) {
                    urls.add(text(tracking));
                }
            }
            String parameters = text(linear.optJSONObject("AdParameters"));
            if (parameters.startsWith("{")) {
                // an interactive ad names its renderer's config in its parameters
                try {
                    vast.mVastConfigUrl = new JSONObject(parameters).optString("vast_config_url", null);
                } catch (org.json.JSONException e) {
                    Timber.w("ad parameters unread: %s", e.getMessage());
                }
            }
            if (inline != null && vast.mParsedAd == null) {
                int seconds = seconds(text(linear.optJSONObject("Duration")));
                JsonObject json = new JsonObject();
                json.addProperty("type", "ad");
                json.addProperty("duration", String.valueOf(seconds));
                JSONObject clicks = linear.optJSONObject("VideoClicks");
                json.addProperty("click_url", clicks != null ? text(clicks.optJSONObject("ClickThrough")) : null);
                List<JSONObject> media = children(linear.optJSONObject("MediaFiles"), "MediaFile");
                JsonObject file = new JsonObject();
                file.addProperty("url", media.isEmpty() ? null : text(media.get(0)));
                JsonArray files = new JsonArray();
                files.add(file);
                json.add("video_packages", files);
                vast.mParsedAd = gson.fromJson(json, Ad.class);
                for (int i = 0; i < QUARTILES.length; i++) {
                    vast.mProgressEvents.put(QUARTILES[i], String.valueOf(seconds * (i + 1) / 4.0));
                }
            }
        }
        if (inline == null) {
            vast.mWrapperURL = text(body.optJSONObject("VASTAdTagURI"));
        }
        return vast;
    }

    /** The children called name: one object or a list of them. */
    private static List<JSONObject> children(JSONObject parent, String name) {
        List<JSONObject> list = new ArrayList<>();
        Object value = parent != null ? parent.opt(name) : null;
        if (value instanceof JSONObject) {
            list.add((JSONObject) value);
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(((JSONArray) value).optJSONObject(i));
            }
        }
        return list;
    }

    private static String text(JSONObject element) {
        return element != null ? element.optString("__text").trim() : "";
    }

    private static ArrayList<String> texts(JSONObject parent, String name) {
        ArrayList<String> list = new ArrayList<>();
        for (JSONObject element : children(parent, name)) {
            if (!text(element).isEmpty()) {
                list.add(text(element));
            }
        }
        return list;
    }

    /** "HH:MM:SS(.mmm)" in whole seconds. */
    private static int seconds(String duration) {
        String[] parts = duration.split(":");
        double total = 0;
        for (String part : parts) {
            total = total * 60 + (part.isEmpty() ? 0 : Double.parseDouble(part));
        }
        return (int) Math.round(total);
    }

    public VAST getVast() {
        return currentVast;
    }

    /** The ads of the pod (the cue's VAST document) the current ad belongs to; empty when none plays. */
    public synchronized List<VAST> getPod() {
        for (Cue cue : cues) {
            if (currentVast != null && cue.getVastAds() != null && cue.getVastAds().contains(currentVast)) {
                return cue.getVastAds();
            }
        }
        return Collections.emptyList();
    }

    public void setCurrentVast(VAST vast) {
        currentVast = vast;
    }

    /** Requests each tracking URL of an ad event; the answers are not read. */
    public void trackEvents(List<String> urls, String event) {
        RequestExecutor executor = (RequestExecutor) App.instance.component.api;
        for (String url : urls) {
            Timber.d("VAST %s: %s", event, url);
            executor.request(10000, url, new RequestQueue.RequestCallback() {
                @Override
                public void onSuccess(int statusCode, String response) {
                }

                @Override
                public void onError(int statusCode, String volleyError, String response) {
                    Timber.w("VAST %s tracking failed (%d): %s", event, statusCode, url);
                }
            });
        }
    }

    /** Ad clicks and impressions go to the nonce manager only when the player's ads (VAST) are on. */
    public boolean isPlayerAdsEnabled() {
        return ConfigManager.getPlayerConfig().f(AppConfig::isVastEnabled).j(Boolean.FALSE);
    }

    /** Sends the viewer's poll answer; the poll with its results comes back on the event bus. */
    public void submitPoll(PollSubmission submission) {
        RequestExecutor executor = (RequestExecutor) App.instance.component.api;
        RequestBuilder request = executor.requestFactory.create(executor.endpoints.getRequest("submit_poll"));
        request.params.put("poll_id", String.valueOf(submission.poll.getPrimaryId()));
        request.params.put("choice_id", String.valueOf(submission.choice.getPrimaryId()));
        if (submission.video != null) {
            request.params.put("video_id", String.valueOf(submission.video.getId()));
        }
        executor.execute("submit_poll", request, new JsonResponseHandler<>(CODESContentObject.class, result -> {
            try {
                EventBus.getDefault().post(new PollUpdatedEvent((CODESContentObject) result.get()));
            } catch (DataRequestException e) {
                Timber.w("poll not submitted: %s", e.getMessage());
            }
        }, request.tag));
    }

    /**
     * The player is gone (its session ended): its results are closed and let go, so cues and VAST
     * documents that come after start nothing and report no fill.
     */
    public void close() {
        k.c.y.a.w1(results).a(ResultCloseConsumer.INSTANCE);
        results.clear();
        reset();
    }

    /** The video closed: its cues and the ad playing are dropped (the results stay). */
    public synchronized void reset() {
        cues = new ArrayList<>();
        fired.clear();
        runs.clear();
        errorUrls.clear();
        lastPosition = -1;
        currentVast = null;
        video = null;
    }

    /** Whether the video may hold VAST ads: its cues are loaded when it opens. */
    public static boolean hasVastAds(Video video) {
        return video != null && video.hasCues();
    }
}
