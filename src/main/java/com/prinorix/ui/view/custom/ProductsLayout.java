package com.prinorix.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.cues.Product;

import java.util.ArrayList;
import java.util.List;

import app.config.ConfigManager;
import app.config2.AppTheme;
import app.tv.style.TextStyleProvider;
import app.ui.helpers.AppUtils;

/**
 * The products of an offering, side by side. OfferingBinder fills it with a tile per product (or
 * one panel for a single product); the selected tile is the product the prompt buys.
 */
public class ProductsLayout extends LinearLayout {

    public List<Object> products = new ArrayList<>();
    public int selectedIndex = -1;
    public final int spacing;
    public final int accentColor;
    public final int highlightColor;
    public final int textColor;
    public final TextStyleProvider.TextStyle font = App.instance.services.textStyles().getBodyStyle();
    public final float priceTextSize;
    public final float termTextSize;

    public ProductsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        l.a.t_2<AppTheme> theme = ConfigManager.getDisplayConfig();
        spacing = theme.f(AppTheme::getEdgeMarginValue).j(AppUtils.dpToPx(16f));
        accentColor = theme.f(AppTheme::getAppColorValue).j(0xFFFFFFFF);
        highlightColor = theme.f(AppTheme::getFocusBorderColorValue).j(0xFFFFC107);
        textColor = theme.f(AppTheme::getProductTextColorValue).j(0xFFFFFFFF);
        priceTextSize = font.textSize * 2f;
        termTextSize = font.textSize;
    }

    /** Product tiles and the single-product panel carry these tags. */
    public static boolean isProductView(View view) {
        return "item_product_view".equals(view.getTag()) || "single_product_view".equals(view.getTag());
    }

    /** The product of the selected tile, or null when none is selected. */
    public Product getSelectedProduct() {
        return selectedIndex >= 0 && selectedIndex < products.size() ? (Product) products.get(selectedIndex) : null;
    }

    /** Selects the tile: it alone shows as selected. */
    public void selectView(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i) == view);
        }
        selectedIndex = indexOfChild(view);
    }

    /** A banner with the product's highlight ("Best value"), over the top of the tile. */
    public View createHighlightView(CharSequence text, ViewGroup parent) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(highlightColor);
        AppUtils.applyTextStyleWithColor(view, font, textColor);
        view.setLayoutParams(parent instanceof RelativeLayout ? createRelativeParams(RelativeLayout.ALIGN_PARENT_TOP)
                : createLinearParams());
        return view;
    }

    /** The product's name, marked while selected; the single product's panel starts selected. */
    public View createSelectionView(Product product, boolean single) {
        TextView view = new TextView(getContext());
        view.setText(product.getName());
        view.setGravity(Gravity.CENTER);
        view.setDuplicateParentStateEnabled(true);
        view.setSelected(single);
        AppUtils.applyTextStyleWithColor(view, font, textColor);
        view.setLayoutParams(single ? createLinearParams() : createRelativeParams(RelativeLayout.ALIGN_PARENT_BOTTOM));
        return view;
    }

    public RelativeLayout.LayoutParams createRelativeParams(int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        return params;
    }

    public LinearLayout.LayoutParams createLinearParams() {
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
