/*
 * Holds the product catalogue and the purchase state. setEnabledProducts narrows allProducts into
 * enabledProducts, and updateProductLists splits that into filteredProducts and
 * subscriptionProducts. sendPurchaseRequest posts a purchase to the server.
 * PurchaseResponseHandler then calls back into handlePurchaseSuccess or handlePurchaseError, and
 * both of these store the receipt. Stored records are mirrored in purchaseRecords and turned into
 * verified permissions by refresh, which runs on construction, after each storeReceipt, and after
 * updateVerifiedPurchasePermissions changes any record.
 */
package app.billing;

import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Entities;
import com.prinorix.entity.cues.Product;
import com.prinorix.entity.request.PurchaseRequest;
import com.prinorix.network.content.PurchaseResponse;
import com.otty.androidtv.R;

import i.g.purchase.storage.PurchaseRecord;
import i.g.purchase.storage.PurchaseRepository;
import app.config.ConfigLoader;
import app.config2.ApiEndpoint;
import app.config2.AppConfig;
import app.config.permissions.PermissionRepository;
import app.network.RequestExecutor;
import app.network.RequestQueue;
import app.network.request.JsonResponseHandler;
import app.network.request.RequestBuilder;
import app.ui.helpers.AppUtils;
import app.util.DeviceUtils;
import l.a.t_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import l.a.k0.d0;
import l.a.k0.p2;
import l.a.k0.d2;
import timber.log.Timber;

public class PurchaseManager {

    /**
     * Source list for setEnabledProducts, which either copies it whole when a bypass condition
     * holds or narrows it by SKU.
     */
    public final List<Product> allProducts;

    /**
     * Products allowed by the last setEnabledProducts call; this is the input to
     * updateProductLists.
     */
    public final List<Product> enabledProducts;

    /**
     * Enabled products that pass EnabledProductsFilter, rebuilt by each updateProductLists call.
     */
    public final List<Product> filteredProducts;

    /**
     * The part of filteredProducts that also passes SubscriptionFilter.
     */
    public final List<Product> subscriptionProducts;

    /**
     * When true, setEnabledProducts keeps every product whatever SKU set it is given.
     */
    public boolean enableAll = false;

    /** Set when a configured service can be bought (ConfigManager.addKnownProducts). */
    public boolean hasPurchasableServices;

    /**
     * Starts as t_2.b; ProductDetailsUpdater reads its a field and acts only when that is
     * non-null.
     */
    public t_2<ProductEntry> selectedEntry = (t_2<ProductEntry>) t_2.b;

    /**
     * Cached copy of the repository's purchases, rebuilt by refresh; storeReceipt searches it for
     * an existing receipt, and updateVerifiedPurchasePermissions walks it.
     */
    public final List<PurchaseRecord> purchaseRecords;

    /**
     * getPrice casts this to BillingManager, so any other SkuStore implementation would throw
     * ClassCastException there.
     */
    public final SkuStore skuStore;

    public final PermissionRepository permissionRepository;

    public final PurchaseRepository purchaseRepository;

    public PurchaseManager(SkuStore skuStore, PermissionRepository permissionRepository) {
        this.allProducts = Collections.synchronizedList(new ArrayList<>());
        this.purchaseRecords = Collections.synchronizedList(new ArrayList<>());
        this.enabledProducts = Collections.synchronizedList(new ArrayList<>());
        this.filteredProducts = Collections.synchronizedList(new ArrayList<>());
        this.subscriptionProducts = Collections.synchronizedList(new ArrayList<>());

        this.skuStore = skuStore;
        this.permissionRepository = permissionRepository;
        // Created here rather than passed in; refresh reads it straight away below.
        this.purchaseRepository = new PurchaseRepository();
        // refresh has to come last because it uses purchaseRecords and both repositories, which
        // are all assigned above.
        refresh();
    }

    /**
     * Passes allProducts to k.c.y.a.w1; setEnabledProducts chains its SKU filter onto the result.
     */
    public p2<Product> getAllProducts() {
        return k.c.y.a.w1(allProducts);
    }

    public t_2<Product> getSelectedProduct() {
        // Maps the selected entry to its product through ProductExtractor.
        return selectedEntry.f(ProductExtractor.INSTANCE);
    }

