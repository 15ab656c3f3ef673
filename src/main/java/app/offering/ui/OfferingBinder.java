/*
 * Binds a ProductOffering, passed to accept as a CODESContentObject, into a
 * ProductOfferingFragment's views: logo, featured strip, product cards, prompt button, option
 * views, notice, skip button and terms. The offering is stored on fragment.productOffering first,
 * because every later step reads it back from there. Once each section has its visibility, the
 * visible views are chained for up and down focus navigation and a scroll listener is swapped in
 * for that chain. The first clickable view then takes focus, and PlaybackStateApplier runs when a
 * playback controller is connected. accept writes straight into the fragment's views, so they must
 * already exist.
 */
package app.offering.ui;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Product;
import com.prinorix.entity.cues.ProductOffering;
import com.prinorix.entity.cues.ProductOfferingOption;
import com.prinorix.ui.view.custom.ProductsLayout;
import com.otty.androidtv.R;

import app.analytics.FirebaseAnalyticsTracker;
import app.billing.ContentToProduct;
import app.billing.SkuFilter;
import app.common.AppConstants;
import app.config2.AppTheme;
import app.epg.header.FocusLinker;
import app.core.ui.custom.products.ProductClickListener;
import app.ui.helpers.AppUtils;
import app.core.util.ActivityDataMapper;

import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import k.c.y.a;

import l.a.j0.d;
import l.a.j0.g_2;
import l.a.j0.i_2;
import l.a.j0.n_2;
import l.a.k0.d0;
import l.a.k0.d2;
import l.a.k0.p0;
import l.a.t_2;

public final class OfferingBinder implements d<Object> {
    public final ProductOfferingFragment fragment;

