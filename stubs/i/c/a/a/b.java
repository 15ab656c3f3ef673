// Stands in for Play Billing's BillingClient (com.android.billingclient.api, not served here) under
// the short name the code calls. See c for the client itself.
package i.c.a.a;

import android.app.Activity;

public abstract class b {
    /** isReady */
    public abstract boolean a();

    public abstract void endConnection();

    public abstract f launchBillingFlow(Activity activity, e params);
}
