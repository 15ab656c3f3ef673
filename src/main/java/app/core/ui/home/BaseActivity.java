package app.core.ui.home;

import androidx.appcompat.app.AppCompatActivity;

import app.config.ConfigManager;
import app.config2.AppConfig;
import app.config2.AppTheme;
import app.core.data.ConfigProvider;
import l.a.t_2;

/** Base of the app's activities: the app config and theme as read when the activity is made. */
public class BaseActivity extends AppCompatActivity {
    public t_2<AppConfig> appConfig = ConfigProvider.getAppConfig();
    public t_2<AppTheme> themeConfig = ConfigManager.getDisplayConfig();
    // A COPPA app asks for a parent's email address before it registers for push messages.
    public boolean requiresParentalEmail = appConfig.f(AppConfig::isCoppaEnabled).j(Boolean.FALSE);
}
