// Stands in for Firebase Analytics' measurement client (a host SDK not served here) under the short name the code
// uses: c_3 its executor; keeps the current screen.
package i.l.a.e.j.i;

import java.util.concurrent.Executor;

public class p2 {
    public final Executor c_3 = Runnable::run;
    public volatile String currentScreen;
}
