/*
 * Shared single-instance mapping function that casts its input to CODESMainActivity and builds a
 * state object from the activity's current section and playback view model through
 * ActivityDataMapper.
 */
package app.playback;

import com.prinorix.ui.CODESMainActivity;

import app.core.util.ActivityDataMapper;

import l.a.j0.g_2;

public final class ActivityStateMapper implements g_2 {

    public static final ActivityStateMapper instance = new ActivityStateMapper();

    @Override
    public final Object apply(Object o) {
        CODESMainActivity activity = (CODESMainActivity) o;
        return ActivityDataMapper.toState(activity.currentSection, activity.playbackViewModel);
    }
}
