/*
 * Builds a form screen from the remote config. The form's name and optional hidden values come in
 * through the arguments made by arguments(). onCreate looks the form up in the config, and
 * onViewCreated adds one field layout per field and one button per action to the field container.
 * A button press goes to onAction, which opens links containing "://" and otherwise submits to the
 * request of that name. submit checks required fields, merges the entered values over the hidden
 * ones, shows progress and runs the request with the handler from createSubmitCallback, which
 * subclasses may replace.
 */
package app.profile.names;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.ui.view.custom.CodesButton;
import com.prinorix.ui.view.custom.CodesFieldLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ConfigManager;
import app.config.links.DeepLinkHandler;
import app.config2.ConfigData;
import app.config2.forms.FormAction;
import app.config2.forms.FormField;
import app.config2.forms.FormInfo;
import app.featured.BaseFragment;
import app.network.RequestExecutor;
import app.network.ResponseCallback;
import app.network.request.JsonResponseHandler;
import app.network.request.RequestBuilder;
import app.tv.network.StatusResponse;
import app.ui.helpers.AppUtils;

/**
 * A form of the remote config ("param_form" names it in "forms"): one field per configured field,
 * then one button per action. The first action submits: every required field must be filled, then
 * the values (with "param_data"'s hidden values) go to the request the action's link names, and
 * the answer goes to createSubmitCallback. The other actions' links ("nav://forgot_password",
 * "nav://register"...) open as links.
 */
public abstract class BaseFormFragment extends BaseFragment implements View.OnClickListener {
    public String formName;
    public FormInfo formInfo;
    /**
     * Filled from the "param_data" argument and sent with the fields, whose values override any
     * key they share.
     */
    public final HashMap<String, String> hiddenValues = new HashMap<>();
    /**
     * Every field layout and action button, in the order they were added to the container.
     */
    public final List<View> focusableViews = new ArrayList<>();
    public final List<CodesFieldLayout> fieldLayouts = new ArrayList<>();
    public CodesButton submitButton;
    public String focusedFieldKey;
    public InputMethodManager inputMethodManager;
    public View progressView;

    /**
     * Builds the arguments onCreate reads; "param_data" is left out when data is null, and a
     * HashMap can travel as a serializable value.
     */
    public static Bundle arguments(String formName, HashMap<String, String> data) {
        Bundle bundle = new Bundle();
        bundle.putString("param_form", formName);
        if (data != null) {
            bundle.putSerializable("param_data", data);
        }
        return bundle;
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            formName = getArguments().getString("param_form");
            // Unchecked cast: the argument is taken to hold the string map that arguments()
            // stored.
            Map<String, String> data = (Map<String, String>) getArguments().getSerializable("param_data");
            if (data != null) {
                hiddenValues.putAll(data);
            }
        }
        String name = formName;
        formInfo = ConfigManager.getConfig().f(ConfigData::getForms).f(forms -> forms.get(name)).j(new FormInfo());
        title = formInfo.getTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initToolbar(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        progressView = view.findViewById(R.id.form_progress);
        // Progress stays hidden until a submit starts.
        hideProgress();
        // A recreated view runs this again, so the lists and submit button are reset first and no
        // field or button is listed twice.
        fieldLayouts.clear();
        focusableViews.clear();
        submitButton = null;
        ViewGroup container = view.findViewById(R.id.fieldContainer);
        // A form without fields still gets its buttons.
        List<FormField> fields = formInfo.getFields() != null ? formInfo.getFields() : new ArrayList<>();
        for (int i = 0; i < fields.size(); i++) {
            CodesFieldLayout field = createFieldLayout();
            field.setField(fields.get(i));
            // Only the last field gets a Done action that submits. Earlier fields show Next and go
            // to handleEditorAction, whose false result leaves the move to the next field to the
            // default handling.
            boolean last = i == fields.size() - 1;
            field.inputView.setImeOptions(last ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);
            field.inputView.setOnEditorActionListener(last ? new SubmitActionListener(this) : this::handleEditorAction);
            field.inputView.setOnFocusChangeListener(new FieldFocusListener(this, field));
            container.addView(field);
            fieldLayouts.add(field);
            focusableViews.add(field);
        }
        if (formInfo.getActions() != null) {
            for (FormAction action : formInfo.getActions()) {
                CodesButton button = new CodesButton(requireContext());
                button.formAction = action;
                button.setText(action.getTitle());
                button.setOnClickListener(this);
                container.addView(button);
                focusableViews.add(button);
                // The first action in config order becomes the submit button; later ones never
                // replace it, whatever their links.
                if (submitButton == null) {
                    submitButton = button;
                }
            }
        }
    }

