/*
 * Chooses session state by mediaKey. Regular content uses the app-wide session store. Keys with
 * the "showcase:" prefix get a lazily created ShowcaseSessionStore that is kept for this object's
 * life.
 */
package app.playback.ads;

import com.prinorix.app.App;

import app.config.showcase.ShowcaseEntry;
import app.showcase.ShowcaseSessionStore;
import app.store.SessionStore;

public abstract class ShowcaseGuard {

    public String mediaKey = null;

    public ShowcaseSessionStore fallbackStore;

    public SessionStore getSessionStore() {
        if (isRegularContent()) {
            return App.instance.appComponent.sessionStore();
        } else {
            // Created on first use and reused afterwards, so showcase state persists across calls
            // on the same instance.
            if (fallbackStore == null) {
                fallbackStore = new ShowcaseSessionStore();
            }
            return fallbackStore;
        }
    }

    public boolean isUnlocked() {
        ShowcaseEntry entry = App.instance.appComponent.showcaseRepository().findEntry(mediaKey);
        // A key with no showcase entry counts as unlocked; otherwise only an entry in state 1
        // does.
        return entry == null || entry.getState() == 1;
    }

    public final boolean isRegularContent() {
        // A null key counts as regular content.
        return mediaKey == null || !mediaKey.startsWith("showcase:");
    }

}
