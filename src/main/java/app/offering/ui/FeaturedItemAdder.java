/*
 * Each call turns one featured item into an image view and appends it to the fragment's featured
 * row, in call order. Every view shares the one layout-params object given at construction, so all
 * thumbnails get the same size and margins.
 */
package app.offering.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prinorix.entity.CODESContentObject;

import java.util.List;

import l.a.j0.d;

/**
 * Adds a featured item of the offering as its thumbnail.
 */
public final class FeaturedItemAdder implements d<CODESContentObject> {

    public final ProductOfferingFragment fragment;
    public final LinearLayout.LayoutParams layoutParams;
    public final List<CODESContentObject> featured;

    public FeaturedItemAdder(ProductOfferingFragment fragment, LinearLayout.LayoutParams layoutParams,
            List<CODESContentObject> featured) {
        this.fragment = fragment;
        this.layoutParams = layoutParams;
        this.featured = featured;
    }

    @Override
    public void accept(CODESContentObject item) {
        ImageView image = new ImageView(fragment.featuredLayout.getContext());
        image.setLayoutParams(layoutParams);
        // CENTER_CROP fills that fixed size and trims the overflow, so thumbnails of differing
        // aspect ratios line up evenly.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setContentDescription(item.getName());
        fragment.billingManager.load(item.getThumbnailUrl(), image);
        fragment.featuredLayout.addView(image);
    }
}
