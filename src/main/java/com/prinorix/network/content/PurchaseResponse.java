/*
 * Gson reads the outcome flag, the message, the user and the list of Purchase entries. The getters
 * replace a missing list with an empty one and wrap the user and the first purchase through t_2.h.
 */
package com.prinorix.network.content;

import com.google.gson.annotations.SerializedName;
import com.prinorix.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import l.a.t_2;

/** Answer of "purchase" and "verify_purchases": the outcome, the user and the verified purchases. */
public class PurchaseResponse {

    /**
     * A missing "success" key reads as false, so an answer without it counts as a failed purchase.
     */
    @SerializedName("success")
    private boolean purchaseSuccess;

    @SerializedName("message")
    private String message;

    @SerializedName("user")
    private UserInfo user;

    @SerializedName("purchases")
    private List<Purchase> purchases;

    public boolean isPurchaseSuccess() {
        return purchaseSuccess;
    }

    public String getMessage() {
        return message;
    }

    public t_2<UserInfo> getUser() {
        return t_2.h(user);
    }

    public List<Purchase> getPurchases() {
        // Returns a fresh empty list when the key was absent, so getFirstPurchase can test isEmpty
        // without a null check.
        return purchases != null ? purchases : new ArrayList<>();
    }

    public t_2<Purchase> getFirstPurchase() {
        List<Purchase> list = getPurchases();
        // With no purchases it passes null to t_2.h; otherwise only the first entry is used and
        // any others are ignored here.
        return t_2.h(list.isEmpty() ? null : list.get(0));
    }

    /** A purchase the server knows of, with the permissions it grants. */
    public static class Purchase {

        @SerializedName("sku")
        private String sku;

        @SerializedName("reference_id")
        private String referenceId;

        @SerializedName("purchase_type")
        private String purchaseType;

        @SerializedName("permissions")
        private Set<String> permissions;

        public String getSku() {
            return sku;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public String getPurchaseType() {
            return purchaseType;
        }

        public Set<String> getPermissions() {
            return permissions;
        }
    }
}
