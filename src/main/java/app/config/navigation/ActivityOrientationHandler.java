package app.config.navigation;

import android.app.Activity;

import com.prinorix.entity.Show;

/**
 * Routes content that is opened while a player activity is in front: the player activity, when it
 * is one, sends it on to the main screen.
 */
public abstract class ActivityOrientationHandler {
    public Activity activity;

    public abstract l.a.t_2<? extends Activity> getPlayerHost();

    public abstract void routeToShow(Show show);

    /** The activity went to the background: nothing is routed through it any more. */
    public void pause() {
        activity = null;
    }
}
