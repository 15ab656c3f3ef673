/*
 * Runs the billing client for the app: it starts the connection, loads SKU details into a cache
 * once setup succeeds, queries owned purchases and sends each completed purchase to the
 * PurchaseManager for receipt verification. On connect, control runs from b() to e() and then to
 * loadAllSkuDetails. f() sends each purchase update to processPurchases, queryAllPurchases, a new
 * connection attempt or handleTransactionError. The SKU id sets, the inherited skus set and
 * skuDetailsCache are shared state: loadAllSkuDetails empties skus and the cache before refilling
 * them, and findSkuDetails and buildProductDetails read the cache. billingClient must be assigned
 * first; while it is null, b() does nothing, querySkuDetailsByType only runs its callback and
 * queryAllPurchases skips the subs query.
 */
package app.billing;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import i.g.purchase.storage.PurchaseRecord;

import com.android.billingclient.api.Purchase;
import com.prinorix.app.App;
import com.prinorix.entity.Entities;
import com.prinorix.entity.cues.Product;
import com.prinorix.entity.cues.ProductDetails;
import com.prinorix.entity.request.PurchaseRequest;

import i.c.a.a.b;
import i.c.a.a.d;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import l.a.k0.d2;
import l.a.k0.p2;
import timber.log.Timber;

public class BillingManager extends SkuStore implements i.c.a.a.j_2, d {
    /**
     * Not assigned in this class; b(), queryAllPurchases and querySkuDetailsByType skip all client
     * calls while it is null.
     */
    public b billingClient;
    /**
     * SKU ids to look up: inAppSkus and subsSkus go together into the first "inapp" query, and
     * otherSkus is handed on to LoadSkusCallback.
     */
    public final Set<String> inAppSkus = new HashSet<>();
    public final Set<String> subsSkus = new HashSet<>();
    public final Set<String> otherSkus = new HashSet<>();
    /**
     * Details keyed by SKU id; emptied at the start of loadAllSkuDetails and read through
     * findSkuDetails.
     */
    public final Map<String, i.c.a.a.i_2> skuDetailsCache = new HashMap<>();

    /**
     * Applies ProductDetailsLookup to the cache, so it can only find details that were already
     * loaded; buildProductDetails calls it with the first element of purchase.a().
     */
    public final l.a.t_2<i.c.a.a.i_2> findSkuDetails(String productId) {
        Timber.d("findSkuDetails: %s", productId);
        return l.a.t_2.g(this.skuDetailsCache).f(new ProductDetailsLookup(productId));
    }

    public final void loadAllSkuDetails() {
        Timber.i("querySKUDetails");
        LinkedList linkedList = new LinkedList(this.inAppSkus);
        linkedList.addAll(this.subsSkus);
        List<String> remainingSkus = new LinkedList(this.otherSkus);
        // Clearing skus and the cache before querying means a reload never mixes in entries from
        // an earlier load.
        this.skus.clear();
        this.skuDetailsCache.clear();
        // Both inAppSkus and subsSkus go into this one "inapp" query; the remaining otherSkus list
        // travels in LoadSkusCallback, the onComplete runnable.
        querySkuDetailsByType("inapp", linkedList, new LoadSkusCallback(this, remainingSkus));
    }

