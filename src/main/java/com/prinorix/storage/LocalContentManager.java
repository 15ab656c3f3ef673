/*
 * Favourite ids and recent show ids are kept as comma-joined strings under "favorites" and
 * "recent_shows" through ids and saveIds, and recent items as a JSON array under "recents". Each
 * read parses the preferences anew, so the lists returned are fresh copies a caller may change.
 * Playlists and downloads live only in memory in this instance. Registering with the default
 * EventBus lets onDownloadCompleted receive DownloadCompletedEvent, while the playlist calls drop
 * cached ids on success and post PlaylistUpdatedEvent.
 */
package com.prinorix.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.Entities;
import com.prinorix.entity.Video;
import com.prinorix.network.content.DataContent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.config2.SectionItem;
import app.core.events.FavoritesRefreshEvent;
import app.core.events.PlaylistUpdatedEvent;
import app.core.events.RecentsRefreshEvent;
import app.network.ContentCallback;
import app.network.ContentLoader;
import app.network.NetworkCallback;
import app.network.RequestExecutor;
import app.network.ResponseCallback;
import app.network.request.JsonResponseHandler;
import app.network.request.RequestBuilder;
import app.tv.network.StatusResponse;
import timber.log.Timber;

/**
 * The user's content kept on the device: favourites and recently watched items (stored in the
 * preferences "local_content"), the playlists the rows loaded, and the downloads completed. Rows of
 * favourites ask the backend for the favourite ids; a change posts the refresh event its rows
 * listen to.
 */
public class LocalContentManager {
    /**
     * Cap that addToRecentlyWatched trims the stored recents to.
     */
    public static final int RECENTS_MAX = 20;

    /**
     * Insertion order is kept, so getPlaylistIds lists playlists in the order first loaded;
     * putting an id again keeps its place.
     */
    private final Map<String, List<String>> playlists = new LinkedHashMap<>();
    private final List<StoredContent> downloads = new ArrayList<>();
    private SharedPreferences preferences;

    public LocalContentManager() {
        // Needed for the @Subscribe method to receive events.
        EventBus.getDefault().register(this);
    }

