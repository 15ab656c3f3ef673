/*
 * Runnable posted after the launch screen's view is built; it turns on the options adapter's
 * highlight, selects the first option and scrolls the row to it. It does nothing when no options
 * were configured, since the list then has no adapter.
 */
package app.launchscreen;

import app.profile.names.SelectionNavigator;

public final class InitialFocusTask implements Runnable {

    public final LaunchScreenFocusFragment fragment;

    public InitialFocusTask(LaunchScreenFocusFragment launchScreenFocusFragment) {
        this.fragment = launchScreenFocusFragment;
    }

    @Override
    public final void run() {
        LaunchScreenFocusFragment launchScreenFocusFragment = this.fragment;
        SelectionNavigator selectionNavigator = (SelectionNavigator) launchScreenFocusFragment.optionsView.getAdapter();
        if (selectionNavigator != null) {
            selectionNavigator.setActive(true);
            if (selectionNavigator.moveToFirst()) {
                launchScreenFocusFragment.scrollToPosition(launchScreenFocusFragment.optionsView, selectionNavigator.getCurrentPosition());
            }
        }
    }
}
