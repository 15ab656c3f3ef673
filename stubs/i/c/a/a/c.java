// Stands in for Play Billing's BillingClientImpl (not served here) under the short name the code
// calls. The app carries the client's own start-connection and query code inline, so it reaches the
// fields and helpers below. The store behind it answers unpaid: it knows every product it is asked
// about (without a price), owns nothing, and every purchase flow ends USER_CANCELED. Only a test may
// set paid, the one switch: a launched flow then buys the product and, while paid, the queries return it.
package i.c.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class c extends b {
    /** Set by a test only: the store then sells what is asked for. */
    public static volatile boolean paid;
    /** What was bought while paid, by product type. */
    static final Map<String, List<Purchase>> OWNED = new ConcurrentHashMap<>();

    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public volatile int a;
    /** The library version handed to the store's service. */
    public final String b = "6.0.1";
    public final Context e;
    public final j_2 f;
    public y h;
    /** Subscriptions, consuming and product details are supported. */
    public boolean i_3 = true;
    public boolean n = true;
    public boolean s = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public c(h_2 params, Context context, j_2 listener) {
        this.e = context.getApplicationContext();
        this.f = listener;
    }

    @Override
    public boolean a() {
        return a == 2;
    }

    public Handler b() {
        return handler;
    }

    /** The result of a call that could not be queued. */
    public f d() {
        return a == 0 || a == 3 ? c0.j : c0.h;
    }

    /** Runs the call off the main thread; onTimeout runs on the handler when it takes too long. */
    public Future<?> g(Callable<?> call, long timeoutMillis, Runnable onTimeout, Handler handler) {
        try {
            Future<?> future = executor.submit(call);
            handler.postDelayed(() -> {
                if (!future.isDone() && future.cancel(true)) {
                    onTimeout.run();
                }
            }, timeoutMillis);
            return future;
        } catch (Exception e) {
            return null;
        }
    }

    /** The library's own reports of failed (h) and done (i, j) calls: kept on the device. */
    public void h(Object report) {
    }

    public void i(Object report) {
    }

    public void j(f result, int operation, int reason) {
    }

    @Override
    public void endConnection() {
        a = 3;
        if (h != null) {
            e.unbindService(h);
            h = null;
        }
    }

    @Override
    public f launchBillingFlow(Activity activity, e params) {
        f result = !a() ? c0.j : paid ? c0.i : c0.m;
        List<Purchase> bought = null;
        if (result == c0.i) {
            bought = List.of(buy(params.a.c, params.a.d));
        }
        List<Purchase> purchases = bought;
        handler.post(() -> f.f(result, purchases));
        return result;
    }

    private Purchase buy(String productId, String type) {
        // One purchase of a product per account, so its token is known: "stand-in-" + the product id.
        String token = "stand-in-" + productId;
        try {
            Purchase purchase = new Purchase("{\"orderId\":\"GPA." + token + "\",\"packageName\":\"" + e.getPackageName()
                    + "\",\"productIds\":[\"" + productId + "\"],\"purchaseTime\":" + System.currentTimeMillis()
                    + ",\"purchaseState\":0,\"purchaseToken\":\"" + token + "\",\"acknowledged\":false}", "");
            OWNED.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(purchase);
            return purchase;
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