    /**
     * Lazy, so App.instance must exist only at first use, not when this is constructed.
     */
    private synchronized SharedPreferences preferences() {
        if (preferences == null) {
            preferences = App.instance.getSharedPreferences("local_content", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    // favourites

    public List<String> getFavoriteIds() {
        return ids("favorites");
    }

    public boolean isFavorite(String primaryId) {
        return getFavoriteIds().contains(primaryId);
    }

    public void addFavorite(Video video) {
        video.setFavorite(true);
        List<String> ids = getFavoriteIds();
        // Removing before inserting at 0 moves an existing id to the front with no duplicate: [a,
        // b, c] adding b gives [b, a, c].
        ids.remove(video.getPrimaryId());
        ids.add(0, video.getPrimaryId());
        saveIds("favorites", ids);
        // The event carries the new order as one comma-joined string.
        EventBus.getDefault().post(new FavoritesRefreshEvent(TextUtils.join(",", ids)));
    }

    public void deleteFavorite(String primaryId) {
        List<String> ids = getFavoriteIds();
        // Nothing is saved or posted when the id was not a favourite.
        if (ids.remove(primaryId)) {
            saveIds("favorites", ids);
            EventBus.getDefault().post(new FavoritesRefreshEvent(TextUtils.join(",", ids)));
        }
    }

    /** The favourites row: the favourite items, newest first, as the backend gives them by id. */
    public void loadFavorites(SectionItem row, ContentLoader.LoadOptions options, NetworkCallback<CODESObject> callback) {
        List<String> ids = getFavoriteIds();
        // Answered at once with empty content and no request, since media_ids would be empty.
        if (ids.isEmpty()) {
            callback.onResponse(new ContentCallback<>(new DataContent<>(), null));
            return;
        }
        // The row's own parameters are changed, so the ids stay on the row after this call.
        row.getParameters().put("media_ids", TextUtils.join(",", ids));
        App.instance.component.contentLoader.load(row, options, callback);
    }

    // recently watched

    public void addToRecentlyWatched(Object item) {
        if (!(item instanceof CODESContentObject)) {
            return;
        }
        CODESContentObject content = (CODESContentObject) item;
        List<CODESContentObject> recents = getRecents();
        // Matching is by primary id, so a re-watched item moves to the front; with 20 stored and a
        // new item, 21 result and the oldest is dropped.
        recents.removeIf(recent -> TextUtils.equals(recent.getPrimaryId(), content.getPrimaryId()));
        recents.add(0, content);
        while (recents.size() > RECENTS_MAX) {
            recents.remove(recents.size() - 1);
        }
        // apply writes in the background; the next getRecents already sees the new value.
        preferences().edit().putString("recents", Entities.toJson(recents.toArray(new CODESContentObject[0]))).apply();
        List<String> ids = new ArrayList<>();
        for (CODESContentObject recent : recents) {
            ids.add(recent.getPrimaryId());
        }
        EventBus.getDefault().post(new RecentsRefreshEvent(TextUtils.join(",", ids)));
    }

    /** A show watched through one of its episodes; kept apart from the items watched. */
    public void addShowToRecentlyWatched(String showId) {
        // Unlike the recent items, this list is not trimmed to RECENTS_MAX.
        List<String> ids = ids("recent_shows");
        ids.remove(showId);
        ids.add(0, showId);
        saveIds("recent_shows", ids);
    }

    public List<CODESContentObject> getRecents() {
        String json = preferences().getString("recents", null);
        // Also null when parsing gives no array; both cases yield an empty list.
        CODESContentObject[] stored = json == null ? null : Entities.toClass(json, CODESContentObject[].class);
        return stored == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(stored));
    }

    /** The items watched on this device first, then the backend's recents that are not among them. */
    public List<CODESObject> mergeWithLocalRecents(List<CODESObject> remote) {
        List<CODESObject> merged = new ArrayList<>(getRecents());
        Set<String> seen = new LinkedHashSet<>();
        for (CODESObject local : merged) {
            seen.add(((CODESContentObject) local).getPrimaryId());
        }
        for (CODESObject object : remote) {
            // seen.add is false for an id already present, so duplicates are skipped while objects
            // without a primary id are always appended: local [a, b] with remote [b, c] gives [a,
            // b, c].
            if (!(object instanceof CODESContentObject) || seen.add(((CODESContentObject) object).getPrimaryId())) {
                merged.add(object);
            }
        }
        return merged;
    }

    // playlists

    /** A playlist row: loaded afresh from the backend each time; its items are kept by playlist id. */
    public void loadPlaylists(SectionItem row, ContentLoader.LoadOptions options, NetworkCallback<CODESObject> callback) {
        // Read before the load, from the row that triggered it.
        String playlistId = row.getParameters().get("parent_id");
        App.instance.component.contentLoader.load(row, options, (NetworkCallback<CODESObject>) response -> {
            try {
                List<String> ids = new ArrayList<>();
                // If the response holds an error, get throws, the playlist keeps its old ids, and
                // the exception is only logged.
                for (CODESObject object : response.get().getObjects()) {
                    ids.add(object instanceof CODESContentObject ? ((CODESContentObject) object).getPrimaryId() : object.getId());
                }
                if (playlistId != null) {
                    playlists.put(playlistId, ids);
                }
            } catch (Exception e) {
                Timber.e(e);
            }
            // The caller always gets the response as it came, error or not.
            callback.onResponse(response);
        });
    }

    /** The ids of the playlists the rows have shown. */
    public List<String> getPlaylistIds() {
        return new ArrayList<>(playlists.keySet());
    }

    public boolean isInPlaylist(String playlistId, String primaryId) {
        List<String> ids = playlists.get(playlistId);
        return ids != null && ids.contains(primaryId);
    }

    /** Drops what is kept of the playlist, so its row loads it again. */
    public void deletePlaylist(String playlistId) {
        playlists.remove(playlistId);
    }

    /** Adds the video to the playlist ("playlist_add"); on success the playlist rows refresh. */
    public void addToPlaylist(String playlistId, Video video, ResponseCallback<StatusResponse> callback) {
        RequestExecutor executor = (RequestExecutor) App.instance.component.requestExecutor;
        RequestBuilder request = executor.requestFactory.create(executor.endpoints.getRequest("playlist_add"));
        // A null playlistId is sent as the text "null".
        request.params.put("parent_id", String.valueOf(playlistId));
        request.params.put("id", String.valueOf(video.getPrimaryId()));
        executor.execute("playlist_add", request, new JsonResponseHandler<>(StatusResponse.class, result -> {
            try {
                if (result.get().isSuccess()) {
                    video.setAddedToPlaylist(true);
                    // Dropping the cached ids makes isInPlaylist false for this playlist until its
                    // row loads it again.
                    deletePlaylist(playlistId);
                    EventBus.getDefault().post(new PlaylistUpdatedEvent(PlaylistUpdatedEvent.Type.PLAYLIST_ELEMENT_ADDED));
                }
            } catch (Exception e) {
                Timber.e(e);
            }
            callback.onResponse(result);
        }, request.tag));
    }

    /** Takes the video out of the playlist ("playlist_remove"); on success the playlist rows refresh. */
    public void removeFromPlaylist(String playlistId, Video video, ResponseCallback<StatusResponse> callback) {
        ((RequestExecutor) App.instance.component.requestExecutor).removeFromPlaylist(playlistId, "playlist",
                video.getPrimaryId(), result -> {
                    try {
                        if (result.get().isSuccess()) {
                            video.setAddedToPlaylist(false);
                            deletePlaylist(playlistId);
                            EventBus.getDefault().post(new PlaylistUpdatedEvent(PlaylistUpdatedEvent.Type.PLAYLIST_ELEMENT_DELETED));
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                    callback.onResponse(result);
                });
    }

    // downloads

    public List<StoredContent> getDownloads() {
        // A copy, so callers cannot change the stored list.
        return new ArrayList<>(downloads);
    }

    /** A download finished: it joins the stored downloads (once). */
    @Subscribe
    public void onDownloadCompleted(DownloadCompletedEvent event) {
        // StoredContent defines no equals, so this only skips the very same instance posted twice.
        if (!downloads.contains(event.getEpisode())) {
            downloads.add(event.getEpisode());
        }
    }

    public void deleteDownload(StoredContent content) {
        downloads.remove(content);
    }

    /** Drops the stored items whose download failed. */
    public void cleanupLocalContent() {
        // Only FAILED items go; queued, downloading and completed stay.
        downloads.removeIf(content -> content.getStatus() == DownloadStatus.FAILED);
    }

    private List<String> ids(String key) {
        String stored = preferences().getString(key, "");
        // An empty or missing value gives an empty list; split drops trailing empty strings.
        return TextUtils.isEmpty(stored) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(stored.split(",")));
    }

    private void saveIds(String key, List<String> ids) {
        preferences().edit().putString(key, TextUtils.join(",", ids)).apply();
    }
}
