// Stands in for Play Billing's PurchasesResponseListener (not served here).
package i.c.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface p {
    void a(f result, List<Purchase> purchases);
}
