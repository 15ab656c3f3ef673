package app.ui.actions;

import android.text.TextUtils;

import com.prinorix.app.App;

import app.analytics.DataZoomAnalytics;
import app.config2.AppConfig;

/** Starts the Datazoom video analytics when the app config names a collector id. */
public final class DatazoomStarter implements l.a.j0.d {
    public static final DatazoomStarter instance = new DatazoomStarter();

    @Override
    public final void accept(Object o) {
        String collectorId = ((AppConfig) o).getDataZoomId();
        if (!TextUtils.isEmpty(collectorId)) {
            ((DataZoomAnalytics) App.instance.component.getVideoAnalytics()).start(collectorId);
        }
    }
}