    /**
     * Returns null when the SKU is not cached or its cached details are null; otherwise the price
     * comes from the subscription offer phases or from details.a(), depending on the type.
     */
    public String getPrice(String sku) {
        BillingManager billingManager = (BillingManager) skuStore;
        boolean containsKey = billingManager.skuDetailsCache.containsKey(sku);
        String price = null;
        if (containsKey) {
            i.c.a.a.i_2 details = billingManager.skuDetailsCache.get(sku);
            if (details != null) {
                // Details of type "subs", compared without regard to case, take the price from the
                // first offer's pricing phases; all other types use details.a().a.
                if (details.d.equalsIgnoreCase("subs")) {
                    List offers = details.h;
                    if (offers != null && !offers.isEmpty()) {
                        try {
                            i.c.a.a.i_2.d offer = (i.c.a.a.i_2.d) details.h.get(0);
                            if (offer != null) {
                                // For example, phases priced "Free" then "$4.99" give "$4.99",
                                // phases priced "$1.99" then "$4.99" give "$1.99", and a single
                                // phase is used as it stands.
                                List phases = offer.b.a;
                                // A first phase whose price holds no digit is skipped for the second one
                                price = phases.size() > 1
                                        && !((i.c.a.a.i_2.b) phases.get(0)).a.matches(".*\\d.*")
                                        ? ((i.c.a.a.i_2.b) phases.get(1)).a
                                        : ((i.c.a.a.i_2.b) offer.b.a.get(0)).a;
                            }
                        } catch (Exception ignored) {
                            // Incomplete details leave the price unknown
                        }
                    }
                } else if (details.a() != null) {
                    try {
                        price = details.a().a;
                    } catch (Exception ignored) {
                        // Incomplete details leave the price unknown
                    }
                }
            }
        }
        return price;
    }

    public List<PurchaseRequest> getPurchaseRequests() {
        // Converts each stored purchase record into a PurchaseRequest with
        // Entities.convertToPurchaseRequest and gathers the results through d0.c().
        return (List<PurchaseRequest>) ((d2) ((d2) k.c.y.a.w1(purchaseRepository.getPurchases()))
                .d((l.a.j0.g_2<PurchaseRecord, PurchaseRequest>) Entities::convertToPurchaseRequest))
                .g(d0.c());
    }

    public String getPermissionKey(CODESContentObject item) {
        // Passes the permissions that the repository reports for the item's required ones through
        // TvodExpiryFilter, PurchaseCallbackAdapter and ProductSkuMapper in that order, with null
        // given to j as the fallback result.
        return (String) ((d2) ((d2) ((d2) ((d2) k.c.y.a.w1(
                permissionRepository.checkPermissions(item.getRequiredPermissions())))
                .b(TvodExpiryFilter.INSTANCE))
                .d(new PurchaseCallbackAdapter(this)))
                .b(ProductSkuMapper.INSTANCE))
                .c()
                .j(null);
    }

    /**
     * Only logs the server message; the caller always receives the generic purchase-failed string
     * instead.
     */
    public final void handlePurchaseError(ProductEntry entry, Callback callback, String receipt,
            PurchaseResponse response) {
        Timber.w("Error: %s ", response.getMessage());
        var product = entry.product;
        // With a receipt, the product's permissions are emptied before storing, so the saved
        // record carries no permissions for a failed purchase.
        if (!TextUtils.isEmpty(receipt)) {
            Timber.d("remove permissions for receipt");
            product.updatePermissions(Collections.emptySet());
            storeReceipt(receipt, product);
        }
        callback.onError(App.instance.services.context.getString(R.string.purchase_failed_message));
    }

    public final void handlePurchaseSuccess(ProductEntry entry, Callback callback, String receipt,
            PurchaseResponse response) {
        var product = entry.product;
        Timber.d("Purchase Successful with for Product %s", product.getSku());
        // Permissions sent with the first purchase replace the product's own when present;
        // otherwise the product keeps its current set, which is still added to the repository
        // below.
        Object permissions = response.getFirstPurchase()
                .f(PurchaseResponse.Purchase::getPermissions).a;
        if (permissions != null) {
            product.updatePermissions((Set) permissions);
        }

        Timber.d("Adding Permissions: %s", product.getPermissions());
        permissionRepository.addPermissions(product.getPermissions());

        // The receipt is stored before onSuccess, so refresh has already rebuilt the verified
        // permissions by the time the caller reacts.
        if (!TextUtils.isEmpty(receipt)) {
            storeReceipt(receipt, product);
        }

        callback.onSuccess();
    }