    @Override
    public final void accept(Object obj) {
        ProductOfferingFragment productOfferingFragment = this.fragment;
        CODESContentObject cODESContentObject = (CODESContentObject) obj;
        Objects.requireNonNull(productOfferingFragment);
        ProductOffering productOffering = (ProductOffering) cODESContentObject;
        productOfferingFragment.productOffering = productOffering;
        String logoUrl = productOffering.getLogoUrl();
        // Logo rules: a URL is loaded through billingManager. With no URL and no featured items,
        // the built-in app logo shows. With no URL but some featured items, the logo is hidden.
        if (!TextUtils.isEmpty(logoUrl)) {
            productOfferingFragment.logoView.setVisibility(View.VISIBLE);
            productOfferingFragment.billingManager.load(logoUrl, productOfferingFragment.logoView);
        } else if (productOffering.getFeatured().isEmpty()) {
            productOfferingFragment.logoView.setVisibility(View.VISIBLE);
            productOfferingFragment.logoView.setImageResource(R.drawable.appicon_logo);
        } else {
            productOfferingFragment.logoView.setVisibility(View.GONE);
        }
        List<CODESContentObject> featured = productOfferingFragment.productOffering.getFeatured();
        if (!featured.isEmpty()) {
            productOfferingFragment.featuredLayout.setVisibility(View.VISIBLE);
            // Each featured item gets an equal share of the screen width less one spacing, and all
            // items use the first item's aspect ratio. Example: a 1920 screen with three items and
            // spacing 20 gives 1920 / 3 − 20 = 620 wide; an aspect ratio of 2.0 then gives 310
            // high.
            int itemWidth = (ActivityDataMapper.getScreenWidth() / featured.size()) - productOfferingFragment.spacing;
            int itemHeight = (int) (itemWidth / featured.get(0).getThumbnailFormat().getAspectRatio());
            // A single featured item is shown in 16:9
            if (featured.size() == 1) {
                // Example: one item on a 1920 screen with spacing 20 is 1900 wide and 1900 × 9 /
                // 16 = 1068.75, truncated to 1068, high.
                itemHeight = (int) (itemWidth * 9.0 / 16.0);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            // Equal weights split any leftover row space evenly among the items.
            layoutParams.weight = 1.0f;
            int i = productOfferingFragment.spacing;
            // Half spacing on each side puts neighbouring items one full spacing apart, with full
            // spacing above and below.
            layoutParams.setMargins(i / 2, i, i / 2, i);
            // Cleared first, so binding again does not duplicate items; FeaturedItemAdder adds
            // them with these shared params.
            productOfferingFragment.featuredLayout.removeAllViews();
            ((d2) ((d2) a.w1(featured)).e(3L)).a(new FeaturedItemAdder(productOfferingFragment, layoutParams, featured));
        } else {
            productOfferingFragment.featuredLayout.setVisibility(View.GONE);
        }
        productOfferingFragment.updateFeaturedText(-1L);
        List<CODESContentObject> packages = productOfferingFragment.productOffering.getPackages();
        CharSequence prompt = productOfferingFragment.productOffering.getPrompt();
        // The set of SKUs of purchaseManager.filteredProducts, handed to SkuFilter below.
        Set collection = (Set) ((d2) ((d2) a.w1(productOfferingFragment.purchaseManager.filteredProducts)).d((g_2<Product, String>) Product::getSku)).g(d0.f());
        ProductsLayout productsLayout = productOfferingFragment.productsLayout;
        View.OnClickListener promptClickListener = clicked -> productOfferingFragment.onPromptClicked(clicked);
        List<CODESContentObject> list = packages;
        // Packages are turned into Products by ContentToProduct and screened by SkuFilter against
        // that SKU set; the result becomes productsLayout.products.
        List productList = (List) ((d2) ((d2) ((d2) ((d2) a.w1(list)).d(ContentToProduct.INSTANCE)).b(new SkuFilter(collection))).e(3L)).g(d0.c());
        productsLayout.products = productList;
        // Old cards are removed, so each bind rebuilds the row from scratch.
        productsLayout.removeAllViews();
        String itemTag = "item_product_view";
        if (!productList.isEmpty()) {
            productsLayout.setVisibility(View.VISIBLE);
            ((FirebaseAnalyticsTracker) App.instance.appComponent.getAnalytics()).logEvent(R.string.event_product_offering_loaded);
            // A single product takes one full-width column, while two or more are sized for three
            // columns. Example: screen 1920, spacing 20 and three columns give (1920 − 2 × 20) / 3
            // = 626 wide and 626 × 4/3 ≈ 834 high.
            int columns = productList.size() == 1 ? productList.size() : 3;
            int productWidth = (ActivityDataMapper.getScreenWidth() - (columns - 1) * productsLayout.spacing) / columns;
            AppUtils.dpToPx(180.0f);
            int productHeight = (int) (productWidth * 1.3333334f);
            if (productList.size() == 1) {
                AppUtils.dpToPx(130.0f);
                // For one product the height is fixed at 180 dp instead of following the width.
                productHeight = AppUtils.dpToPx(180.0f);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(productWidth, productHeight);
            layoutParams.setMargins(productsLayout.spacing / 2, productsLayout.spacing, productsLayout.spacing / 2, productsLayout.spacing);
            if (productList.size() == 1) {
                // Single product: a full-width vertical block shows the prompt text, the optional
                // highlight and the selection view. A click anywhere in the block calls
                // onPromptClicked, as the prompt button would.
                Product product = (Product) productList.get(0);
                int accentColor = productsLayout.accentColor;
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams2.setMargins(productsLayout.spacing / 2, productsLayout.spacing, productsLayout.spacing / 2, productsLayout.spacing);
                LinearLayout linearLayout2 = new LinearLayout(productsLayout.getContext());
                linearLayout2.setOrientation(1);
                linearLayout2.setGravity(17);
                linearLayout2.setId(View.generateViewId());
                linearLayout2.setBackgroundColor(AppUtils.scaleAlpha(productsLayout.accentColor, 0.1f));
                // Index 0 is the only product, so it is marked selected up front.
                productsLayout.selectedIndex = 0;
                linearLayout2.setOnClickListener(promptClickListener);
                // The prompt row's height comes from the poll_choice_prompt_height dimension, with
                // spacing as padding on all sides.
                int promptHeight = productsLayout.getResources().getDimensionPixelSize(R.dimen.poll_choice_prompt_height);
                TextView promptView = new TextView(productsLayout.getContext());
                promptView.setLayoutParams(new RelativeLayout.LayoutParams(-1, promptHeight));
                promptView.setBackgroundColor(productsLayout.highlightColor);
                promptView.setGravity(17);
                int i4 = productsLayout.spacing;
                promptView.setPadding(i4, i4, i4, i4);
                promptView.setTextColor(accentColor);
                AppUtils.applyTextStyleWithColor(promptView, productsLayout.font, productsLayout.accentColor);
                promptView.setText(prompt);
                promptView.setLines(1);
                ActivityDataMapper.setMargins(promptView, productsLayout.spacing);
                linearLayout2.addView(promptView);
                linearLayout2.setLayoutParams(layoutParams2);
                CharSequence highlightText = product.getHighlightText();
                if (!TextUtils.isEmpty(highlightText)) {
                    linearLayout2.addView(productsLayout.createHighlightView(highlightText, linearLayout2));
                }
                linearLayout2.addView(productsLayout.createSelectionView(product, true));
                // This tag sets the block apart from the "item_product_view" tag given to each
                // multi-product card.
                linearLayout2.setTag("single_product_view");
                linearLayout2.setFocusable(true);
                linearLayout2.setFocusableInTouchMode(true);
                productsLayout.addView(linearLayout2);
            } else {
                // Several products: each one becomes a card with price and term stacked and
                // centred, an optional highlight and a selection view. Taps on a card go to a
                // ProductClickListener on productsLayout.
                for (Product product : (List<Product>) productList) {
                    int textColor = productsLayout.textColor;
                    RelativeLayout relativeLayout = new RelativeLayout(productsLayout.getContext());
                    relativeLayout.setId(View.generateViewId());
                    int accentColor = productsLayout.accentColor;
                    int fadedColor = AppUtils.scaleAlpha(accentColor, 0.1f);
                    int strokeColor = productsLayout.highlightColor;
                    int strokeWidth = AppUtils.dpToPx(5.0f);
                    // Selected items get a filled, outlined background; others a faded one
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    // Selection changes fade over 300 ms in each direction. The selected look uses
                    // the accent colour with a 5 dp stroke in the highlight colour; the default
                    // look uses the accent with its alpha scaled by 0.1.
                    stateListDrawable.setExitFadeDuration(300);
                    stateListDrawable.setEnterFadeDuration(300);
                    int[] selectedState = new int[]{16842913};
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(accentColor);
                    gradientDrawable.setStroke(strokeWidth, strokeColor);
                    // The selected state must be added before the empty state set, since a
                    // StateListDrawable uses the first matching entry and the empty set matches
                    // every state.
                    stateListDrawable.addState(selectedState, gradientDrawable);
                    stateListDrawable.addState(new int[0], new ColorDrawable(fadedColor));
                    relativeLayout.setBackground(stateListDrawable);
                    relativeLayout.setOnClickListener(new ProductClickListener(productsLayout));
                    relativeLayout.setLayoutParams(layoutParams);
                    LinearLayout linearLayout3 = new LinearLayout(productsLayout.getContext());
                    linearLayout3.setLayoutParams(productsLayout.createRelativeParams(13));
                    linearLayout3.setOrientation(1);
                    linearLayout3.setGravity(17);
                    final TextView priceView = new AppCompatTextView(productsLayout.getContext(), null);
                    priceView.setLayoutParams(productsLayout.createLinearParams());
                    priceView.setTextColor(textColor);
                    priceView.setTypeface(productsLayout.font.typeface);
                    priceView.setText(product.getPrice());
                    // Complex price text is centred and may wrap to five lines; plain prices stay
                    // on one line.
                    if (product.isComplexPriceText()) {
                        priceView.setGravity(17);
                    }
                    priceView.setLines(product.isComplexPriceText() ? 5 : 1);
                    // The text shrinks uniformly from priceTextSize down to 6 in steps of 2, with
                    // unit 1 meaning dip, so long prices fit the card.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(priceView, 6, (int) productsLayout.priceTextSize, 2, 1);
                    final TextView termView = new AppCompatTextView(productsLayout.getContext(), null);
                    termView.setLayoutParams(productsLayout.createLinearParams());
                    termView.setTypeface(productsLayout.font.typeface);
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(termView, 6, (int) productsLayout.termTextSize, 2, 1);
                    // Break strategy and hyphenation are set to 0 only on the SDK levels checked;
                    // on other levels the platform defaults stay.
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 29) {
                        termView.setBreakStrategy(0);
                    }
                    if (sdkInt >= 23) {
                        termView.setHyphenationFrequency(0);
                    }
                    termView.setText(product.getTerm());
                    termView.setTextColor(textColor);
                    termView.setGravity(17);
                    linearLayout3.addView(priceView);
                    linearLayout3.addView(termView);
                    ActivityDataMapper.setMargins(linearLayout3, productsLayout.spacing);
                    relativeLayout.addView(linearLayout3);
                    String highlightText2 = product.getHighlightText();
                    if (!TextUtils.isEmpty(highlightText2)) {
                        relativeLayout.addView(productsLayout.createHighlightView(highlightText2, relativeLayout));
                    }
                    // The selection view is created with false here and with true for the
                    // single-product block.
                    relativeLayout.addView(productsLayout.createSelectionView(product, false));
                    relativeLayout.setTag(itemTag);
                    relativeLayout.setFocusable(true);
                    relativeLayout.setFocusableInTouchMode(true);
                    productsLayout.addView(relativeLayout);
                    // A card whose product is marked default is selected as soon as it is added.
                    if (product.isDefault()) {
                        productsLayout.selectView(relativeLayout);
                    }
                }
            }
        } else {
            productsLayout.setVisibility(View.GONE);
        }
        // The prompt button is only shown when there is a choice between products
        if (productList.size() <= 1) {
            // With one product, the prompt text already appears inside the single block.
            prompt = null;
        }
        if (TextUtils.isEmpty(prompt)) {
            productOfferingFragment.promptButton.setVisibility(View.GONE);
        } else {
            productOfferingFragment.promptButton.setVisibility(View.VISIBLE);
            productOfferingFragment.promptButton.setText(prompt);
        }
        List<ProductOfferingOption> options = productOfferingFragment.productOffering.getOptions();
        productOfferingFragment.optionsLayout.removeAllViews();
        // optionsLayout is cleared, then only options passing isValidOption go to
        // OptionViewFactory. The collected list only decides visibility below.
        List validOptions = (List) ((d2) ((d2) ((d2) a.w1(options)).b((n_2<ProductOfferingOption>) ProductOfferingOption::isValidOption)).H(new OptionViewFactory(productOfferingFragment))).g(d0.c());
        if (!validOptions.isEmpty()) {
            productOfferingFragment.optionsLayout.setVisibility(View.VISIBLE);
            // Any valid option that matches CancelOptionPredicate hides the close button.
            boolean z = ((d2) ((d2) a.w1(validOptions)).b(CancelOptionPredicate.INSTANCE)).C() > 0L;
            if (z) {
                productOfferingFragment.closeButton.setVisibility(View.GONE);
            }
        }
        String notice = productOfferingFragment.productOffering.getNotice();
        if (TextUtils.isEmpty(notice)) {
            productOfferingFragment.noticeView.setVisibility(View.GONE);
        } else {
            productOfferingFragment.noticeView.setVisibility(View.VISIBLE);
            productOfferingFragment.noticeView.setText(notice);
        }
        Object skipValue = productOfferingFragment.productOffering.getSkip().a;
        if (skipValue != null) {
            ProductOffering.Skip skip = (ProductOffering.Skip) skipValue;
            // The skip button needs an offering skip that allows skipping and has a non-empty
            // prompt; every other case hides it.
            if (skip.canSkip() && !TextUtils.isEmpty(skip.getPrompt())) {
                productOfferingFragment.skipButton.setVisibility(View.VISIBLE);
                productOfferingFragment.skipButton.setText(skip.getPrompt());
                productOfferingFragment.skipButton.setOnClickListener(new ProductOfferingSkipListener(productOfferingFragment, skip));
            } else {
                productOfferingFragment.skipButton.setVisibility(View.GONE);
            }
        } else {
            productOfferingFragment.skipButton.setVisibility(View.GONE);
        }
        String terms = productOfferingFragment.productOffering.getTerms();
        if (TextUtils.isEmpty(terms)) {
            productOfferingFragment.termsView.setVisibility(View.GONE);
        } else {
            productOfferingFragment.termsView.setVisibility(View.VISIBLE);
            // Terms that contain a "<body>" tag first switch the fragment to its body typography.
            if (terms.contains("<body>")) {
                productOfferingFragment.applyTypography(productOfferingFragment.bodyStyle);
            }
            // Dark text on a dark background is replaced by white
            int termsColor = productOfferingFragment.textColor;
            if (AppUtils.isDarkColor(termsColor) && AppUtils.isDarkColor(((Integer) productOfferingFragment.configManager.f(AppTheme::getProductOfferingBackgroundColorValue).j(Integer.valueOf(-16777216))).intValue())) {
                termsColor = -1;
            }
            // Terms are rendered as spanned text with a 0.7 factor and the chosen colour.
            // LinkMovementMethod then makes their links clickable.
            productOfferingFragment.termsView.setText(AppUtils.toSpannedText(terms, 0.7f, termsColor, false, productOfferingFragment));
            productOfferingFragment.termsView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Each layout's children are collected by index, through ChildAtFunction and
        // FocusListenerApplier for products and through OptionChildLookup and OptionViewTransform
        // for options.
        List productFocusViews = (List) ((d2) ((d2) ((p0) a.d1(0, productOfferingFragment.productsLayout.getChildCount())).C(new ChildAtFunction(productOfferingFragment))).d(new FocusListenerApplier(productOfferingFragment))).g(d0.c());
        List optionFocusViews = (List) ((d2) ((d2) ((p0) a.d1(0, productOfferingFragment.optionsLayout.getChildCount())).C(new OptionChildLookup(productOfferingFragment))).d(new OptionViewTransform(productOfferingFragment))).g(d0.c());
        List focusViews = new ArrayList();
        if (!productFocusViews.isEmpty()) {
            // Only the first product card joins the vertical chain, so moving down into the
            // products lands on it.
            focusViews.add(productOfferingFragment.productsLayout.getChildAt(0));
        }
        ProductsLayout productsLayout2 = productOfferingFragment.productsLayout;
        TextView textView = productOfferingFragment.promptButton;
        // The tag compared here is productsLayout's own tag, not its children's; when it matches,
        // FocusLinker links each child to the prompt button.
        if ("item_product_view".equals(productsLayout2.getTag())) {
            i_2 childLookup = index -> productsLayout2.getChildAt(index);
            ((d2) ((p0) a.d1(0, productsLayout2.getChildCount())).C(childLookup)).a(new FocusLinker(null, textView));
        }
        // Chain order: first product card, prompt button, options, skip button, terms, then the
        // manage-account button.
        focusViews.add(productOfferingFragment.promptButton);
        productOfferingFragment.promptButton.setFocusable(true);
        productOfferingFragment.promptButton.setFocusableInTouchMode(true);
        productOfferingFragment.promptButton.setOnFocusChangeListener(new ProductViewFocusListener(productOfferingFragment));
        focusViews.addAll(optionFocusViews);
        focusViews.add(productOfferingFragment.skipButton);
        productOfferingFragment.skipButton.setFocusable(true);
        productOfferingFragment.skipButton.setFocusableInTouchMode(true);
        productOfferingFragment.skipButton.setOnFocusChangeListener(new ProductViewFocusListener(productOfferingFragment));
        productOfferingFragment.termsView.setFocusable(true);
        productOfferingFragment.termsView.setFocusableInTouchMode(true);
        focusViews.add(productOfferingFragment.termsView);
        Integer num = AppConstants.DEFAULT_LIMIT;
        productOfferingFragment.manageAccountButton.setFocusable(true);
        productOfferingFragment.manageAccountButton.setFocusableInTouchMode(true);
        focusViews.add(productOfferingFragment.manageAccountButton);
        // Hidden and gone views are dropped, so the chain links only views that are shown.
        List visibleViews = (List) ((d2) ((d2) a.w1(focusViews)).b(VisibleViewFilter.INSTANCE)).g(d0.c());
        // Chain vertical focus navigation through the visible views in order
        for (int index = 0; index < visibleViews.size(); index++) {
            View current = (View) visibleViews.get(index);
            View previous;
            // Example with visible views [card, prompt, skip]: the card goes up to itself and down
            // to the prompt, and the prompt goes up to the card and down to skip. Skip goes up to
            // the prompt; its next view is itself, so its down target is left unset.
            if (index > 0) {
                previous = (View) visibleViews.get(index - 1);
            } else {
                previous = current;
            }
            View next;
            if (index < visibleViews.size() - 1) {
                next = (View) visibleViews.get(index + 1);
            } else {
                next = current;
            }
            // Non-product views have left and right pinned to themselves, so sideways keys cannot
            // leave them; product cards keep their horizontal navigation.
            if (!ProductsLayout.isProductView(current)) {
                current.setNextFocusLeftId(current.getId());
                current.setNextFocusRightId(current.getId());
            }
            if (previous != null) {
                current.setNextFocusUpId(previous.getId());
            } else {
                current.setNextFocusUpId(current.getId());
            }
            if (next != null && current.getId() != next.getId()) {
                current.setNextFocusDownId(next.getId());
            } else if (current.getId() != next.getId()) {
                current.setNextFocusDownId(current.getId());
            }
        }
        // The previous listener is removed before the new one is added, so binding again leaves
        // one ScrollFocusListener, built on this bind's visible views.
        if (productOfferingFragment.scrollListener != null) {
            productOfferingFragment.scrollView.getViewTreeObserver().removeOnScrollChangedListener(productOfferingFragment.scrollListener);
        }
        productOfferingFragment.scrollListener = new ScrollFocusListener(productOfferingFragment, visibleViews);
        productOfferingFragment.scrollView.getViewTreeObserver().addOnScrollChangedListener(productOfferingFragment.scrollListener);
        // Focus goes to the first visible view that is clickable; when none is clickable, no view
        // requests focus.
        Object firstClickable = ((d2) ((d2) a.w1(visibleViews)).b((n_2<View>) View::isClickable)).c().a;
        if (firstClickable != null) {
            ((View) firstClickable).requestFocus();
        }
        t_2 playbackOptional = productOfferingFragment.getPlaybackOptional();
        PlaybackStateApplier playbackStateApplier = new PlaybackStateApplier(productOfferingFragment);
        Object playback = playbackOptional.a;
        // Playback state is applied only while a controller is connected.
        if (playback != null) {
            playbackStateApplier.accept(playback);
        }
    }

    public OfferingBinder(ProductOfferingFragment productOfferingFragment) {
        this.fragment = productOfferingFragment;
    }
}
