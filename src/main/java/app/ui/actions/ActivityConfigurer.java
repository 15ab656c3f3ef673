/*
 * Consumer that takes the main activity and asks the app component's channel updater to refresh
 * its videos for that activity.
 */
package app.ui.actions;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;

import app.tvchannel.ChannelUpdater;

public final class ActivityConfigurer implements l.a.j0.d {
    public static final ActivityConfigurer instance = new ActivityConfigurer();

    @Override
    public final void accept(Object o) {
        CODESMainActivity activity = (CODESMainActivity) o;
        // The cast fails with ClassCastException if the component returns another implementation.
        ChannelUpdater channelUpdater = (ChannelUpdater) App.instance.appComponent.getChannelUpdater();
        channelUpdater.updateVideos(activity);
    }
}