    // Refresh applied receipts from the purchase repository
    public void refresh() {
        // getPurchases is called twice: once for the record cache and once for the list mapped
        // through ProductEntryMapper.
        purchaseRecords.clear();
        purchaseRecords.addAll(purchaseRepository.getPurchases());

        List permissions = (List) ((d2) ((d2) k.c.y.a.w1(purchaseRepository.getPurchases()))
                .E(new ProductEntryMapper(this)))
                .g(d0.c());
        // Verified permissions become those derived from the stored records, and the plain
        // permission list is then reset to empty.
        permissionRepository.setVerifiedPermissions(permissions);
        permissionRepository.setPermissions(Collections.emptyList());
    }

    public void setEnabledProducts(Set<String> skus) {
        Timber.d("proceedRequestedProducts %s", skus);
        List<Product> filtered;
        // Because && binds tighter than ||, the whole catalogue is kept when the device is ready
        // and has store access, when config disables the products check, or when enableAll is set.
        // Otherwise only products passing SkuEnabledFilter for the given SKUs remain.
        if (DeviceUtils.isReadyDevice() && DeviceUtils.hasStoreAccess()
                || (Boolean) ConfigLoader.getConfig().f(AppConfig::isProductsCheckDisabled).j(Boolean.FALSE)
                || enableAll) {
            // filtered then refers to allProducts itself; enabledProducts copies it below, so
            // later changes to allProducts reach enabledProducts only on the next call.
            filtered = allProducts;
        } else {
            filtered = (List<Product>) ((d2) ((d2) getAllProducts()).b(new SkuEnabledFilter(skus)))
                    .g(d0.c());
        }
        Timber.d("SetEnabledProducts %s", filtered.size());
        enabledProducts.clear();
        enabledProducts.addAll(filtered);

        // The derived lists are rebuilt after every change so that they follow enabledProducts.
        updateProductLists();
    }

    public final void sendPurchaseRequest(PurchaseRequest purchaseRequest, ProductEntry entry,
            Callback callback) {
        // Sends the single purchase request as the body of the "purchase" endpoint; the reply is
        // parsed as a PurchaseResponse and passed to a PurchaseResponseHandler that holds this
        // entry, callback and receipt.
        String receipt = purchaseRequest.getReceipt();
        RequestQueue requestQueue = App.instance.services.requestQueue;
        CODESContentObject content = entry.content;
        PurchaseResponseHandler handler = new PurchaseResponseHandler(this, entry, callback, receipt);
        // The queue is cast to RequestExecutor to reach its endpoints and its request factory, so
        // any other RequestQueue type would throw ClassCastException here.
        RequestExecutor executor = (RequestExecutor) requestQueue;
        ApiEndpoint endpoint = executor.endpoints.getRequest("purchase");
        RequestBuilder request = executor.requestFactory.create(endpoint);
        executor.addBody(request, Collections.singletonList(purchaseRequest));
        // content_id and content_type are added only when the entry has a content item and each
        // value is non-null; entries made by ProductEntryFactory have no content item.
        if (content != null) {
            String primaryId = content.getPrimaryId();
            if (primaryId != null) {
                request.params.put("content_id", primaryId);
            }
            String type = content.getType();
            if (type != null) {
                request.params.put("content_type", type);
            }
        }
        executor.execute("purchase", request,
                new JsonResponseHandler<>(PurchaseResponse.class, handler, endpoint));
    }

    public void handleTransactionError(final String message) {
        Timber.w("PurchaseTransactionError %s", message);
        // Handling moves to the UI thread through AppUtils.runOnUiThread with a
        // PurchaseErrorHandler built from this manager and the message.
        AppUtils.runOnUiThread(new PurchaseErrorHandler(this, message));
    }

    public void storeReceipt(String receipt, Product product) {
        Timber.d("storeReceipt");
        // Looks in the cache for a record whose receipt is non-empty and equal to this one. A
        // match is rewritten with the same sku, original receipt, type and product JSON but the
        // new product; otherwise a new record is built from the product's sku, purchase receipt
        // and type.
        PurchaseRecord record = (PurchaseRecord) ((d2) ((d2) ((d2) k.c.y.a.w1(purchaseRecords))
                .b(ReceiptPresentFilter.INSTANCE))
                .b(new ReceiptMatcher(receipt)))
                .c()
                .j(null);
        if (record != null) {
            var updated = new PurchaseRecord(record.sku, receipt,
                    record.originalReceipt, record.purchaseType);
            updated.productJson = record.productJson;
            updated.setProduct(product);
            purchaseRepository.updatePurchaseRecords(updated);
        } else {
            Timber.d("createPurchaseRecord: %s", receipt);
            var created = new PurchaseRecord(product.getSku(), receipt,
                    product.getPurchaseReceipt(), product.getPurchaseType());
            created.setProduct(product);
            purchaseRepository.updatePurchaseRecords(created);
        }

        // refresh runs after the write so that purchaseRecords and the verified permissions
        // include the stored record.
        refresh();
    }

