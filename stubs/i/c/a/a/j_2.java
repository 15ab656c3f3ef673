// Stands in for Play Billing's PurchasesUpdatedListener (not served here).
package i.c.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface j_2 {
    void f(f result, List<Purchase> purchases);
}
