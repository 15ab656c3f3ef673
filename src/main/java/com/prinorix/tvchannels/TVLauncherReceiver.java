/*
 * Logs each incoming broadcast and derives its action with Intent::getAction. When that action is
 * non-null, it passes it to a TvLauncherActionHandler built from this receiver and the context.
 */
package com.prinorix.tvchannels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import i.g.tvchannels.TvLauncherActionHandler;

import l.a.t_2;

import timber.log.Timber;
public class TVLauncherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.i("onReceive %s", intent);
        t_2 action = t_2.h(intent)
                .f(Intent::getAction);
        TvLauncherActionHandler handler = new TvLauncherActionHandler(this, context);
        Object value = action.a;
        if (value != null) {
            handler.accept(value);
        }
    }
}
