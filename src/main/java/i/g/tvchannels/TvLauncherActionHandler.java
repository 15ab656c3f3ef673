/*
 * Consumer that reacts to TV launcher action strings. The program-initialization action and boot
 * completion each enqueue a one-time TVChannelWorker through WorkManager. Any other action is only
 * logged as unsupported.
 */
package i.g.tvchannels;

import android.content.Context;

import com.prinorix.tvchannels.TVChannelWorker;
import com.prinorix.tvchannels.TVLauncherReceiver;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.HashMap;
import java.util.Objects;

import l.a.j0.d;
import timber.log.Timber;

public final class TvLauncherActionHandler implements d {
    public final TVLauncherReceiver receiver;
    public final Context context;

    @Override
    public final void accept(Object obj) {
        TVLauncherReceiver launcherReceiver = this.receiver;
        Context context2 = this.context;
        Objects.requireNonNull(launcherReceiver);
        Timber.Tree tree = Timber.asTree();
        String str = (String) obj;
        tree.d("handleAction %s", str);
        // The action must be a non-null String; a null value makes equals throw
        // NullPointerException before any work is queued.
        if (str.equals("android.media.tv.action.INITIALIZE_PROGRAMS") || str.equals("android.intent.action.BOOT_COMPLETED")) {
            WorkManager workManager = WorkManager.getInstance(context2);
            WorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(TVChannelWorker.class);
            // The worker's input Data is built from the "action" and "action_update_video"
            // strings. Each accepted action enqueues a new, separate request.
            HashMap map = i.c.b.a.a.P("action", "action_update_video");
            Data inputData = new Data(map);
            Data.toByteArrayInternal(inputData);
            requestBuilder.setInputData(inputData);
            workManager.enqueue(requestBuilder.build());
            return;
        }
        tree.w("Unsupported action %s", str);
    }

    public TvLauncherActionHandler(TVLauncherReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }
}
