/*
 * Holds one product as Gson reads it from the server, plus two values the app fills in afterwards:
 * the store receipt and the ProductDetails the store reported. The fields mapped from JSON have
 * getters only, while permissions, purchaseReceipt and productDetails can be replaced through
 * setters, so the same object carries first the offer and then its purchase data.
 */
package com.prinorix.entity.cues;

import com.google.gson.annotations.SerializedName;
import com.prinorix.entity.CODESContentObject;

import java.util.Set;

/**
 * A product on offer (a package of a product offering, or a service's product): its store SKU,
 * purchase type ("subscription", "non_consumable", "consumable") and the permissions it grants.
 */
public class Product extends CODESContentObject {

    @SerializedName("sku")
    private String sku;

    @SerializedName("purchase_type")
    private String purchaseType;

    @SerializedName("reference_id")
    private String referenceId;

    @SerializedName("price")
    private String price;

    @SerializedName("term")
    private String term;

    @SerializedName("note")
    private String note;

    @SerializedName("highlight_text")
    private String highlightText;

    @SerializedName("complex_price_text")
    private boolean complexPriceText;

    /**
     * The field cannot be named "default", a Java keyword, so the annotation maps that JSON key
     * onto isDefault; a missing key leaves it false.
     */
    @SerializedName("default")
    private boolean isDefault;

    /**
     * Null when the JSON has no permissions key; getPermissions returns it as is, so callers must
     * check for null.
     */
    @SerializedName("permissions")
    private Set<String> permissions;

    /**
     * Set apart from productDetails' own purchaseReceipt; nothing here keeps the two in step.
     */
    @SerializedName("purchase_receipt")
    private String purchaseReceipt;

    @SerializedName("product_details")
    private ProductDetails productDetails;

    public String getSku() {
        return sku;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getPrice() {
        return price;
    }

    public String getTerm() {
        return term;
    }

    public String getNote() {
        return note;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public boolean isComplexPriceText() {
        return complexPriceText;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    /** Replaces the permissions the product grants. */
    public void updatePermissions(Set<String> permissions) {
        // The caller's set is kept by reference, so later changes to it show through
        // getPermissions.
        this.permissions = permissions;
    }

    public String getPurchaseReceipt() {
        return purchaseReceipt;
    }

    public void setPurchaseReceipt(String purchaseReceipt) {
        this.purchaseReceipt = purchaseReceipt;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }
}