    /**
     * Both f() and queryAllPurchases call this with query results; when restore is true, each
     * purchase first gets its product entry chosen from the stored record before verification.
     */
    public final void processPurchases(boolean restore, Collection<Purchase> purchases) {
        Timber.d("processPurchases %d", purchases.size());
        // The HashSet drops equal purchases, so each one is verified once.
        Set<Purchase> hashSet = new HashSet(purchases.size());
        for (Purchase purchase : purchases) {
            // A raw purchaseState of 4 maps to 2 and the purchase is only logged; any other value,
            // including a missing field (default 1), maps to 1 and the purchase is kept. Example:
            // raw 0 maps to 1 and is verified below, raw 4 maps to 2 and is skipped.
            int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
            if (purchaseState == 1) {
                hashSet.add(purchase);
            } else if (purchaseState == 2 && ((ArrayList) purchase.a()).size() > 0) {
                Timber.w("purchase %s is pending", ((ArrayList) purchase.a()).get(0));
            }
        }
        for (Purchase purchase2 : hashSet) {
            Timber.d("verify receipt from service");
            // Assigning restoring.selectedEntry here, before pur.selectedEntry is read below, is
            // what lets a restore supply the entry to verify when getPurchaseManager returns the
            // same manager both times.
            if (restore) {
                PurchaseManager restoring = App.instance.services.getPurchaseManager();
                String restoredSku = purchase2.b();
                Objects.requireNonNull(restoring);
                Timber.d("Restore PurchaseTransaction %s", restoredSku);
                restoring.selectedEntry = restoring.purchaseRepository.findPurchaseByReceipt(restoredSku).b(PurchaseRecord::getProduct).f(ProductEntryFactory.INSTANCE);
            }
            PurchaseManager pur = App.instance.services.getPurchaseManager();
            String sku = purchase2.b();
            String receipt = purchase2.a;
            PurchaseVerifier verifier = new PurchaseVerifier(this, purchase2);

            // Without a pending product entry there is nothing to verify
            if (pur.selectedEntry.a != null) {
                ProductEntry entry = (ProductEntry) pur.selectedEntry.a;
                Objects.requireNonNull(pur);
                // The receipt is set on the product and stored under sku before the lookup by sku
                // and before the request is sent.
                entry.product.setPurchaseReceipt(receipt);
                pur.storeReceipt(sku, entry.product);
                l.a.t_2 mappedRequest = pur.purchaseRepository.findPurchaseByReceipt(sku).f(new PurchaseRequestMapper(pur, entry));
                Product product = entry.product;
                // The request is the PurchaseRequestMapper result of the lookup by sku, with a
                // request from Entities.convertToPurchaseRequest passed to j; the entry and the
                // verifier for this purchase go with it.
                pur.sendPurchaseRequest((PurchaseRequest) mappedRequest.j(Entities.convertToPurchaseRequest(product, product.getSku(), sku)), entry, verifier);
            }
        }
    }

    /**
     * Always queries inapp purchases, adds subs purchases only when the feature check yields
     * status 0, and then processes the combined set.
     */
    public final void queryAllPurchases(boolean restore) {
        boolean isSubscriptionSupported = false;
        Timber.d("queryPurchases");
        // A set, so equal purchases returned by both queries merge.
        Set set = new HashSet(queryPurchasesByType("inapp"));
        if (this.billingClient != null) {
            i.c.a.a.c client = (i.c.a.a.c) this.billingClient;
            i.c.a.a.f featureResult;
            // Checks whether the client supports subscriptions
            if (!client.a()) {
                // When client.a() is false the result is c0.j, and the event is recorded through h
                // or i depending on its status.
                featureResult = i.c.a.a.c0.j;
                if (featureResult.a_4 != 0) {
                    client.h(i.c.a.a.a0.a(2, 5, featureResult));
                } else {
                    client.i(i.c.a.a.a0.b(5));
                }
            } else {
                i.c.a.a.f okResult = i.c.a.a.c0.a;
                // client.i_3 chooses between c0.i and c0.l as the feature result.
                if (client.i_3) {
                    featureResult = i.c.a.a.c0.i;
                } else {
                    featureResult = i.c.a.a.c0.l;
                }
                client.j(featureResult, 9, 2);
            }
            int status = featureResult.a_4;
            // Status -1 calls b() to start the connection again and skips the subs query; any
            // other non-zero status is logged and also skips it.
            if (status != -1) {
                if (status != 0) {
                    Timber.e("isSubscriptionSupported() error: %s", featureResult.b);
                } else {
                    isSubscriptionSupported = true;
                }
            } else {
                b();
            }
        }
        if (isSubscriptionSupported) {
            set.addAll(queryPurchasesByType("subs"));
        }
        processPurchases(restore, set);
    }

    /**
     * Hands the params, the list and an l.a.i0.a to PurchaseHistoryFetcher through
     * observeBillingClient and returns that same list, so callers see whatever the fetcher adds to
     * it.
     */
    public final List<Purchase> queryPurchasesByType(String productType) {
        Timber.d("queryPurchases: %s", productType);
        ArrayList<Purchase> purchases = new ArrayList<>();
        l.a.i0.a signal = new l.a.i0.a();
        i.c.a.a.l_2.a builder = new i.c.a.a.l_2.a();
        builder.a = productType;
        i.c.a.a.l_2 params = new i.c.a.a.l_2(builder);
        this.observeBillingClient().f(new PurchaseHistoryFetcher(params, signal, purchases));
        return purchases;
    }

