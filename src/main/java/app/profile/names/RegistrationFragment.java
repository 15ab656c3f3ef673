/*
 * An account form whose submit answer is parsed as a UserInfo. On success the user is saved with
 * the app's current session token and the app is told of it, then a welcome toast shows and the
 * form closes. A failed answer is logged and alerted, and the form stays open. The arguments are
 * the shared form arguments plus a route flag.
 */
package app.profile.names;

import android.os.Bundle;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;
import com.prinorix.network.exception.DataRequestException;

import java.util.HashMap;

import app.network.DataResult;
import app.network.request.JsonResponseHandler;
import app.network.request.RequestBuilder;
import app.ui.helpers.AppUtils;
import timber.log.Timber;

/**
 * The account forms ("login", "register"): the answer is the user, who is kept as the signed-in
 * user before the form closes. "param_form_route" is set when a link opened the form.
 */
public class RegistrationFragment extends FormFragment {

    /**
     * The route flag is added to the bundle built by arguments(formName, data), so it travels with
     * the form's name and data.
     */
    public static RegistrationFragment newInstance(String formName, HashMap<String, String> data, boolean formRoute) {
        RegistrationFragment fragment = new RegistrationFragment();
        Bundle bundle = arguments(formName, data);
        bundle.putBoolean("param_form_route", formRoute);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public JsonResponseHandler<?> createSubmitCallback(RequestBuilder request) {
        return new JsonResponseHandler<>(UserInfo.class, this::onAccountAnswer, request.tag);
    }

    /**
     * The progress is hidden before the result is read, so it ends on success and failure alike.
     */
    public void onAccountAnswer(DataResult<UserInfo> result) {
        hideProgress();
        try {
            UserInfo user = result.get();
            App.instance.services.sessionStore.save(user, App.instance.getSessionToken());
            App.instance.onUserUpdated();
            AppUtils.showToastShort(getActivity(), R.string.account_welcome);
            closeForm();
        } catch (DataRequestException e) {
            Timber.e(e);
            AppUtils.showAlert(getActivity(), R.string.data_error_title, R.string.network_problems);
        }
    }
}
