/*
 * Robolectric tests that start the app from the launcher or a deep link against the backend
 * catalog from BackendTest, then check billing: SKU details and product lists loaded at start,
 * purchases from v5's offer screen, stored receipts sent for verification, and the permissions
 * each outcome grants. Tests edit the shared catalog JSON in place and may set the static paid
 * flag, so the @Before/@After pair snapshots the catalog and later puts back its objects, cues and
 * profile entries and resets the flag. SKU lists are compared as sorted sets, so order and
 * duplicates never matter.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import app.billing.BillingManager;
import app.billing.PurchaseManager;
import app.config.permissions.PermissionRepository;
import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.entity.Entities;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.cues.Product;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.SplashActivity;
import com.prinorix.ui.game.GameActivity;
import i.g.purchase.storage.PurchaseRecord;
import i.g.purchase.storage.PurchaseRepository;

/** Billing's jobs (purchases and stored receipts), each from the app's start on the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest extends BackendTest {
    /**
     * The offer's buy prompt; tests click it by this exact text, so it must match the text the
     * catalog's offer shows.
     */
    static final String OFFER_PROMPT = "Unlock The Locked Vault and everything else.";
    /**
     * Snapshot of the catalog taken before each test; only its objects, cues and profile entries
     * are copied back afterwards.
     */
    JsonObject kept;

    @Before
    public void keepCatalog() {
        // A deep copy is needed because tests edit nested objects in place (v5's
        // required_permissions, the package's active_payment_profile); a plain reference would
        // change along with them.
        kept = backend.catalog().deepCopy();
    }

    @After
    public void restoreCatalog() {
        // Two tests set this static flag to true; resetting it keeps the value from reaching the
        // next test.
        i.c.a.a.c.paid = false;
        // Replacing each whole entry with the kept element undoes any in-place edit made anywhere
        // under that key.
        for (String key : List.of("objects", "cues", "profile")) {
            backend.catalog().add(key, kept.get(key));
        }
    }

    @Test
    public void mainScreenConnectsBillingAndLoadsTheConfigsProducts() {
        // The full launcher start must already have connected billing and fetched SKU details when
        // it returns, since nothing below waits.
        start = new AppStart().launch(AppStart.launcherIntent());
        assertTrue(start.current() instanceof CODESMainActivity);
        BillingManager billing = App.instance.services.getStoreRepository().billingManager;
        PurchaseManager purchases = App.instance.services.purchaseManager();
        assertNotNull(billing.observeBillingClient().a);
        Set<String> skus = catalogSkus();
        // Every catalog SKU must have cached details, and the same set must be enabled; TreeSet
        // equality ignores order.
        assertEquals(skus, new TreeSet<>(billing.skuDetailsCache.keySet()));
        assertEquals(skus, skus(purchases.enabledProducts));
        // nothing owned: every enabled product is offered, the subscription among them
        assertEquals(skus, skus(purchases.filteredProducts));
        assertEquals(Set.of("premium_monthly"), skus(purchases.subscriptionProducts));
        // No purchase has been made, so the manager holds no records.
        assertTrue(purchases.purchaseRecords.isEmpty());
    }

    @Test
    public void buyingOnTheOfferScreenEndsUnpaid() {
        // Baseline of refused plus verified purchase requests; the same total afterwards proves
        // the failed purchase never reached the backend.
        int sent = purchasesSent();
        offerScreen().click(OFFER_PROMPT);
        // The screen description is the failure message, so a failing run shows what was on
        // screen.
        assertTrue(start.describe(), start.describe().contains(string(R.string.purchase_failed_message)));
        assertLocked();
        assertEquals(sent, purchasesSent());
        assertTrue(App.instance.services.purchaseManager().purchaseRepository.getPurchases().isEmpty());
    }

    @Test
    public void buyingSignedOutOpensTheRegistrationFormInFront() {
        signedOutOfferScreen().click(OFFER_PROMPT);
        // the player leaves, and the main screen shows the form
        assertTrue(start.describe(), start.current() instanceof CODESMainActivity && start.describe().contains("RegistrationFragment")
                && !start.describe().contains("PlaybackActivity"));
    }

    @Test
    public void storedPurchasesAreSentForVerificationAndNoneIsVerified() {
        // Stored before launch, so the start finds the record and sends it for verification.
        storedNoAds("receipt-1");
        int refused = backend.count("verify_purchases:refused");
        start = new AppStart().launch(AppStart.launcherIntent());
        PurchaseManager purchases = App.instance.services.purchaseManager();
        // Exactly one more refusal: the start sent the stored receipt once.
        assertEquals(refused + 1, backend.count("verify_purchases:refused"));
        // A refused record is kept on the device with its SKU rather than deleted.
        assertEquals("remove_ads", purchases.purchaseRepository.findPurchaseByReceipt("receipt-1").a.sku);
        assertEquals(1, purchases.purchaseRepository.getPurchases().size());
        // A refused receipt grants nothing, so ad_free stays off.
        assertFalse(permissions().hasPermissions(List.of("ad_free")));
        assertLocked();
    }

    @Test
    public void storedPurchaseVerifiedAtTheNextStartUnlocksItsProductNoLongerOffered() {
        // the store vouches for its receipt (one of its own: the backend keeps the receipts it knows)
        storedNoAds("receipt-2");
        // Verification succeeds only for receipts the backend knows, so receipt-2 is registered
        // before the start.
        backend.acceptReceipt("receipt-2");
        start = new AppStart().launch(AppStart.launcherIntent());
        assertTrue(permissions().hasPermissions(List.of("ad_free")));
        // remove_ads is now owned, so only the other two SKUs stay offered.
        assertEquals(Set.of("coins_100", "premium_monthly"), skus(App.instance.services.purchaseManager().filteredProducts));
    }

    @Test
    public void restoreQueriesTheStoreAgainAndChangesNothing() {
        start = new AppStart().launch(AppStart.launcherIntent());
        PurchaseManager purchases = App.instance.services.purchaseManager();
        // Baseline count of BillingManager log lines starting "queryPurchases: ".
        long queries = storeQueries();
        Set<String> offered = skus(purchases.filteredProducts);
        // Launching again on the same AppStart must query the store again, raising the log count.
        start.launch(AppStart.launcherIntent());
        assertTrue(storeQueries() > queries);
        assertEquals(offered, skus(purchases.filteredProducts));
        assertTrue(purchases.purchaseRecords.isEmpty() && purchases.selectedEntry.a == null);
        assertLocked();
    }

    @Test
    public void paymentProfilePurchaseIsRefusedWithoutAReceipt() {
        // Edits the package that offer() returns in place; restoreCatalog undoes it through the
        // cues entry.
        offer().addProperty("active_payment_profile", true);
        int refused = backend.count("purchase:refused");
        offerScreen().click(OFFER_PROMPT);
        // This profile first shows a confirmation with the price and period before the purchase is
        // sent.
        assertTrue(start.describe(), start.describe().contains("$4.99\nmonth"));
        start.click(string(R.string._continue));
        // One more refused purchase: with no receipt the backend turns it down.
        assertEquals(refused + 1, backend.count("purchase:refused"));
        assertTrue(start.describe(), start.describe().contains(string(R.string.purchase_failed_message)));
        assertLocked();
    }

    @Test
    public void paidStorePurchaseVerifiedByTheBackendUnlocksItsProduct() {
        i.c.a.a.c.paid = true;
        // Registers the receipt the paid purchase will carry, so backend verification succeeds.
        backend.acceptReceipt("stand-in-premium_monthly");
        int verified = backend.count("purchase:verified");
        offerScreen().click(OFFER_PROMPT);
        assertTrue(backend.count("purchase:verified") > verified);
        assertTrue(permissions().hasPermissions(List.of("premium")));
        PurchaseRecord record = App.instance.services.purchaseManager().purchaseRepository
                .findPurchaseByReceipt("stand-in-premium_monthly").a;
        // The stored record's product carries exactly the premium permission.
        assertEquals(Set.of("premium"), record.getProduct().a.getPermissions());
        // a subscription restarts the app through its splash screen
        assertTrue(start.started.stream().filter(c -> c.get() instanceof SplashActivity).count() > 1);
    }

    @Test
    public void paidAccountOpensAGameAndItsBackButtonClosesIt() {
        i.c.a.a.c.paid = true;
        backend.acceptReceipt("stand-in-premium_monthly");
        offerScreen().click(OFFER_PROMPT);
        // later the viewer opens a game
        start.close();
        start = new AppStart().launch(AppStart.linkIntent("otty://open/game://g1"));
        assertTrue(start.describe(), start.current() instanceof GameActivity);
        Activity game = start.current();
        start.click(string(R.string.game_back));
        // Clicking the game's back button finishes the game activity.
        assertTrue(game.isFinishing());
    }

    /** A purchase kept on the device, as a refused one is left (its product grants nothing). */
    private static void storedNoAds(String receipt) {
        Product noAds = product("remove_ads");
        // Empties the product's permissions, so the stored record grants nothing, as a refused one
        // is left.
        noAds.updatePermissions(Set.of());
        PurchaseRecord record = new PurchaseRecord("remove_ads", receipt, "{}", "non_consumable");
        record.setProduct(noAds);
        // Written before launch through a new repository; the tests then find it through the app's
        // own repository, so they rely on the record being kept in storage that both share.
        new PurchaseRepository().updatePurchaseRecords(record);
    }

    /** The viewer, signed in on an earlier run, opens v5 (here free to watch) and reaches its offer cue. */
    private AppStart offerScreen() {
        // Saves the catalog's profile as the stored session, so the start runs signed in.
        App.instance.services.sessionStore.save(Entities.GSON.fromJson(backend.catalog().get("profile"), UserInfo.class), "t1");
        return signedOutOfferScreen();
    }

    /** As offerScreen, for a viewer not signed in. */
    private AppStart signedOutOfferScreen() {
        for (JsonElement object : backend.catalog().getAsJsonArray("objects")) {
            if ("v5".equals(object.getAsJsonObject().get("id").getAsString())) {
                // Removing v5's required_permissions lets a viewer without premium reach its offer
                // cue; restoreCatalog puts them back through the objects entry.
                object.getAsJsonObject().remove("required_permissions");
            }
        }
        start = new AppStart().launch(AppStart.linkIntent("otty://open/video://v5"));
        // Fails at once, with the screen as message, if the offer fragment was not reached.
        assertTrue(start.describe(), start.describe().contains("ProductOfferingFragment"));
        return start;
    }

    /**
     * Returns the live first package of v5's first cue, so edits to it change what the backend
     * serves; it throws if v5 has no cue or package.
     */
    private static JsonObject offer() {
        return backend.catalog().getAsJsonObject("cues").getAsJsonArray("v5").get(0).getAsJsonObject()
                .getAsJsonArray("packages").get(0).getAsJsonObject();
    }

    private static void assertLocked() {
        assertFalse(permissions().hasPermissions(List.of("premium")));
        // Locked means no premium permission on the device and an empty permissions array on the
        // backend profile.
        assertTrue(backend.catalog().getAsJsonObject("profile").getAsJsonArray("permissions").isEmpty());
    }

    private static int purchasesSent() {
        return backend.count("purchase:refused") + backend.count("purchase:verified");
    }

    private static PermissionRepository permissions() {
        return App.instance.services.getPermissionManager();
    }

    private static long storeQueries() {
        // Counts matching log lines captured by ShadowLog; each store query is expected to log
        // once.
        return ShadowLog.getLogsForTag("BillingManager").stream().filter(log -> log.msg.startsWith("queryPurchases: ")).count();
    }

    private static Product product(String sku) {
        for (JsonElement product : backend.catalog().getAsJsonArray("products")) {
            if (sku.equals(product.getAsJsonObject().get("sku").getAsString())) {
                // Parsed afresh on every call, so a caller's changes to the Product never reach
                // the catalog.
                return Entities.GSON.fromJson(product, Product.class);
            }
        }
        // An unknown SKU fails the test with that SKU as message.
        throw new AssertionError(sku);
    }

    private static Set<String> catalogSkus() {
        Set<String> skus = new TreeSet<>();
        backend.catalog().getAsJsonArray("products").forEach(p -> skus.add(p.getAsJsonObject().get("sku").getAsString()));
        return skus;
    }

    private static Set<String> skus(List<Product> products) {
        // Sorted set of SKUs; duplicates collapse, matching how catalogSkus builds its set.
        return products.stream().map(Product::getSku).collect(Collectors.toCollection(TreeSet::new));
    }

    private static String string(int id) {
        return App.instance.getString(id);
    }
}
