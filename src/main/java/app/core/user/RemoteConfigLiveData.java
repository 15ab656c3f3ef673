package app.core.user;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.prinorix.network.content.InitialConfigurationContent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import app.core.data.model.OfsConfig;
import app.events.ConfigEvent;

/**
 * The remote config last loaded (each ConfigEvent that brings one), for the screens that follow
 * it: its OFS channel sections decide where linear video plays.
 */
public class RemoteConfigLiveData extends MutableLiveData<InitialConfigurationContent> {
    public static final RemoteConfigLiveData current = new RemoteConfigLiveData();

    private RemoteConfigLiveData() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onConfigLoaded(ConfigEvent event) {
        if (event.config == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(event.config);
        } else {
            postValue(event.config);
        }
    }

    /** Linear video plays in the app when the remote config names OFS channel sections. */
    public boolean isLinearEnabled() {
        List<String> ids = ofsSectionIds();
        return ids != null && !ids.isEmpty();
    }

    /** Whether the section is one of the remote config's OFS channel sections. */
    public boolean isOfsSection(String section) {
        List<String> ids = ofsSectionIds();
        return section != null && ids != null && ids.contains(section);
    }

    private List<String> ofsSectionIds() {
        InitialConfigurationContent config = getValue();
        OfsConfig ofs = config != null ? config.getOfsConfig() : null;
        return ofs != null ? ofs.getSectionIds() : null;
    }
}
