/*
 * Sends the user from the player back to the main screen to show a given show. getPlayerHost
 * yields the current activity only when it is an OrientationActivity, and routeToShow uses that
 * host to start CODESMainActivity, bringing an existing instance forward and clearing what lies
 * above it.
 */
package app.playback;

import android.app.Activity;
import android.content.Intent;

import com.prinorix.entity.Show;
import com.prinorix.ui.CODESMainActivity;

import app.config.navigation.ActivityOrientationHandler;

public class ShowRouter extends ActivityOrientationHandler {

    @Override
    public l.a.t_2<OrientationActivity> getPlayerHost() {
        Activity activity = this.activity;
        if (activity instanceof OrientationActivity) {
            return l.a.t_2.g((OrientationActivity) activity);
        }
        return (l.a.t_2<OrientationActivity>) l.a.t_2.b;
    }

    @Override
    public void routeToShow(Show show) {
        Object host = getPlayerHost().a;
        if (host != null) {
            Activity activity = (OrientationActivity) host;
            Intent intent = new Intent(activity, CODESMainActivity.class);
            // A null show still routes, just without the param_object extra.
            if (show != null) {
                intent.putExtra("param_object", show);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setAction("route_from_player");
            activity.startActivity(intent);
        }
    }
}
