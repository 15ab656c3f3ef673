// Stands in for the Open Measurement (OMID) SDK's device volume content observer under the short name
// the code uses (i.m.a.a.a.b.d; the SDK is not served here): holds what it is built with, registers
// nothing. Called members only.
package i.m.a.a.a.b;

import android.content.Context;
import android.os.Handler;

import i.m.a.a.a.e.h_2;

public class d {
    public final Handler handler;
    public final Context context;
    public final a volumeObserver;
    public final h_2 manager;

    public d(Handler handler, Context context, a volumeObserver, h_2 manager) {
        this.handler = handler;
        this.context = context;
        this.volumeObserver = volumeObserver;
        this.manager = manager;
    }
}
