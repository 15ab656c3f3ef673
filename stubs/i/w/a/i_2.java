// Stands in for the interactive-ad SDK's ad renderer (true[X] TruexAdRenderer; not served here),
// under the short name the code calls: a = listeners by event, c = context, d_3 = main handler,
// e = the view it renders in, f = the ad's config URL, g = options, i_3 = still usable. Nothing
// leaves the machine: started, it finds no interactive ad and says so to its NO_ADS_AVAILABLE
// listener; stopped, it can't be used again.
package i.w.a;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class i_2 {
    public final Map<g_2, f> a = new EnumMap<>(g_2.class);
    public final Context c;
    public final Handler d_3 = new Handler(Looper.getMainLooper());
    public ViewGroup e;
    public String f;
    public h_2 g;
    public Object h;
    public boolean i_3 = true;

    public i_2(Context context) {
        this.c = context;
    }

    /** The activity behind the context, or null. */
    public Activity d(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public void e(String message) {
        Log.e("TruexAdRenderer", message);
    }

    /** start */
    public void f() {
        Log.i("TruexAdRenderer", "no interactive ad for " + this.f);
        f listener = a.get(g_2.NO_ADS_AVAILABLE);
        if (listener != null) {
            listener.a(g_2.NO_ADS_AVAILABLE, Collections.emptyMap());
        }
    }

    /** stop */
    public void g() {
        i_3 = false;
        e = null;
    }
}
