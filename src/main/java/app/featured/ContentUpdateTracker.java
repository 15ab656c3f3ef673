/*
 * Turns EventBus refresh events into flags that row code can read and clear later. Four @Subscribe
 * handlers run on the main thread, and each sets its flag only while enabled is true. Events that
 * arrive before enabled is switched on are dropped. The recents, favorites and playlist flags are
 * static, so every tracker sets and clears the same three. The full-refresh flag belongs to one
 * tracker. consumeFlag reads and clears a flag in one step.
 */
package app.featured;

import app.core.events.FavoritesRefreshEvent;
import app.core.events.FullRefreshEvent;
import app.core.events.PlaylistUpdatedEvent;
import app.core.events.RecentsRefreshEvent;
import app.config2.SectionItem;

import java.util.concurrent.atomic.AtomicBoolean;

import l.a.t_2;
import l.a.j0.g_2;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class ContentUpdateTracker {
    /**
     * Static, so shared by every tracker instance; one consumer clearing it clears it for all.
     */
    public static final AtomicBoolean recentsUpdated = new AtomicBoolean();
    public static final AtomicBoolean favoritesUpdated = new AtomicBoolean();
    public static final AtomicBoolean playlistUpdated = new AtomicBoolean();
    /**
     * Per instance, unlike the three static flags above.
     */
    public final AtomicBoolean fullRefreshPending = new AtomicBoolean();
    public final t_2<SectionItem> source;
    /**
     * Starts false, so no flag is set until a caller turns tracking on.
     */
    public boolean enabled = false;

    public ContentUpdateTracker(final SectionItem source) {
        this.source = t_2.h(source);
    }

    public final boolean consumeFlag(final AtomicBoolean pendingFlag, final g_2<SectionItem, Boolean> matcher) {
        // Because && short-circuits, getAndSet runs only when the matcher side is true; otherwise
        // the flag stays set for a later call. getAndSet clears atomically, so one caller sees
        // true per set.
        return source.f(matcher).j(false) && pendingFlag.getAndSet(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoritesUpdated(FavoritesRefreshEvent event) {
        if (enabled) {
            favoritesUpdated.set(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFullRefreshRequired(FullRefreshEvent event) {
        if (enabled) {
            fullRefreshPending.set(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaylistUpdated(PlaylistUpdatedEvent event) {
        // A playlist event counts only when its result reports updated; other playlist events
        // leave the flag alone.
        if (enabled && event.result.updated) {
            playlistUpdated.set(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentsUpdated(RecentsRefreshEvent event) {
        if (enabled) {
            recentsUpdated.set(true);
        }
    }
}
