package app.billing;

/** The store of the app: its billing connection. */
public class StoreRepository {
    public final BillingManager billingManager = new BillingManager();
}
