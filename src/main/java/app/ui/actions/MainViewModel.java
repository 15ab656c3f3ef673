package app.ui.actions;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.config2.AppConfig;
import app.config2.ConfigSection;
import app.core.data.ConfigProvider;

import l.a.t_2;

/** The main screen's state shared with its fragments: the selected section and the app config. */
public class MainViewModel extends ViewModel {
    public final MutableLiveData<ConfigSection> section = new MutableLiveData<>();
    // The section fragments read the selected section under this name.
    public final MutableLiveData<ConfigSection> configData = section;
    public final t_2<AppConfig> appConfig = ConfigProvider.getAppConfig();
}
