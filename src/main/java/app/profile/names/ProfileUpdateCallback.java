/*
 * Handles the answer to a profile update for one profile fragment. The progress dialog goes first,
 * so it closes whether the answer is read or fails. A readable user is then saved with the app's
 * current session token, the app is told, and the fragment redraws. A failed answer is logged and
 * shown as a network alert instead.
 */
package app.profile.names;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;
import com.prinorix.network.exception.DataRequestException;

import app.network.DataResult;
import app.network.ResponseCallback;
import app.ui.helpers.AppUtils;
import timber.log.Timber;

/**
 * Gets the updated profile: it becomes the signed-in user, the screen and toolbar show it, and the
 * back stack returns to the menu, which is refreshed (MenuRefreshAction).
 */
public final class ProfileUpdateCallback implements ResponseCallback<UserInfo> {
    public final BaseProfileFragment fragment;

    public ProfileUpdateCallback(BaseProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(DataResult<UserInfo> result) {
        // Clearing the field to null means a later answer finds no dialog left to dismiss.
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }
        try {
            UserInfo user = result.get();
            App.instance.services.sessionStore.save(user, App.instance.getSessionToken());
            App.instance.onUserUpdated();
            fragment.refreshUi();
            // The fragment must still be attached before its parent fragment manager is asked for.
            // With an empty back stack there is nothing to return through, so the menu refresh is
            // skipped.
            if (fragment.isAdded() && fragment.getParentFragmentManager().getBackStackEntryCount() > 0) {
                MenuRefreshAction.INSTANCE.accept(fragment.getParentFragmentManager());
            }
        } catch (DataRequestException e) {
            Timber.e(e);
            AppUtils.showAlert(fragment.getActivity(), R.string.data_error_title, R.string.network_problems);
        }
    }
}