    public void updateProductLists() {
        List<Product> products = new LinkedList<>(), subscriptions = new LinkedList<>();
        ((d2) ((d2) ((d2) ((d2) k.c.y.a.w1(enabledProducts))
                .b(new EnabledProductsFilter(this)))
                .H((l.a.j0.d<Product>) products::add))
                .b(SubscriptionFilter.INSTANCE))
                .a((l.a.j0.d<Product>) subscriptions::add);
        filteredProducts.clear();
        filteredProducts.addAll(products);
        subscriptionProducts.clear();
        subscriptionProducts.addAll(subscriptions);
    }

    public final void updateVerifiedPurchasePermissions(List<PurchaseResponse.Purchase> purchases) {
        Timber.d("updateVerifiedPurchasePermission %s", purchases.size());
        // Purchases other than subscriptions are keyed by sku and reference id
        Map<String, Set> lookup = new HashMap<>();
        for (PurchaseResponse.Purchase purchase : purchases) {
            // Purchases with no sku or with null permissions are skipped, so they never change a
            // record's permissions.
            if (TextUtils.isEmpty(purchase.getSku()) || purchase.getPermissions() == null)
                continue;
            String key = purchase.getSku();
            if (!TextUtils.isEmpty(purchase.getReferenceId())
                    && !"subscription".equals(purchase.getPurchaseType())) {
                // For example, sku "movie" with reference id "42" and type "non_consumable" gives
                // the key "movie_42", while a subscription keeps its bare sku. A later purchase
                // with the same key overwrites an earlier one.
                key = String.format("%s_%s", key, purchase.getReferenceId());
            }
            lookup.put(key, purchase.getPermissions());
        }
        // With nothing to match, the records stay untouched and refresh does not run.
        if (lookup.isEmpty())
            return;

        List<PurchaseRecord> changed = new ArrayList<>();
        for (PurchaseRecord purchaseRecord : purchaseRecords) {
            Product product = (Product) purchaseRecord.getProduct().j(null);
            if (product == null || TextUtils.isEmpty(product.getSku()))
                continue;

            // The record's key uses the record's sku and purchase type with the product's
            // reference id, following the same rule as the server side so that both keys line up.
            String key = purchaseRecord.sku;
            if (!TextUtils.isEmpty(product.getReferenceId())
                    && !"subscription".equals(purchaseRecord.purchaseType)) {
                key = String.format("%s_%s", key, product.getReferenceId());
            }
            Set permissions = lookup.get(key);
            // Only a set that differs from the product's current one counts; the added and revoked
            // sets are computed just for logging.
            if (permissions != null && !permissions.equals(product.getPermissions())) {
                HashSet added = new HashSet<>(permissions);
                added.removeAll(product.getPermissions());
                if (!added.isEmpty()) {
                    Timber.d("Added Permissions: %s", Objects.toString(added));
                }

                HashSet revoked = new HashSet<>(product.getPermissions());
                revoked.removeAll(permissions);
                if (!revoked.isEmpty()) {
                    Timber.d("Revoked permissions: %s", Objects.toString(revoked));
                }
                product.updatePermissions(permissions);
                purchaseRecord.setProduct(product);
                changed.add(purchaseRecord);
            }
        }
        // Changed records are written back in one batch, and refresh then rebuilds the cache and
        // the verified permissions.
        if (!changed.isEmpty()) {
            purchaseRepository
                    .updatePurchaseRecords(changed.toArray(new PurchaseRecord[changed.size()]));
            refresh();
            permissionRepository.setPermissions(Collections.emptyList());
        }
    }

    /**
     * Result of sendPurchaseRequest: onError receives the generic failure text or a request
     * exception's message, and onSuccess follows a successful purchase after its receipt is
     * stored.
     */
    public interface Callback {
        void onError(String string);

        void onSuccess();
    }
}
