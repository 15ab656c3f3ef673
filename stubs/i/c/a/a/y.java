// Stands in for Play Billing's connection to the store's billing service (not served here): once
// bound the client is connected and the setup reports OK; a lost service reports the disconnect.
package i.c.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class y implements ServiceConnection {
    private final c client;
    private final d listener;

    public y(c client, d listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.a = 2;
        listener.e(c0.i);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
        listener.b();
    }
}
