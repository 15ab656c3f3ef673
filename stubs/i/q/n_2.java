// Stands in for the TUNE attribution SDK's "set existing user" job under the short name the code uses
// (i.q.n_2; the SDK is not served here), run on the tracker's executor.
package i.q;

public class n_2 implements Runnable {
    public final g_2 tune;
    public final boolean existing;

    public n_2(g_2 tune, boolean existing) {
        this.tune = tune;
        this.existing = existing;
    }

    @Override
    public void run() {
        tune.existingUser = existing;
    }
}
