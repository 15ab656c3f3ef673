// Stands in for Play Billing's table of BillingResults (not served here), under the names the code
// calls; codes as in BillingClient.BillingResponseCode.
package i.c.a.a;

public final class c0 {
    public static final f a = new f(-3, "Timeout communicating with service.");
    public static final f b = new f(-2, "Consuming is not supported.");
    public static final f c = new f(3, "Billing service unavailable on device.");
    public static final f d = new f(5, "Client is already in the process of connecting to billing service.");
    public static final f e = new f(5, "Invalid product type.");
    public static final f g = new f(5, "Invalid purchase token.");
    public static final f h = new f(6, "An internal error occurred.");
    public static final f i = new f(0, "");
    public static final f j = new f(-1, "Service connection is disconnected.");
    public static final f l = new f(-2, "Subscriptions are not supported.");
    public static final f m = new f(1, "User canceled.");
    public static final f o = new f(8, "Item not owned.");
    public static final f r = new f(-2, "Product details are not supported.");
}
