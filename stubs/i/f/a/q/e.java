// Stands in for Glide's Executors (com.bumptech.glide.util.Executors, not in this build) under the short name the
// code uses: b = directExecutor().
package i.f.a.q;

import java.util.concurrent.Executor;

public final class e {
    public static final Executor b = Runnable::run;

    private e() {
    }
}
