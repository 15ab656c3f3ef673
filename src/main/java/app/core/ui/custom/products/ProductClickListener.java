package app.core.ui.custom.products;

import android.view.View;

import com.prinorix.ui.view.custom.ProductsLayout;

/**
 * A product tile clicked (or focused) becomes the selected product.
 */
public final class ProductClickListener implements View.OnClickListener {

    public final ProductsLayout productsLayout;

    public ProductClickListener(ProductsLayout productsLayout) {
        this.productsLayout = productsLayout;
    }

    @Override
    public void onClick(View view) {
        productsLayout.selectView(view);
    }
}
