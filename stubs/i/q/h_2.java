// Stands in for the TUNE attribution SDK's "set referral sources" job under the short name the code
// uses (i.q.h_2; the SDK is not served here), run on the tracker's executor when a session resumes.
package i.q;

import android.app.Activity;

public class h_2 implements Runnable {
    public final g_2 tune;
    public final Activity activity;

    public h_2(g_2 tune, Activity activity) {
        this.tune = tune;
        this.activity = activity;
    }

    @Override
    public void run() {
        tune.referralSource = activity.getCallingPackage();
    }
}
