package app.analytics;

import android.content.Context;
import timber.log.Timber;

/** Reports a change of the required social action count (negative when taken back) with the config loaded. */
public final class ConfigAttacher implements l.a.j0.d {
    public final int number;
    public final Context context;

    public ConfigAttacher(int number, Context context) {
        this.number = number;
        this.context = context;
    }

    @Override
    public void accept(Object appConfig) {
        Timber.d("social action count %d", number);
    }
}
