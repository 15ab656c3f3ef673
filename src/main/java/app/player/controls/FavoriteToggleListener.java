/*
 * Handles the favorite toggle on ExtendedControlsView. Without a user token it logs the add event,
 * unchecks the button and shows a hint toast. Otherwise a checked button adds the view's video to
 * favorites and an unchecked one deletes it by primary id, each with its own analytics event.
 */
package app.player.controls;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.prinorix.app.App;
import com.otty.androidtv.R;

import app.analytics.FirebaseAnalyticsTracker;
import app.ui.helpers.AppUtils;

import java.util.Objects;

public final class FavoriteToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ExtendedControlsView view;

    public FavoriteToggleListener(ExtendedControlsView view) {
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        ExtendedControlsView viewControlsView = this.view;
        Objects.requireNonNull(viewControlsView);
        String profile = App.instance.getUserToken();
        // TextUtils.isEmpty treats a null token like an empty one, so a missing token also takes
        // this branch.
        if (TextUtils.isEmpty(profile)) {
            ((FirebaseAnalyticsTracker) App.instance.services.getAnalytics()).logUserState(R.string.event_selected_add_favorite);
            // Undoes the user's tap so the button never shows a favorite that was not stored.
            button.setChecked(false);
            AppUtils.showToastShort(viewControlsView.getContext(), R.string.favorite_mark_description);
        } else if (button.isChecked()) {
            ((FirebaseAnalyticsTracker) App.instance.services.getAnalytics()).logUserState(R.string.event_selected_add_favorite);
            App.instance.services.favorites.addFavorite(viewControlsView.video);
        } else {
            ((FirebaseAnalyticsTracker) App.instance.services.getAnalytics()).logUserState(R.string.event_selected_remove_favorite);
            // Removal goes by the video's primary id, while adding passes the whole video object.
            App.instance.services.favorites.deleteFavorite(viewControlsView.video.getPrimaryId());
        }

    }
}
