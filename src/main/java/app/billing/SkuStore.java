/*
 * Holds the skus set shared by subclasses and by ManagedSkuFilter.
 */
package app.billing;

import java.util.HashSet;
import java.util.Set;

public abstract class SkuStore {
    public final Set<String> skus = new HashSet<>();

    public SkuStore() {
        new com.google.gson.Gson();
    }
}
