/*
 * Turns a raw configuration response into an InitialConfigurationContent and hands it to the hook,
 * which must be an InitialConfigCallback or the cast throws ClassCastException.
 */
package app.config;

import android.text.TextUtils;

import app.network.RequestQueue;

import com.google.gson.JsonParseException;
import app.config2.GsonProvider;
import com.prinorix.network.content.InitialConfigurationContent;

import com.google.gson.Gson;

public class ConfigResponseAdapter implements RequestQueue.RequestCallback
{
    public final ConfigManager.Hook callback;
    
    public ConfigResponseAdapter(final ConfigManager manager, final ConfigManager.Hook callback) {
        this.callback = callback;
    }
    
    /**
     * Any error ends in onConfigurationLoaded(null), so the hook sees a failure as null content.
     */
    @Override
    public void onError(final int n, final String s, final String s2) {
        ((InitialConfigCallback)this.callback).onConfigurationLoaded(null);
    }
    
    @Override
    public void onSuccess(final int n, final String s) {
        InitialConfigurationContent onConfigurationLoaded = null;
        // A null or empty body and a JSON parse failure both leave the result null, the same
        // signal that onError sends.
        if (!TextUtils.isEmpty((CharSequence)s)) {
            try {
                onConfigurationLoaded = GsonProvider.create().fromJson(s, InitialConfigurationContent.class);
            }
            catch (JsonParseException ex) {
                ex.printStackTrace();
                onConfigurationLoaded = null;
            }
        }
        ((InitialConfigCallback)this.callback).onConfigurationLoaded(onConfigurationLoaded);
    }
}
