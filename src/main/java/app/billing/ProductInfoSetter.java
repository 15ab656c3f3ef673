/*
 * Stores the held product text as a ProductEntry's label, with an empty string when it is null,
 * then passes the entry's current progress value back through setProgress.
 */
package app.billing;

import l.a.j0.d;

public final class ProductInfoSetter implements d {
    public final String productInfo;

    @Override
    public final void accept(Object obj) {
        String str = this.productInfo;
        ProductEntry productEntry = (ProductEntry) obj;
        if (str == null) {
            str = "";
        }
        productEntry.label = str;
        productEntry.setProgress(productEntry.progress.getValue());
    }

    public ProductInfoSetter(String productInfo) {
        this.productInfo = productInfo;
    }
}
