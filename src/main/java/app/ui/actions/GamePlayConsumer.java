/*
 * Consumer bound to one game that, given the main activity, either shows the premium dialog or
 * starts the game screen as a new task.
 */
package app.ui.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.prinorix.app.App;
import com.prinorix.entity.Game;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.game.GameActivity;
import com.otty.androidtv.R;

import app.ui.helpers.AppUtils;
import app.common.AppConstants;
import app.analytics.FirebaseAnalyticsTracker;

import timber.log.Timber;
public final class GamePlayConsumer implements l.a.j0.d {
    public final Game game;

    public GamePlayConsumer(final Game game) {
        this.game = game;
    }

    @Override
    public final void accept(Object o) {
        CODESMainActivity activity = (CODESMainActivity) o;
        // Overlays are hidden first, whichever branch follows.
        activity.hideOverlays();
        // When AppConstants.canPlay rejects the game, the premium dialog is shown with argument 0,
        // and nothing is logged or recorded.
        if (!AppConstants.canPlay(game)) {
            AppUtils.showPremiumDialog(activity, 0);
        } else {
            ((FirebaseAnalyticsTracker) App.instance.appComponent.getAnalytics()).logContentIndex(R.string.event_play_game, game);
            // The play event is logged and the game added to recently watched before the launch,
            // so both stay in place even if the start fails below.
            App.instance.appComponent.userData.addToRecentlyWatched(game);
            Intent intent = new Intent(activity, GameActivity.class).putExtra("param_game", game);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // A missing GameActivity is only logged under the Activity tag; no dialog is
                // shown.
                Timber.tag("Activity").e("Unable to Start Activity");
            }
        }
    }
}
