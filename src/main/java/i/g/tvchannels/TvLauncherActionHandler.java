package i.g.tvchannels;

import android.content.Context;

import com.prinorix.tvchannels.TVChannelWorker;
import com.prinorix.tvchannels.TVLauncherReceiver;

import h.n0.f;
import h.n0.o_2;
import h.n0.u_2;
import h.n0.v_2;
import h.n0.y.l_2;

import java.util.HashMap;
import java.util.Objects;

import l.a.j0.d;

public final class TvLauncherActionHandler implements d {
    public final TVLauncherReceiver receiver;
    public final Context context;

    @Override
    public final void accept(Object obj) {
        TVLauncherReceiver launcherReceiver = this.receiver;
        Context context2 = this.context;
        Objects.requireNonNull(launcherReceiver);
        v.a.a.b tree = v.a.a.d;
        // The action must be a non-null String, or the equals calls below throw.
        String str = (String) obj;
        tree.a("handleAction %s", str);
        // Only program initialisation and boot schedule a channel refresh. Any other action is
        // just logged.
        if (str.equals("android.media.tv.action.INITIALIZE_PROGRAMS") || str.equals("android.intent.action.BOOT_COMPLETED")) {
            u_2 workManager = l_2.b(context2);
            v_2.a requestBuilder = new o_2.a(TVChannelWorker.class);
            // The worker gets action=action_update_video as its input data.
            HashMap map = i.c.b.a.a.P("action", "action_update_video");
            f inputData = new f(map);
            f.c(inputData);
            requestBuilder.b.e = inputData;
            workManager.a(requestBuilder.a());
            return;
        }
        tree.k("Unsupported action %s", str);
    }

    public TvLauncherActionHandler(TVLauncherReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }
}
