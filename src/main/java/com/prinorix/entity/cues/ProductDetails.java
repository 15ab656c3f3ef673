/*
 * Carries the store-side data of a purchase as four strings, each mapped to a JSON key and with a
 * getter and a setter, so it can be filled by Gson or by hand and kept inside a Product.
 */
package com.prinorix.entity.cues;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** What the store reported for a bought product: local price and currency, receipt and signature. */
public class ProductDetails implements Serializable {

    /**
     * Kept as text; nothing here parses it into a number.
     */
    @SerializedName("local_price")
    private String localPrice;

    @SerializedName("local_currency")
    private String localCurrency;

    /**
     * Null until setSignature is called or the JSON has a signature key.
     */
    @SerializedName("signature")
    private String signature;

    @SerializedName("purchase_receipt")
    private String purchaseReceipt;

    public String getLocalPrice() {
        return localPrice;
    }

    public void setLocalPrice(String localPrice) {
        this.localPrice = localPrice;
    }

    public String getLocalCurrency() {
        return localCurrency;
    }

    public void setLocalCurrency(String localCurrency) {
        this.localCurrency = localCurrency;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPurchaseReceipt() {
        return purchaseReceipt;
    }

    public void setPurchaseReceipt(String purchaseReceipt) {
        this.purchaseReceipt = purchaseReceipt;
    }
}
