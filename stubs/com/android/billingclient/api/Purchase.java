// Stands in for Play Billing's Purchase (not served here): a = the original JSON, b = the
// signature, c = the parsed JSON; a() = the product ids, b() = the purchase token.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.a = originalJson;
        this.b = signature;
        this.c = new JSONObject(originalJson);
    }

    public ArrayList<String> a() {
        ArrayList<String> ids = new ArrayList<>();
        JSONArray list = c.optJSONArray("productIds");
        for (int i = 0; list != null && i < list.length(); i++) {
            ids.add(list.optString(i));
        }
        if (list == null && c.has("productId")) {
            ids.add(c.optString("productId"));
        }
        return ids;
    }

    public String b() {
        return c.optString("token", c.optString("purchaseToken"));
    }
}
