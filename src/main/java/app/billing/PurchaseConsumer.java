/*
 * Consumes one purchase with the given consume parameters once a billing client is supplied,
 * reporting the outcome to a ConsumeListener tied to the billing manager and this purchase.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import i.c.a.a.b;
import i.c.a.a.r0;
import i.c.a.a.s0;

import l.a.j0.d;

public final class PurchaseConsumer implements d<b> {

    public final BillingManager billingManager;
    public final i.c.a.a.a consumeParams;
    public final Purchase purchase;

    public PurchaseConsumer(BillingManager billingManager, i.c.a.a.a consumeParams, Purchase purchase) {
        this.billingManager = billingManager;
        this.consumeParams = consumeParams;
        this.purchase = purchase;
    }

    @Override
    public void accept(b billingClient) {
        // Consumes the purchase; every failed check is reported to the listener
        ConsumeListener listener = new ConsumeListener(billingManager, purchase);
        i.c.a.a.c client = (i.c.a.a.c) billingClient;
        // Checks run in order: client.a(), a non-empty purchase token, then client.n; the first
        // one that fails picks the result and the code passed to U.
        if (!client.a()) {
            i.c.a.a.f result = i.c.a.a.c0.j;
            i.c.b.a.a.U(2, 3, result, client, listener, result);
        } else if (TextUtils.isEmpty(consumeParams.a)) {
            i.l.a.e.j.k.t_2.e("BillingClient", "Please provide a valid purchase token.");
            i.c.a.a.f result = i.c.a.a.c0.g;
            i.c.b.a.a.U(26, 3, result, client, listener, result);
        } else if (!client.n) {
            i.c.a.a.f result = i.c.a.a.c0.b;
            i.c.b.a.a.U(27, 3, result, client, listener, result);
        } else if (client.g(new r0(client, consumeParams, listener), 30000L,
                new s0(client, listener), client.b()) == null) {
            i.c.a.a.f result = client.d();
            i.c.b.a.a.U(25, 3, result, client, listener, result);
        }
    }
}
