/*
 * Handles the "profile_names" response for a BaseProfileFragment: it dismisses the progress
 * dialog, then on success stores each name list as returned by capitalizeNames, passes it to the
 * fragment by field index and calls refreshUi; a failed request shows an alert instead.
 */
package app.profile.names;

import android.app.ProgressDialog;

import com.prinorix.network.content.UserNamesContent;
import com.prinorix.network.exception.DataRequestException;
import com.otty.androidtv.R;

import app.network.DataResult;
import app.network.ResponseCallback;
import app.ui.helpers.AppUtils;

import timber.log.Timber;
public final class UserNamesCallback implements ResponseCallback {

    public final BaseProfileFragment fragment;

    public UserNamesCallback(BaseProfileFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onResponse(DataResult result) {
        // The dialog is dismissed and released before the result is read, so it closes on success
        // and failure alike.
        ProgressDialog dialog1 = fragment.progressDialog;
        if (dialog1 != null) {
            dialog1.dismiss();
            fragment.progressDialog = null;
        }

        try {
            UserNamesContent content = (UserNamesContent) result.get();

            // Each array is set on the fragment before setNameArray, in field order 0, 1, 2.
            fragment.firstNames = fragment.capitalizeNames(content.getFirstNames());
            fragment.setNameArray(0, fragment.firstNames);
            fragment.middleNames = fragment.capitalizeNames(content.getMiddleNames());
            fragment.setNameArray(1, fragment.middleNames);
            fragment.lastNames = fragment.capitalizeNames(content.getLastNames());
            fragment.setNameArray(2, fragment.lastNames);
            // Runs only after all three arrays are set, because refreshUi passes them to
            // selectName.
            fragment.refreshUi();
        } catch (DataRequestException e) {
            Timber.e(e);
            AppUtils.showAlert(fragment.getActivity(), R.string.data_error_title,
                    R.string.network_problems);
        }
    }
}
