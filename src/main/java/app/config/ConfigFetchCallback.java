/*
 * Handles the result of a configuration fetch: it reads the InitialConfigurationContent, refreshes
 * the manager's product lists, applies any configuration already held by ConfigManager.getConfig()
 * through a ConfigAcceptor, then refreshes the App instance. The outcome always goes to the stored
 * callback, TRUE once every step has succeeded and FALSE otherwise.
 */
package app.config;

import android.content.Context;

import app.network.DataResult;
import app.network.ResponseCallback;

import com.prinorix.app.App;
import com.prinorix.network.content.InitialConfigurationContent;
import com.prinorix.network.exception.DataRequestException;

import l.a.i0.a;
import l.a.t_2;

public final class ConfigFetchCallback implements ResponseCallback
{
    public final ConfigManager manager;
    public final a callback;
    public final Context context;
    
    @Override
    public final void onResponse(final DataResult dataResult) {
        final ConfigManager manager = this.manager;
        final Context context = this.context;
        final a callback = this.callback;
        Boolean value = Boolean.FALSE;
        // The finally block still reports FALSE when an exception other than DataRequestException
        // escapes, so the callback is notified before that exception propagates.
        try {
            try {
				InitialConfigurationContent result = (InitialConfigurationContent) dataResult.get();
                manager.refreshProductLists(result);
                final ConfigAcceptor c = new ConfigAcceptor(manager, context, result);
                final t_2 config = ConfigManager.getConfig();
                if (config.a != null) {
                    c.accept(config.a);
                }
                App.instance.refresh();
                value = Boolean.TRUE;
            }
            catch (DataRequestException ex) {
                ex.printStackTrace();
            }
        }
        finally {
            callback.e(value);
        }
    }
    
    public ConfigFetchCallback(final ConfigManager manager, final Context context, final a callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }
}
