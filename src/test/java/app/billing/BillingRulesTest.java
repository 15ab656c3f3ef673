/*
 * Robolectric tests of the app's PurchaseManager through its public fields and methods. They cover
 * which products end up enabled, filtered and offered as subscriptions, and what a purchase the
 * backend rejects leaves behind. They also cover how stored receipts are deduplicated, looked up
 * and given permissions by a verification answer. Products are built from JSON by the helpers at
 * the bottom, and the assertions read the permission repository the manager holds.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.config.permissions.PermissionRepository;
import com.google.gson.reflect.TypeToken;
import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.entity.Entities;
import com.prinorix.entity.cues.Product;
import com.prinorix.network.content.PurchaseResponse;
import i.g.purchase.storage.PurchaseRepository;

/** The rules billing's jobs rest on: which products are offered, a refused purchase, stored receipts. */
@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {
    /**
     * The app's own purchase manager is used, and the third test relies on a new
     * PurchaseRepository reading the receipts it stores.
     */
    final PurchaseManager purchases = App.instance.services.purchaseManager();
    final PermissionRepository permissions = purchases.permissionRepository;

    @Test
    public void offeredProductsAreThoseTheStoreKnowsAndNotYetBought() {
        // Three products: a subscription, a non-consumable that receipt r1 marks as bought, and a
        // consumable the store set below leaves out.
        purchases.allProducts.addAll(List.of(premium(), noAds(), product("coins_100", "consumable", "coins")));
        purchases.storeReceipt("r1", noAds());
        // the store knows two of the three (the device is not set up to enable all)
        purchases.setEnabledProducts(Set.of("premium_monthly", "remove_ads"));
        // Enabled keeps the store's two in catalog order; filtered drops remove_ads because r1
        // holds it; the subscription list keeps only premium_monthly.
        assertEquals(List.of("premium_monthly", "remove_ads"), skus(purchases.enabledProducts));
        assertEquals(List.of("premium_monthly"), skus(purchases.filteredProducts));
        assertEquals(List.of("premium_monthly"), skus(purchases.subscriptionProducts));
        // With enableAll set, even an empty store set enables all three catalog products.
        purchases.enableAll = true;
        purchases.setEnabledProducts(Set.of());
        assertEquals(3, purchases.enabledProducts.size());
    }

    @Test
    public void storePurchaseTheBackendRefusesKeepsItsReceiptButGrantsNothing() {
        // kept as the store sold it, before the backend answers (BillingManager.processPurchases)
        purchases.storeReceipt("token-1", premium());
        List<String> errors = new ArrayList<>();
        // The callback records every outcome, so a single expected entry proves onError ran once
        // and onSuccess never.
        purchases.handlePurchaseError(new ProductEntry(premium(), null), new PurchaseManager.Callback() {
            public void onError(String message) {
                errors.add(message);
            }

            public void onSuccess() {
                errors.add("success");
            }
        }, "token-1", Entities.GSON.fromJson("{\"success\": false}", PurchaseResponse.class));
        // A response with success false yields the generic purchase-failed message.
        assertEquals(List.of(App.instance.getString(R.string.purchase_failed_message)), errors);
        assertFalse(permissions.hasPermissions(List.of("premium")));
        // The receipt stays stored, but the product saved with it has an empty permission list, so
        // it grants nothing.
        assertTrue(purchases.purchaseRepository.findPurchaseByReceipt("token-1").a.getProduct().a.getPermissions().isEmpty());
    }

    @Test
    public void storedPurchasesAreOnePerReceiptFoundByReceiptAndUpdatedByVerification() {
        // Storing r1 twice keeps one record, so r1 and r2 give two purchases.
        purchases.storeReceipt("r1", noAds());
        purchases.storeReceipt("r1", noAds());
        purchases.storeReceipt("r2", premium());
        // A separately created repository sees the same two purchases, so they are not held only
        // by the manager's instance.
        PurchaseRepository stored = new PurchaseRepository();
        assertEquals(2, stored.getPurchases().size());
        assertEquals("premium_monthly", stored.findPurchaseByReceipt("r2").a.sku);
        // An unknown receipt or a null one finds nothing instead of throwing.
        assertNull(stored.findPurchaseByReceipt("r3").a);
        assertNull(stored.findPurchaseByReceipt(null).a);
        // the backend verifies the one-time purchase (keyed by sku and reference id) with other permissions
        purchases.updateVerifiedPurchasePermissions(Entities.GSON.fromJson("[{\"sku\": \"remove_ads\", \"reference_id\": \"ref-noads\","
                + " \"purchase_type\": \"non_consumable\", \"permissions\": [\"hd\"]}]", new TypeToken<List<PurchaseResponse.Purchase>>() { }.getType()));
        // After verification remove_ads carries hd in place of its own ad_free, while the stored
        // premium receipt still grants premium.
        assertTrue(permissions.hasPermissions(List.of("hd", "premium")));
        assertFalse(permissions.hasPermissions(List.of("ad_free")));
    }

    private static Product premium() {
        return product("premium_monthly", "subscription", "premium");
    }

    private static Product noAds() {
        return product("remove_ads", "non_consumable", "ad_free");
    }

    private static Product product(String sku, String type, String permission) {
        // The reference id is ref- plus the sku, with remove_ads shortened to noads. That gives
        // ref-noads, which matches the verification answer in the third test, and
        // ref-premium_monthly for the subscription.
        return Entities.GSON.fromJson("{\"type\": \"product\", \"sku\": \"" + sku + "\", \"purchase_type\": \"" + type
                + "\", \"reference_id\": \"ref-" + sku.replace("remove_ads", "noads") + "\", \"permissions\": [\"" + permission + "\"]}", Product.class);
    }

    private static List<String> skus(List<Product> products) {
        List<String> skus = new ArrayList<>();
        products.forEach(product -> skus.add(product.getSku()));
        return skus;
    }
}
