/*
 * Full-screen dialog fragment that shows where to reset a password and offers one OK button that
 * closes it. onCreate reads the text color and four button gradient values from the display theme
 * stream before any view exists. onViewCreated then finds the views, builds the reset link from
 * the player config stream, and styles and sizes the button. onResume runs after that and moves
 * focus to the button, so it relies on onViewCreated having assigned it. Clicking OK goes through
 * DialogDismissClickListener, which dismisses this fragment.
 */
package app.tv.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.CodesButton;
import com.otty.androidtv.R;

import app.config.ConfigManager;
import app.config2.AppConfig;
import app.config2.AppTheme;
import app.tv.style.TextStyleProvider;
import app.ui.helpers.AppUtils;

import l.a.t_2;

public class ForgotPasswordDialog extends DialogFragment {

    /**
     * These four hold the theme's enabled and disabled button gradient values, not layout margins,
     * and onViewCreated passes them to setGradient in left, top, right, bottom order.
     */
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;
    public CodesButton okButton;
    public TextView linkText;
    public TextView titleText;
    public t_2<AppTheme> settingsStream = ConfigManager.getDisplayConfig();
    public t_2<AppConfig> configStream = ConfigManager.getPlayerConfig();
    public int textColor;

    public ForgotPasswordDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once here so onViewCreated can use them later; 0 is the fallback given for each
        // value.
        textColor = settingsStream.f(AppTheme::getTextColorValue).j(0);
        marginLeft = settingsStream.f(AppTheme::getButtonEnabledUpperGradientValue).j(0);
        marginTop = settingsStream.f(AppTheme::getButtonEnabledLowerGradientValue).j(0);
        marginRight = settingsStream.f(AppTheme::getButtonDisabledUpperGradientValue).j(0);
        marginBottom = settingsStream.f(AppTheme::getButtonDisabledLowerGradientValue).j(0);

        // The fullscreen black no-title theme makes the dialog cover the whole screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View dialogView =  inflater.inflate(R.layout.dialog_forgot_password, container);

        return dialogView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // okButton exists by now because onViewCreated runs before onResume, so focus lands on OK
        // each time the dialog resumes.
        okButton.setFocusable(true);
        okButton.requestFocus();
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        okButton = view.findViewById(R.id.btn_ok);
        linkText = view.findViewById(R.id.link_text);
        titleText = view.findViewById(R.id.title_text);

        String forgotPasswordPath = configStream.f(AppConfig::getForgotPasswordPath).j("");
        if (!TextUtils.isEmpty(forgotPasswordPath)) {
            // replaceAll takes a regex, so the dot matches any character; the longer prefix goes
            // first because "internal." would also match "internal-" and turn "internal-ott.host"
            // into "account.ott.host" instead of "account.host".
            forgotPasswordPath = forgotPasswordPath.replaceAll("internal-ott.", "account.");
            forgotPasswordPath = forgotPasswordPath.replaceAll("internal.", "account.");
        }

        // An empty path is passed into the prompt unchanged.
        linkText.setText(getContext().getString(
            R.string.reset_password_prompt,
            forgotPasswordPath));
        AppUtils.applyTextStyle(linkText, App.instance.components.getTextStyleProvider().getBodyStyle());
        AppUtils.applyTextStyle(titleText, App.instance.components.getTextStyleProvider().getBodyStyle());

        okButton.setOnClickListener(new DialogDismissClickListener(this));

        TextStyleProvider.TextStyle uiStyleProvider =
            App.instance.components.getTextStyleProvider().getButtonStyle();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams okButtonLayoutParams = okButton.getLayoutParams();
        // Half the screen width in pixels, for example 960 on a 1920-pixel-wide display.
        okButtonLayoutParams.width = metrics.widthPixels / 2;
        okButton.setTypeface(uiStyleProvider.typeface);
        // The unit is forced to dp, so the style's size is read as density-independent pixels.
        okButton.setTextSize(
            TypedValue.COMPLEX_UNIT_DIP, uiStyleProvider.size);
        okButton.setTextColor(textColor);
        okButton.setGradient(marginLeft, marginTop, marginRight, marginBottom, AppUtils.dpToPx(40f));

        ConfigManager.applyTextStyle(okButton);
    }
}
