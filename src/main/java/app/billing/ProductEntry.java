/*
 * Mutable pairing of a product with the content item it was chosen for, plus an observable
 * progress value.
 */
package app.billing;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Product;

public class ProductEntry {

    public Product product;
    public String label;
    public final CODESContentObject content;
    public final androidx.lifecycle.MutableLiveData<Integer> progress = new androidx.lifecycle.MutableLiveData<>();

    public ProductEntry(Product product, CODESContentObject content) {
        this.product = product;
        this.content = content;
        // Progress starts at -1; because LiveData.setValue requires the main thread, construction
        // and setProgress must happen there.
        setProgress(-1);
    }

    public void setProgress(int value) {
        progress.setValue(value);
    }
}
