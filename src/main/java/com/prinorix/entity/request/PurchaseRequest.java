package com.prinorix.entity.request;

import com.google.gson.annotations.SerializedName;

/** One purchase sent to the server ("purchase", "verify_purchases"): what was bought and its store receipt. */
public class PurchaseRequest {

    @SerializedName("sku")
    private final String sku;

    @SerializedName("receipt")
    private final String receipt;

    @SerializedName("purchase_type")
    private final String purchaseType;

    @SerializedName("reference_id")
    private final String referenceId;

    public PurchaseRequest(String sku, String receipt, String purchaseType, String referenceId) {
        this.sku = sku;
        this.receipt = receipt;
        this.purchaseType = purchaseType;
        this.referenceId = referenceId;
    }

    public String getReceipt() {
        return receipt;
    }
}
