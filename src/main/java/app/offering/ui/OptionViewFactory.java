/*
 * Each call appends one focusable, clickable text button for an offering option to the options
 * row, styled from the fragment's body style, colors and spacing. Clicking it hands the option's
 * link to the deep-link handler.
 */
package app.offering.ui;

import android.view.View;
import android.widget.TextView;

import com.prinorix.entity.cues.ProductOfferingOption;

import app.config.links.DeepLinkHandler;
import app.core.util.ActivityDataMapper;
import app.ui.helpers.AppUtils;
import l.a.j0.d;

/**
 * Adds an option of the offering as a button that follows its link.
 */
public final class OptionViewFactory implements d<ProductOfferingOption> {

    public final ProductOfferingFragment fragment;

    public OptionViewFactory(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(ProductOfferingOption option) {
        TextView button = new TextView(fragment.optionsLayout.getContext());
        // A freshly generated id keeps the ids of the added buttons distinct from one another.
        button.setId(View.generateViewId());
        button.setText(option.getTitle());
        button.setAllCaps(false);
        AppUtils.applyTextStyleWithColor(button, fragment.bodyStyle, fragment.textColor);
        button.setBackgroundColor(fragment.backgroundColor);
        // Horizontal padding is the full spacing and vertical padding is half of it. With spacing
        // 20, the button gets 20 left and right and 10 top and bottom.
        button.setPadding(fragment.spacing, fragment.spacing / 2, fragment.spacing, fragment.spacing / 2);
        button.setFocusable(true);
        button.setClickable(true);
        button.setOnClickListener(view -> DeepLinkHandler.openLink(option.getLink()));
        fragment.optionsLayout.addView(button);
        ActivityDataMapper.setMargin(button, fragment.spacing / 2);
    }
}
