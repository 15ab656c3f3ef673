package app.featured;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.otty.androidtv.R;

import app.config.ConfigManager;
import app.config2.AppTheme;
import app.home.rows.ToolBarHost;

import l.a.t_2;

/**
 * Base of the full-screen fragments put over the main screen (profile screens and the like):
 * a title shown in their toolbar, the theme's text colour, and the activity's toolbar when it
 * has one.
 */
public class BaseFragment extends Fragment {
    public String title;
    public int textColor = ConfigManager.getDisplayConfig().f(AppTheme::getTextColorValue).j(Color.WHITE);
    public t_2<AppTheme> theme = ConfigManager.getDisplayConfig();
    // the look of the screen's buttons, unfocused and focused
    public int buttonColor = theme.f(AppTheme::getButtonColor).j(Color.DKGRAY);
    public int buttonFocusedColor = theme.f(AppTheme::getAppColorValue).j(Color.WHITE);
    public int buttonBorderColor = Color.TRANSPARENT;
    public int buttonFocusedBorderColor = theme.f(AppTheme::getFocusBorderColorValue).j(Color.WHITE);
    /** What a click on the screen's current avatar does, when it offers something. */
    @SuppressWarnings("unchecked")
    public t_2<View.OnClickListener> avatarClickListener = (t_2<View.OnClickListener>) t_2.b;

    /** The activity as toolbar host, when it is one. */
    public t_2<ToolBarHost> getToolbarHost() {
        return t_2.h(getActivity() instanceof ToolBarHost ? (ToolBarHost) getActivity() : null);
    }

    /** Shows the title in the view's title field, when it has one. */
    public void initToolbar(View view) {
        View titleView = view.findViewById(R.id.title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
            ((TextView) titleView).setTextColor(textColor);
        }
    }
}
