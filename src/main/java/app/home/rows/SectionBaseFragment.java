package app.home.rows;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.otty.androidtv.R;
import com.prinorix.app.App;

import app.config.ConfigManager;
import app.config2.AppConfig;
import app.config2.AppTheme;
import app.tv.style.TextStyleProvider;

import l.a.t_2;

/**
 * Base of the fragments shown in a section: holds the theme and the app config as read when the
 * fragment is made. Subclasses name the theme theme, themeOptional, themeConfig or configSettings
 * and the app config config, configOptional, appConfig or appConfigOptional: each holds the same
 * value.
 */
public class SectionBaseFragment extends Fragment {
    public t_2<AppTheme> themeOptional = ConfigManager.getDisplayConfig();
    public t_2<AppTheme> themeConfig = themeOptional;
    public t_2<AppTheme> theme = themeOptional;
    public t_2<AppTheme> configSettings = themeOptional;
    public t_2<AppConfig> config = ConfigManager.getPlayerConfig();
    public t_2<AppConfig> configOptional = config;
    public t_2<AppConfig> appConfig = config;
    public t_2<AppConfig> appConfigOptional = config;
    public TextStyleProvider textStyles = App.instance.services.textStyles();

    /** Takes this fragment off the screen. */
    public void close() {
        if (isAdded() && !getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    /** Shows the fragment's progress indicator (the view with id progress), when it has one. */
    public void showProgress() {
        setProgressVisible(true);
    }

    public void hideProgress() {
        setProgressVisible(false);
    }

    private void setProgressVisible(boolean visible) {
        View progress = getView() == null ? null : getView().findViewById(R.id.progress);
        if (progress != null) {
            progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Puts the toolbar's buttons and title in place; fragments with a toolbar do it. */
    public void bindToolBar() {
    }

    /** Takes the toolbar back to its unselected state. */
    public void resetToolBar() {
    }
}
