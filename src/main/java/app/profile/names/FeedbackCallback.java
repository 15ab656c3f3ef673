/*
 * Completion callback for a feedback form request. It hides the form's progress indicator first,
 * then thanks the user with a toast and closes the form, but only when the result holds no error.
 */
package app.profile.names;

import com.prinorix.network.exception.DataRequestException;
import com.otty.androidtv.R;

import app.network.DataResult;
import app.network.ResponseCallback;
import app.ui.helpers.AppUtils;

import timber.log.Timber;
public final class FeedbackCallback implements ResponseCallback {
    public final BaseFormFragment fragment;

    public FeedbackCallback(BaseFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(DataResult result) {
        BaseFormFragment fragment = this.fragment;
        fragment.hideProgress();

        try {
            // get() throws DataRequestException for a failed request; that skips the toast and the
            // close, and the exception is only logged.
            result.get();
            AppUtils.showToast(fragment.getActivity(), R.string.thank_you_feedback);

            if (fragment.isAdded()) {
                fragment.closeForm();
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }
}
