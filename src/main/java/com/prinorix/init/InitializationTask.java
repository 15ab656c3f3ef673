package com.prinorix.init;

import android.os.Handler;
import android.os.Looper;

import com.prinorix.app.App;
import timber.log.Timber;

/**
 * Reads the settings (default_settings.plist and its overrides), sets up the network services on
 * them, reads the stored session, marks the app initialized and reports back on the main thread.
 */
public class InitializationTask implements Runnable {
    public final InitializationService service;
    public final InitializationService.Callback callback;

    public InitializationTask(InitializationService service, InitializationService.Callback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            App.instance.component.getConfigManager().initialize(service.getApplicationContext());
            App.instance.component.setUpNetwork();
            App.instance.services.sessionStore.reload();
            App.instance.initialized.set(true);
        } catch (RuntimeException e) {
            Timber.e(e, "initialization failed");
        }
        new Handler(Looper.getMainLooper()).post(callback::onServiceReady);
    }
}
