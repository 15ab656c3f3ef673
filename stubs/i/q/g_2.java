// Stands in for the TUNE (HasOffers) attribution SDK's tracker instance under the short name the code
// uses (i.q.g_2; the SDK is not served here). s = the process-wide instance, b = application context,
// c = the SDK's work executor, c(id, key) = init, k = first install seen, q = the SDK's "in background"
// flag. It records what it is told; nothing leaves the machine. Called members only.
package i.q;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public class g_2 {
    public static g_2 s;

    public Context b;
    public ExecutorService c;
    public boolean k;
    public boolean q;

    public String advertiserId;
    public String conversionKey;
    public volatile boolean existingUser;
    public volatile Object referralSource;
    public final List<String> measuredEvents = new CopyOnWriteArrayList<>();

    /** init(advertiserId, conversionKey) */
    public void c(String advertiserId, String conversionKey) {
        this.advertiserId = advertiserId;
        this.conversionKey = conversionKey;
    }
}
