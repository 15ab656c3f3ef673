/*
 * Fetches purchase history for the product type in params and returns it as a list. apply starts
 * the query through the billing client, then reads the answer from the subject that it shares with
 * a PurchaseHistoryCallback. The callback and each early-failure branch write into that same
 * subject, so whichever completes it decides the returned list.
 */
package app.billing;

import android.text.TextUtils;

import i.c.a.a.b;

import java.util.List;
import java.util.concurrent.ExecutionException;

import l.a.j0.g_2;

public final class PurchaseHistoryFetcher implements g_2<b, List> {

    public final i.c.a.a.l_2 params;
    public final l.a.i0.a subject;
    public final List products;

    public PurchaseHistoryFetcher(i.c.a.a.l_2 params,
                                  l.a.i0.a subject,
                                  List products) {

        this.params = params;
        this.subject = subject;
        this.products = products;
    }

    @Override
    public List apply(b billingClient) {
        // Queries the purchase history; a failed check completes the subject right away
        PurchaseHistoryCallback callback = new PurchaseHistoryCallback(subject, products);
        i.c.a.a.c client = (i.c.a.a.c) billingClient;
        String productType = params.a;
        // Each failure branch first passes a code to client.h: 2 when client.a() is false, 50 for
        // an empty product type, and 25 when g returns null. It then emits the caller's products
        // list unchanged into the subject and calls j on it.
        if (!client.a()) {
            client.h(i.c.a.a.a0.a(2, 9, i.c.a.a.c0.j));
            i.l.a.e.j.k.p_2 emptyRecords = i.l.a.e.j.k.e.c;
            i.l.a.e.j.k.e emptyRecordList = i.l.a.e.j.k.j_2.f;
            l.a.i0.a result = callback.subject;
            result.g(callback.products);
            result.j();
        } else if (TextUtils.isEmpty(productType)) {
            i.l.a.e.j.k.t_2.e("BillingClient", "Please provide a valid product type.");
            client.h(i.c.a.a.a0.a(50, 9, i.c.a.a.c0.e));
            i.l.a.e.j.k.p_2 emptyRecords = i.l.a.e.j.k.e.c;
            i.l.a.e.j.k.e emptyRecordList = i.l.a.e.j.k.j_2.f;
            l.a.i0.a result = callback.subject;
            result.g(callback.products);
            result.j();
        } else if (client.g(new i.c.a.a.v_2(client, productType, callback), 30000L,
                new i.c.a.a.o_2(client, callback), client.b()) == null) {
            client.h(i.c.a.a.a0.a(25, 9, client.d()));
            i.l.a.e.j.k.p_2 emptyRecords = i.l.a.e.j.k.e.c;
            i.l.a.e.j.k.e emptyRecordList = i.l.a.e.j.k.j_2.f;
            l.a.i0.a result = callback.subject;
            result.g(callback.products);
            result.j();
        }
        // get declares InterruptedException and ExecutionException; either one prints the stack
        // trace, and apply then falls back to the original products list.
        try {
            return (List) subject.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return products;
    }
}
