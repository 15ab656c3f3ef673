package app.offering.ui;

import android.view.View;

import app.prefs.Preferences;

/** Dismisses the cues help overlay and counts the viewing, so it shows only so many times. */
public final class ShareActionHub implements View.OnClickListener {
    public final VideoPlaybackFragment fragment;
    public final long viewedCount;

    public ShareActionHub(VideoPlaybackFragment fragment, long viewedCount) {
        this.fragment = fragment;
        this.viewedCount = viewedCount;
    }

    @Override
    public void onClick(View view) {
        Preferences.getPreferences().edit().putLong("cuesHelpOverlayCountViewed", viewedCount + 1).apply();
        view.setVisibility(View.GONE);
    }
}
