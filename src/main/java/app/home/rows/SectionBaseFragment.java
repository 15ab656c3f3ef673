package app.home.rows;

import androidx.fragment.app.Fragment;

import app.config.ConfigManager;
import app.config2.AppConfig;
import app.config2.AppTheme;

import l.a.t_2;

/**
 * Base of the fragments shown in a section: holds the theme and the app config as read when the
 * fragment is made. Subclasses name the theme themeOptional or themeConfig: both hold the same value.
 */
public class SectionBaseFragment extends Fragment {
    public t_2<AppTheme> themeOptional = ConfigManager.getDisplayConfig();
    public t_2<AppTheme> themeConfig = themeOptional;
    public t_2<AppConfig> config = ConfigManager.getPlayerConfig();

    /** Takes this fragment off the screen. */
    public void close() {
        if (isAdded() && !getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