    public final void querySkuDetailsByType(String productType, List<String> ids, Runnable onComplete) {
        Timber.d("querySKUDetails: type - %s, list - %d", productType, ids.size());
        // A null client or an empty id list skips the query but still runs onComplete, so the
        // chained loads keep going.
        if (this.billingClient == null || ids.isEmpty()) {
            onComplete.run();
        } else {
            p2 idStream = k.c.y.a.w1(ids);
            p2 productStream = ((d2) idStream).d(new ProductQueryBuilder(productType));
            List productList = (List) ((d2) productStream).g(l.a.k0.d0.c());
            i.c.a.a.k_2.a builder = new i.c.a.a.k_2.a();
            // Guards: the mapped product list must be non-empty and, ignoring "play_pass_subs",
            // hold at most one distinct type; for example, one "inapp" and one "subs" product
            // together throw.
            if (productList == null || productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet productTypes = new HashSet<>();
            for (i.c.a.a.k_2.b product : (List<i.c.a.a.k_2.b>) productList) {
                if (!"play_pass_subs".equals(product.b)) {
                    productTypes.add(product.b);
                }
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            builder.a = i.l.a.e.j.k.e.v(productList);
            i.c.a.a.k_2 params = new i.c.a.a.k_2(builder);
            // Each of the three failure branches below gives the callback the failing result and
            // an empty list, so SkuDetailsCallback is answered even when no query is made.
            SkuDetailsCallback callback = new SkuDetailsCallback(this, onComplete);
            i.c.a.a.c client = (i.c.a.a.c) this.billingClient;
            if (!client.a()) {
                i.c.a.a.f result = i.c.a.a.c0.j;
                client.h(i.c.a.a.a0.a(2, 7, result));
                callback.a(result, new ArrayList<>());
            } else if (!client.s) {
                i.l.a.e.j.k.t_2.e("BillingClient", "Querying product details is not supported.");
                i.c.a.a.f result = i.c.a.a.c0.r;
                client.h(i.c.a.a.a0.a(20, 7, result));
                callback.a(result, new ArrayList<>());
            } else if (client.g(new i.c.a.a.r_2(client, params, callback), 30000L, new i.c.a.a.s_2(client, callback), client.b()) == null) {
                i.c.a.a.f result = client.d();
                client.h(i.c.a.a.a0.a(25, 7, result));
                callback.a(result, new ArrayList<>());
            }
        }
    }

    public l.a.t_2<b> observeBillingClient() {
        return l.a.t_2.h(billingClient)
                .a(i.c.a.a.b::a);
    }

    /**
     * Returns null for a null purchase or one whose purchase.a() is empty; otherwise price and
     * currency come from cached details for its first element, and both stay null when nothing is
     * cached.
     */
    public final ProductDetails buildProductDetails(Purchase purchase) {
        if (purchase != null) {
            if (purchase.a().size() != 0) {

                AtomicReference<String> productCurrency = new AtomicReference<>();
                AtomicReference<String> productPrice = new AtomicReference<>();

                l.a.t_2<i.c.a.a.i_2> found = findSkuDetails(purchase.a().get(0));
                if (found.a != null) {
                    i.c.a.a.i_2 skuDetails = (i.c.a.a.i_2) found.a;
                    // For inapp details, price and currency come from a(); any other type reads
                    // them from the first element of h, through b.a.get(0).
                    if (skuDetails.d.equalsIgnoreCase("inapp")) {
                        productCurrency.set(skuDetails.a().b);
                        productPrice.set(skuDetails.a().a);
                    }
                    else {
                        productCurrency.set(skuDetails.h.get(0).b.a.get(0).b);
                        productPrice.set(skuDetails.h.get(0).b.a.get(0).a);
                    }
                }

                // These keep null as null, so ProductDetails gets a null price and currency when
                // no details were found.
                String currency = productCurrency.get() != null ? productCurrency.get() : null;
                String price = productPrice.get() != null ? productPrice.get() : null;

                ProductDetails details = new ProductDetails();
                details.setLocalPrice(price);
                details.setLocalCurrency(currency);
                // The signature comes from purchase.b and the receipt from purchase.a.
                details.setSignature(purchase.b);
                details.setPurchaseReceipt(purchase.a);
                return details;
            }
        }
        return null;
    }

    @Override
    public final void b() {
        if (this.billingClient != null && !this.billingClient.a()) {
            Timber.d("Start Connection");
            i.c.a.a.c client = (i.c.a.a.c) this.billingClient;
            if (client.a()) {
                i.l.a.e.j.k.t_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
                client.i(i.c.a.a.a0.b(6));
                e(i.c.a.a.c0.i);
            } else {
                // client.a holds the connection state: 1 means already connecting and 3 means
                // closed; otherwise it is set to 1 for the bind attempt and reset to 0 on any
                // failure.
                int state = client.a;
                int reason = 1;
                if (state == 1) {
                    i.l.a.e.j.k.t_2.e("BillingClient",
                            "Client is already in the process of connecting to billing service.");
                    i.c.a.a.f connecting = i.c.a.a.c0.d;
                    client.h(i.c.a.a.a0.a(37, 6, connecting));
                    e(connecting);
                } else if (client.a == 3) {
                    i.l.a.e.j.k.t_2.e("BillingClient",
                            "Client was already closed and can't be reused. Please create another instance.");
                    i.c.a.a.f closed = i.c.a.a.c0.j;
                    client.h(i.c.a.a.a0.a(38, 6, closed));
                    e(closed);
                } else {
                    client.a = 1;
                    i.l.a.e.j.k.t_2.d("BillingClient", "Starting in-app billing setup.");
                    client.h = new i.c.a.a.y(client, this);
                    // Bind to the Play Store billing service
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String name = serviceInfo.name;
                            if ("com.android.vending".equals(packageName) && name != null) {
                                ComponentName componentName = new ComponentName(packageName, name);
                                Intent bindIntent = new Intent(intent);
                                bindIntent.setComponent(componentName);
                                bindIntent.putExtra("playBillingLibraryVersion", client.b);
                                // A successful bind returns with the state still 1 and does not
                                // call e() here.
                                if (client.e.bindService(bindIntent, client.h, 1)) {
                                    i.l.a.e.j.k.t_2.d("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                i.l.a.e.j.k.t_2.e("BillingClient", "Connection to Billing service is blocked.");
                                // Reason codes: 39 when bindService fails, 40 when the resolved
                                // service is outside com.android.vending or has no name, 41 when
                                // nothing resolves; a null serviceInfo keeps reason 1.
                                reason = 39;
                            } else {
                                i.l.a.e.j.k.t_2.e("BillingClient", "The device doesn't have valid Play Store.");
                                reason = 40;
                            }
                        }
                    } else {
                        reason = 41;
                    }
                    client.a = 0;
                    i.l.a.e.j.k.t_2.d("BillingClient", "Billing service unavailable on device.");
                    i.c.a.a.f unavailable = i.c.a.a.c0.c;
                    client.h(i.c.a.a.a0.a(reason, 6, unavailable));
                    e(unavailable);
                }
            }
        }
    }

    @Override
    public void e(i.c.a.a.f result) {
        Timber.d("onBillingSetupFinished %1$d %2$s", result.a_4, result.b);
        if (result.a_4 == 0) {
            this.loadAllSkuDetails();
            return;
        }
        Timber.e(result.b);
    }

    @Override
    public void f(i.c.a.a.f result, List<Purchase> purchases) {
        Timber.d("onPurchasesUpdated with code: %d and message: %s", result.a_4, result.b);
        int status = result.a_4;
        if (status != -1) {
            if (status != 0) {
                if (status != 7) {
                    Timber.w(result.b);
                    App.instance.services.getPurchaseManager().handleTransactionError(result.b);
                    return;
                }
                Timber.d(result.b);
                queryAllPurchases(false);
            }
            else if (purchases != null) {
                this.processPurchases(false, purchases);
            }
        }
        else {
            b();
        }
    }

    public BillingManager() {
        Timber.i("Init Google IAPManager");
    }
}
