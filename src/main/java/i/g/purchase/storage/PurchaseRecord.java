/*
 * Row model for the purchase table: four final string columns plus a mutable productJson that
 * holds a Product serialized and parsed through Entities.
 */
package i.g.purchase.storage;

import com.prinorix.entity.Entities;
import com.prinorix.entity.cues.Product;

import l.a.t_2;

public class PurchaseRecord {
    public final String originalReceipt;
    public String productJson;
    public final String purchaseType;
    public final String receipt;
    public final String sku;

    public t_2<Product> getProduct() {
        return t_2.h(Entities.toClass(this.productJson, Product.class));
    }

    public void setProduct(Product product) {
        this.productJson = Entities.toJson(product);
    }

    /**
     * Argument order is sku, receipt, originalReceipt, purchaseType, so purchaseType comes last,
     * unlike the column order.
     */
    public PurchaseRecord(String str, String str2, String str3, String str4) {
        this.sku = str;
        this.purchaseType = str4;
        this.originalReceipt = str3;
        this.receipt = str2;
    }
}