    public boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * Subclasses may override this to supply another field layout.
     */
    public CodesFieldLayout createFieldLayout() {
        return new CodesFieldLayout(requireContext());
    }

    /** Called for each focusable view once the form is built. */
    public void setupFocusableView(View v) {
    }

    /**
     * A readable label for a view: the field key for a field layout, the text for a text view,
     * otherwise its string form.
     */
    public String describeView(View view) {
        if (view instanceof CodesFieldLayout) {
            return "field " + ((CodesFieldLayout) view).fieldKey;
        }
        return view instanceof TextView ? String.valueOf(((TextView) view).getText()) : String.valueOf(view);
    }

    @Override
    public void onClick(View view) {
        // Views without a form action, such as field layouts, are ignored.
        if (view instanceof CodesButton && ((CodesButton) view).formAction != null) {
            onAction(((CodesButton) view).formAction);
        }
    }

    public void onAction(FormAction action) {
        String link = action.getLink();
        // An action with no link does nothing.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // Any link with a scheme separator opens as a deep link; a bare name is taken as the
        // request to submit to.
        if (link.contains("://")) {
            DeepLinkHandler.openLink(link);
        } else {
            submit(link);
        }
    }

    /** Sends the form to the named request, unless a required field is empty. */
    public void submit(String requestName) {
        // Starts from the hidden values, so a field with the same key overwrites the hidden one.
        HashMap<String, String> values = new HashMap<>(hiddenValues);
        for (CodesFieldLayout field : fieldLayouts) {
            // The check stops at the first empty required field in field order: the alert shows,
            // that field takes focus and no request is sent. With required fields A and B both
            // empty, only A is flagged.
            if (field.required && field.getValue().isEmpty()) {
                AppUtils.showAlert(getActivity(), R.string.data_error_title, R.string.form_field_required);
                field.inputView.requestFocus();
                return;
            }
            values.put(field.fieldKey, field.getValue());
        }
        // Progress shows before the request goes out.
        showProgress();
        RequestExecutor executor = (RequestExecutor) App.instance.services.requestQueue;
        // The endpoint is looked up by the same name as the action's link, and every collected
        // value becomes a request parameter.
        RequestBuilder request = executor.requestFactory.create(executor.endpoints.getRequest(requestName));
        request.params.putAll(values);
        executor.execute(requestName, request, createSubmitCallback(request));
    }

    /** What reads the answer: a status, shown by FeedbackCallback. */
    public JsonResponseHandler<?> createSubmitCallback(RequestBuilder request) {
        // The handler parses the answer as a StatusResponse, passes it to a FeedbackCallback on
        // this form and carries the request's tag.
        return new JsonResponseHandler<>(StatusResponse.class, (ResponseCallback<StatusResponse>) new FeedbackCallback(this), request.tag);
    }

    public void showProgress() {
        // The layout may lack the progress view, so both progress methods check for null.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /** Takes the form off the screen. */
    public void closeForm() {
        // Popping the back stack after the state is saved throws, so the form stays when it is
        // detached or its state is already saved.
        if (isAdded() && !getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().popBackStack();
        }
    }
}
