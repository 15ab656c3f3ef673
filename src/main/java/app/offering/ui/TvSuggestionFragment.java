/*
 * Builds the TV version of the video suggestion screen, where the options are text buttons.
 * onCreate reads four gradient values from the display configuration into fields, bindViews styles
 * the continue-watching, return-to-menu and rewind buttons with them, and onClick lets the base
 * class handle a click before this class adds the return-to-menu action. The continue-watching
 * button takes the initial focus.
 */
package app.offering.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.ConfigLoader;
import app.config2.AppTheme;
import app.ui.helpers.AppUtils;
import com.prinorix.ui.view.custom.CodesButton;
import com.otty.androidtv.R;

public class TvSuggestionFragment extends SuggestionBaseFragment {

    /**
     * Despite the names, these four fields hold the enabled and disabled upper and lower gradient
     * values and are only passed to setGradient.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    @Override
    public void bindViews(View view) {
        // The variable named timeLabel is the continue-watching button; it is the one given the
        // starting focus.
        CodesButton timeLabel = view.findViewById(R.id.view_continue_watching);
        styleButton(timeLabel);
        timeLabel.requestFocus();

        CodesButton returnToMenu = view.findViewById(R.id.view_return_to_menu);
        styleButton(returnToMenu);

        CodesButton rewindButton = view.findViewById(R.id.view_rewind);
        styleButton(rewindButton);

    }

    /**
     * Every button shares one look: the theme typeface and text size in dip, the shared text color
     * and the gradient fields with a 40 dp radius converted to pixels. ConfigLoader.applyTextStyle
     * runs after this, so it has the last say on the text style.
     */
    public final void styleButton(CodesButton button) {
        button.setTypeface(textStyle.typeface);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textStyle.textSize);
        button.setTextColor(textColor);
        int radius = AppUtils.dpToPx(40.0F);

        button.setGradient(
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom,
                radius
        );

        ConfigLoader.applyTextStyle(button);
        // Clicks come back to this fragment's onClick, which passes them to the base class first.
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only return-to-menu is handled here; the other buttons depend on what super.onClick
            // does with them.
            case R.id.view_return_to_menu: {
                onReturnToMenu();
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragment.onCreate runs before the view exists, so the fields are filled before any
        // button is styled. Each value goes through j(0) on the displayConfig chain before it is
        // unboxed.
        paddingLeft = (Integer) displayConfig.f(AppTheme::getButtonEnabledUpperGradientValue).j(0);
        paddingTop = (Integer) displayConfig.f(AppTheme::getButtonEnabledLowerGradientValue).j(0);
        paddingRight = (Integer) displayConfig.f(AppTheme::getButtonDisabledUpperGradientValue).j(0);
        paddingBottom = (Integer) displayConfig.f(AppTheme::getButtonDisabledLowerGradientValue).j(0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tv_video_suggestion, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both the title and the subtitle are shown on TV, unlike the size-dependent rules of the
        // phone fragment.
        setTitleVisible(true);
        setSubtitleVisible(true);
    }
}
