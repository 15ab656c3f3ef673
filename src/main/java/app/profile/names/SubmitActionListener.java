/*
 * Keyboard action listener for a form's input. The Go and Done actions log a submit event named
 * with the form's title, then press the form's submit button, standing in for a tap on it.
 */
package app.profile.names;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.CodesButton;
import com.otty.androidtv.R;

import app.analytics.FirebaseAnalyticsTracker;
import app.config2.forms.FormAction;
import app.config2.forms.FormInfo;

public final class SubmitActionListener implements TextView.OnEditorActionListener {
    public final BaseFormFragment fragment;

    public SubmitActionListener(BaseFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        BaseFormFragment fragment = this.fragment;
        boolean shouldDoAction = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_DONE:
                FormInfo info = fragment.formInfo;
                // With no formInfo, nothing is logged or clicked, yet the action is still reported
                // as handled.
                if (info != null) {
                    if (info.getTitle() != null) {
                        ((FirebaseAnalyticsTracker) App.instance.services.getAnalytics())
                                .logEventName(fragment.getString(R.string.event_submit_form, fragment.formInfo.getTitle()));
                    }
                    CodesButton submitButton = fragment.submitButton;
                    if (submitButton != null) {
                        FormAction action = submitButton.formAction;
                        // The button is clicked only when its form action has a link, so a button
                        // without a target is left alone.
                        if (action != null && action.getLink() != null) {
                            fragment.submitButton.performClick();
                        }
                    }
                }
                // Go and Done always return true, consuming the keyboard action; any other action
                // returns false.
                shouldDoAction = true;
        }
        return shouldDoAction;
    }
}
