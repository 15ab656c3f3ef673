package com.prinorix.init;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bound service that runs the app initialization off the main thread. Clients submit an
 * InitializationTask on its executor and are told through Callback when it is done.
 */
public class InitializationService extends Service {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ServiceBinder binder = new ServiceBinder();

    public interface Callback {
        void onServiceReady();
    }

    public class ServiceBinder extends Binder {
        public InitializationService getService() {
            return InitializationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
