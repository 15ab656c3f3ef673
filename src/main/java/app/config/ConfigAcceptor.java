/*
 * Applies a loaded configuration: it captures a ConfigManager, an Android Context and the fetched
 * InitialConfigurationContent, and when handed a ConfigData it calls applyConfiguration with all
 * three plus that data and false.
 */
package app.config;

import android.content.Context;

import app.config2.ConfigData;

import com.prinorix.network.content.InitialConfigurationContent;

import l.a.j0.d;

public final class ConfigAcceptor implements d
{
    public final ConfigManager manager;
    public final InitialConfigurationContent config;
    public final Context context;
    
    @Override
    public final void accept(final Object o) {
        this.manager.applyConfiguration(this.context, this.config, (ConfigData)o, false);
    }
    
    public ConfigAcceptor(final ConfigManager manager, final Context context, final InitialConfigurationContent config) {
        this.manager = manager;
        this.context = context;
        this.config = config;
    }
}
