/*
 * Runs the product offering screen: it styles the layout from the app theme and turns the chosen
 * product into a free unlock, a login redirect, a confirmation dialog or an in-app billing
 * purchase. onCreate reads theme values and services, and onViewCreated binds and styles the views
 * using them, so the two must run in that order. onServiceReady and onCueReady pass playback and
 * package values to consumers only when those values are present. purchaseProduct is reached from
 * the prompt button, and its billing path registers purchaseObserver on a ProductEntry.
 * onPurchaseCompleted stops playback, reports to the three trackers when tracking is active,
 * grants the product's permissions, and then restarts the app or opens the featured content.
 */
package app.offering.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.PremiumCue;
import com.prinorix.entity.cues.Product;
import com.prinorix.entity.cues.ProductDetails;
import com.prinorix.entity.cues.ProductOffering;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.SplashActivity;
import com.prinorix.ui.view.custom.BgColorTextView;
import com.prinorix.ui.view.custom.ProductsLayout;
import com.otty.androidtv.R;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import i.c.a.a.e;
import app.billing.BillingManager;
import app.billing.ManagedSkuFilter;
import app.billing.ProductEntry;
import app.billing.PurchaseLauncher;
import app.billing.PurchaseManager;
import app.billing.SkuDetailsMapper;
import app.billing.SkuStore;
import app.analytics.AdjustTracker;
import app.analytics.KochavaTracker;
import app.analytics.PermissionMatcher;
import app.analytics.SessionManagerProvider;
import app.playback.ads.PlaybackController;
import app.core.config.model.AppSettings;
import app.config2.AppTheme;
import app.config.links.DeepLinkHandler;
import app.playback.SimplePlaybackFragment;
import app.core.session.AppConfig;
import app.util.DeviceUtils;
import app.core.device.PackageUtils;
import app.ui.images.AvatarLoader;
import app.ui.helpers.AppUtils;
import app.core.util.ActivityDataMapper;
import app.util.MessageListener;
import app.prefs.Preferences;
import app.tv.style.TextStyleProvider;

import java.util.Currency;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;
public class ProductOfferingFragment extends OfferingBaseFragment
        implements MessageListener {

    public static final int DEFAULT_OFFSET = 0;
    /**
     * Set in onCreate from the services' image loader.
     */
    public AvatarLoader billingManager;
    /**
     * Set in onCreate. purchaseProduct checks its skuStore for SKUs and records the chosen
     * ProductEntry in selectedEntry before launching billing.
     */
    public PurchaseManager purchaseManager;
    /**
     * When null, getContentObject returns t_2.b and purchaseProduct decides between dialog and
     * billing by checking for the store installer.
     */
    public ProductOffering productOffering;
    /**
     * Starts at -1, but onCreate overwrites it with the theme's product-option background color
     * value (textColor is given to j). onViewCreated then uses it as the text color of the prompt
     * and skip buttons.
     */
    public int contentIndex = -1;
    public ProductsLayout productsLayout;
    public LinearLayout featuredLayout;
    public BgColorTextView featuredView;
    public ImageView logoView;
    public TextView noticeView;
    public LinearLayout optionsLayout;
    public Button skipButton;
    public TextView termsView;
    public AppCompatButton manageAccountButton;
    public NestedScrollView scrollView;
    public ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * Cancelled and cleared in onDestroy so that a running countdown does not keep ticking after
     * the fragment is gone.
     */
    public CountDownTimer countDownTimer;
    public TextStyleProvider.TextStyle titleStyle;
    public TextStyleProvider.TextStyle bodyStyle;
    /**
     * Theme secondary color, painted into featuredView in onViewCreated.
     */
    public int featuredColor;
    /**
     * Holds the theme's emphasized-text underline thickness, not a radius. onViewCreated writes it
     * to featuredView.underlineThickness.
     */
    public int featuredCornerRadius;
    /**
     * Built once when the fragment is constructed. purchaseProduct reads the bypass-purchases flag
     * through it.
     */
    public final l.a.t_2<AppSettings> settingsOptional = l.a.t_2.h(AppSettings.instance);

    /**
     * After the base behavior, records the cancelled offering. The context check skips the
     * AppUtils cancel handling when the fragment has no context, but the analytics event is still
     * sent.
     */
    @Override
    public void showCueDetails() {
        super.showCueDetails();
        Timber.i("ProductOffering cancelled");
        Context context = getContext();
        if (context != null) AppUtils.handleOfferingCancelled(context);
        App.instance.services.analytics().logEvent(R.string.event_product_offering_cancelled);
    }

    /**
     * Buys whatever productsLayout reports as selected. With no selection, it shows an alert
     * asking the user to choose instead of starting a purchase.
     */
    @Override
    public void onPromptClicked(View view) {
        Product product = productsLayout.getSelectedProduct();
        if (product != null) {
            purchaseProduct(product);
        } else {
            AppUtils.showAlert(requireContext(), R.string.hey, R.string.product_select);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme values are read here, before any view exists, because onViewCreated applies them
        // to the views it binds.
        this.featuredColor = themeOptional.f(AppTheme::getAppSecondaryColorValue)
                .j(0);
        this.featuredCornerRadius = themeOptional.f(AppTheme::getEmphasizedTextUnderlineThicknessValue)
                .j(0);
        this.contentIndex = themeOptional.f(AppTheme::getProductOptionBackgroundColorValue)
                .j(textColor);
        this.titleStyle = textStyles.getTitleStyle();
        this.bodyStyle = textStyles.getBodyStyle();
        // The services must already be set up on App.instance when the fragment is created, since
        // both fields are filled here and used later without null checks.
        this.billingManager = App.instance.services.getImageLoader();
        this.purchaseManager = App.instance.services.purchaseManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_cue_product_offering, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run safely whether or not a timer was ever started.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.scrollView = view.findViewById(R.id.product_offering_scrollview);
        NestedScrollView scrollView = this.scrollView;

        // The scroll view gets the offering background color, with Color.BLACK given to j. The
        // same lookup is repeated below to choose the notice and terms text colors.
        int backgroundColor = themeOptional.f(AppTheme::getProductOfferingBackgroundColorValue)
                .j(Color.BLACK);
        scrollView.setBackgroundColor(backgroundColor);

        View container = view.findViewById(R.id.product_offering_main_container);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // Changes the container's existing layout params in place so the main container spans the
        // full screen width.
        params.width = ActivityDataMapper.getScreenWidth();

        this.logoView = view.findViewById(R.id.logoView);
        this.featuredLayout = view.findViewById(R.id.featuredLayout);
        this.featuredView = view.findViewById(R.id.featuredView);
        this.productsLayout = view.findViewById(R.id.productsLayout);
        this.noticeView = view.findViewById(R.id.noticeView);
        this.optionsLayout = view.findViewById(R.id.layout_product_options);
        this.skipButton = view.findViewById(R.id.skipView);
        this.termsView = view.findViewById(R.id.termsView);
        this.manageAccountButton = view.findViewById(R.id.manageAccount);

        // Caps the logo at half the screen width, so a 1920 px wide screen allows at most 960 px.
        this.logoView.setMaxWidth(ActivityDataMapper.getScreenWidth() / 2);

        // Spacing on the left, top and right, but none below the logo.
        ActivityDataMapper.setMargins(this.logoView, this.spacing, this.spacing, this.spacing, 0);
        // The theme's secondary color and underline thickness feed BgColorTextView's own paint and
        // underlineThickness fields, not standard TextView attributes.
        this.featuredView.paint.setColor(this.featuredColor);
        this.featuredView.underlineThickness = this.featuredCornerRadius;

        // Fonts
        this.featuredView.setTypeface(textStyles.getBodyStyle().typeface);
        // Uses the body typeface but 1.5 times the title size, so a 20 sp title gives 30 sp
        // featured text.
        this.featuredView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleStyle.textSize * 1.5f);
        this.featuredView.setTextColor(this.textColor);

        // The prompt button text takes its color from contentIndex, which holds the product-option
        // background color read in onCreate.
        AppUtils.applyTextStyleWithColor(promptButton, textStyles.getBodyStyle(), this.contentIndex);
        ActivityDataMapper.setMargin(promptButton, this.spacing);
        this.noticeView.setTypeface(titleStyle.typeface);
        // White is used only when both the text color and the offering background are dark. In
        // every other case textColor is kept, so dark text on a light background stays dark.
        if (AppUtils.isDarkColor(textColor) && AppUtils.isDarkColor(themeOptional.f(AppTheme::getProductOfferingBackgroundColorValue)
                .j(Color.BLACK))) {
            this.noticeView.setTextColor(Color.WHITE);
        } else {
            this.noticeView.setTextColor(textColor);
        }
        ActivityDataMapper.setMargin(this.noticeView, this.spacing);

        // Only top and bottom spacing; the options row keeps no side margins.
        ActivityDataMapper.setMargins(optionsLayout, 0, this.spacing, 0, this.spacing);

        // The skip button uses the same text color as the prompt button, on the accent color as
        // its background.
        AppUtils.applyTextStyleWithColor(skipButton, textStyles.getBodyStyle(), this.contentIndex);
        skipButton.setBackgroundColor(this.accentColor);
        ActivityDataMapper.setMargin(skipButton, this.spacing);
        skipButton.setAllCaps(false);

        // Gives the terms text the title typeface at a reduced size; see applyTypography.
        applyTypography(this.titleStyle);
        // Same dark-on-dark check as for noticeView, applied to the terms text.
        if (AppUtils.isDarkColor(textColor) && AppUtils.isDarkColor(themeOptional.f(AppTheme::getProductOfferingBackgroundColorValue)
                .j(Color.BLACK))) {
            this.termsView.setTextColor(Color.WHITE);
        } else {
            this.termsView.setTextColor(this.textColor);
        }
        // Twice the spacing on the sides and bottom and none on top, so a spacing of 16 gives 32,
        // 0, 32, 32.
        ActivityDataMapper.setMargins(this.termsView, spacing * 2, 0, spacing * 2, spacing * 2);

        // The manage-account button is set up only for logged-in users. Otherwise it is removed
        // from layout with GONE rather than left as an empty gap.
        if (DeviceUtils.isLoggedIn()) {
            this.manageAccountButton.setOnFocusChangeListener(new ProductViewFocusListener(this));
            ActivityDataMapper.setMargins(this.manageAccountButton, this.spacing * 2, 0, this.spacing * 2, this.spacing * 2);

            int accountBackgroundColor = themeOptional.f(AppTheme::getProductOptionBackgroundColorValue)
                    .j(Color.WHITE);

            int accountColor = themeOptional.f(AppTheme::getProductOptionTextColorValue)
                    .j(accentColor);

            this.manageAccountButton.setBackgroundColor(accountBackgroundColor);
            // Text auto-sizes from the body text size down to 6 in steps of 2. The unit argument 1
            // is TypedValue.COMPLEX_UNIT_DIP.
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this.manageAccountButton, 6, App.instance.services.textStyles().getBodyStyle().textSize,
                    2, 1);

            AppUtils.applyTextStyleWithColor(this.manageAccountButton, textStyles.getBodyStyle(), accountColor);

            // Padding is in raw pixels, 10 on every side.
            this.manageAccountButton.setPadding(10, 10, 10, 10);
            this.manageAccountButton.setAllCaps(false);
            this.manageAccountButton.setVisibility(View.VISIBLE);

            this.manageAccountButton.setText(getContext().getString(R.string.manage_google_play_account));
            this.manageAccountButton.setOnClickListener(new ManageAccountClickListener(this));
        } else {
            this.manageAccountButton.setVisibility(View.GONE);
        }

        AppConfig appConfig = AppConfig.instance;
        Context context = view.getContext();
        // Free-to-play builds record their first start time. All other builds schedule the
        // free-to-play notification each time this view is created.
        if (appConfig.isFreeToPlay()) {
            // Initialize the free to play timestamp once
            long freeToPlayTimestamp = Preferences.getFreeToPlayTimestamp();
            // Writing only when the stored value is -1 keeps the first recorded time; later views
            // never overwrite it.
            if (freeToPlayTimestamp == -1) { // No timestamp exists, set it
                Timber.i("Initialized Free To Play");
                long time = System.currentTimeMillis();
                // apply() writes the preference asynchronously, so this call does not block the UI
                // thread.
                Preferences.getPreferences()
                        .edit()
                        .putLong("freeToPlayTimestamp", time)
                        .apply();
            }
        } else {
            AppUtils.scheduleFreeToPlayNotification(context);
        }
    }

    /**
     * Passes the playback value to PlaybackUpdateConsumer only when field a is non-null; otherwise
     * the update is skipped.
     */
    @Override
    public void onServiceReady() {
        Timber.d("update content");
        l.a.t_2 playback = getPlaybackOptional();
        PlaybackUpdateConsumer consumer = new PlaybackUpdateConsumer(this);
        Object value = playback.a;
        if (value != null) {
            consumer.accept(value);
        }
    }

    /**
     * Same pattern for packages: PackagesConsumer runs only when a package value is present.
     */
    @Override
    public void onCueReady() {
        l.a.t_2 packages = getPackages();
        PackagesConsumer consumer = new PackagesConsumer(this);
        Object value = packages.a;
        if (value != null) {
            consumer.accept(value);
        }
    }

    /**
     * A focused view scales to 1.1 and an unfocused one returns to 1, over 200 ms. For
     * word-wrapped views, post queues the scroll-to-focus step to run after the current UI-thread
     * work.
     */
    public final void animateFocus(View v, boolean focused, boolean wordWrapped) {
        if (wordWrapped) {
            scrollView.post(new ScrollToFocusRunnable(this));
        }

        v.animate()
                .scaleX(focused ? 1 + 0.1f : 1)
                .scaleY(focused ? 1 + 0.1f : 1)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(200)
                .start();
    }

    /**
     * Decides in a fixed order: logged-in free or bypass access completes at once; a logged-out
     * user is sent to login; everyone else gets either a confirmation dialog or in-app billing.
     */
    public final void purchaseProduct(final Product product) {
        boolean bypassPurchases = settingsOptional.f(AppSettings::isBypassPurchases).j(false);

        // Free access or the bypass flag skips the dialog and billing entirely, but only for a
        // logged-in user.
        if (DeviceUtils.isLoggedIn() && (DeviceUtils.isFreeAccess() || bypassPurchases)) {
            onPurchaseCompleted(product);
        } else {
            if (!DeviceUtils.isLoggedIn()) {
                // Fall back to the current cue when playback has none
                l.a.t_2<Cue> cueOptional = getPlaybackOptional()
                        .f(PlaybackController::getCurrentSyncCue);
                Cue cue = (Cue) (!cueOptional.e() ? l.a.t_2.h(this.cue) : cueOptional).a;
                if (cue != null) {
                    // Premium cues send the login flow to the premium section. Any other cue is
                    // stored as pending content before navigating.
                    if (cue instanceof PremiumCue) {
                        DeepLinkHandler.setPendingSection("premium");
                    } else {
                        DeepLinkHandler.setPendingContent(cue);
                    }
                    DeepLinkHandler.navigateTo("loginregister");
                } else {
                    // With no cue, nothing is navigated, and the method still returns without
                    // starting a purchase.
                    Timber.w("Cannon redirect to login screen: current cue is empty");
                }
                return;
            }

            // From here on, the user is logged in and has neither free access nor the bypass flag.
            App.instance.services.analytics().logEvent(R.string.event_product_offering_start_purchase);
            // The empty-store and unavailable-product branches below hide this progress again
            // before showing their alerts.
            showProgress();

            // Without an active payment profile, installs from Google Play buy through in-app billing
            boolean buyWithPaymentProfileDialog = true;
            // The dialog stays chosen only when productOffering exists and has an active payment
            // profile. Otherwise the store check below decides.
            if (productOffering == null || !productOffering.hasActivePaymentProfile()) {
                Context appContext = App.instance.services.context;
                String installerPackageName = appContext.getPackageManager()
                        .getInstallerPackageName(appContext.getPackageName());
                // && binds tighter than ||, so the store counts as installed either when it
                // installed this app or when its package is present. A sideloaded app on a device
                // with the store still gives true.
                boolean googlePlayInstalled = !TextUtils.isEmpty(installerPackageName)
                        && installerPackageName.startsWith("com.android.vending")
                        || PackageUtils.isInstalled(appContext, "com.android.vending");
                Timber.d("Installed Google Play: %s ", googlePlayInstalled);
                // The constant comparison is always true, so the dialog is used exactly when the
                // store was not detected.
                buyWithPaymentProfileDialog = !(googlePlayInstalled
                        && Objects.equals("google", "google"));
            }
            if (buyWithPaymentProfileDialog) {
                Timber.d("buyWithPaymentProfileDialog");
                androidx.fragment.app.FragmentActivity activity = getActivity();
                String price = product.getPrice();
                String term = product.getTerm();
                String note = product.getNote();
                // Price, term and note each go on their own line, and blank ones are left out.
                // Price "$4.99", a blank term and note "Cancel anytime" give "$4.99\nCancel
                // anytime". A blank price with a term makes the text start with a newline.
                StringBuilder b = new StringBuilder();
                if (!AppUtils.isBlank(price)) {
                    b.append(price);
                }
                if (!AppUtils.isBlank(term)) {
                    b.append("\n");
                    b.append(term);
                }
                if (!AppUtils.isBlank(note)) {
                    b.append("\n");
                    b.append(note);
                }
                // Continue hands the product to PurchaseClickListener; cancel goes to
                // PurchaseCancelListener.
                AppUtils.showMessageDialog(activity,
                          R.string.purchase_dialog_title,
                          b.toString(),
                          R.string._continue,
                          new PurchaseClickListener(this, product),
                          R.string.cancel,
                          new PurchaseCancelListener(this));
            } else {
                Timber.d("buy with IAP");
                String sku = product.getSku();
                // Strip the package name prefix from the SKU for the analytics event
                String packageName = App.instance != null && App.instance.getApplicationContext() != null
                        && App.instance.getApplicationContext().getPackageName() != null
                        && App.instance.getApplicationContext().getPackageName().length() > 0 ?
                        App.instance.getApplicationContext().getPackageName()
                                + "."
                        : "Unknown";
                // replaceAll treats the "package." prefix as a regex, so each dot matches any
                // character. For package com.x.app, "com.x.app.monthly" becomes "monthly". Without
                // a usable package name, the text "Unknown" is what gets removed.
                sku = sku.replaceAll(packageName, "");
                // Keeps only the last 16 characters for the event name, so
                // "premium_annual_plan_v2" (22 characters) becomes "m_annual_plan_v2".
                if (sku.length() > 16) {
                    sku = sku.substring(sku.length() - 16);
                }
                App.instance.services.analytics().logEventName(getString(R.string.event_iap_upgrade_pressed, sku));
                CODESContentObject content = getContentObject().j(null);
                // The entry pairs the product with the featured content. Its progress is observed
                // with the view lifecycle owner, so purchaseObserver stops receiving updates once
                // the view is destroyed.
                ProductEntry productEntry = new ProductEntry(product, content);
                productEntry.progress.observe(getViewLifecycleOwner(), purchaseObserver);
                PurchaseManager purchaseManager = this.purchaseManager;
                androidx.fragment.app.FragmentActivity activity = requireActivity();
                // With no SKUs in the store, nothing can be bought, so progress is hidden and a
                // retry alert shown without touching selectedEntry.
                if (purchaseManager.skuStore.skus.isEmpty()) {
                    hideProgress();
                    AppUtils.showAlert(requireActivity(),
                            R.string.download_nowifi_title,
                            R.string.please_try_again);
                    App.instance.services.analytics().logEventName(getString(R.string.event_iap_upgrade_pressed, sku));
                } else {
                    // The entry is stored on purchaseManager before any billing flow starts.
                    purchaseManager.selectedEntry = new l.a.t_2<>(productEntry);
                    l.a.t_2<String> productSku = l.a.t_2.g(productEntry.product)
                      .f(Product::getSku);
                    SkuStore skuStore = purchaseManager.skuStore;
                    // The product's SKU goes through ManagedSkuFilter. A null result leads to the
                    // not-available alert in the else branch.
                    Object managedSku = productSku.a(new ManagedSkuFilter(skuStore)).a;
                    if (managedSku != null) {
                        String skuToBuy = (String) managedSku;
                        // The cast requires purchaseManager.skuStore to be a BillingManager; any
                        // other SkuStore throws ClassCastException here.
                        BillingManager billing = (BillingManager) purchaseManager.skuStore;
                        Timber.d("Buy product %s", skuToBuy);
                        Object details = billing.findSkuDetails(skuToBuy)
                          .f(new SkuDetailsMapper(billing)).a;
                        // The purchase launches only when SKU details are found and the billing
                        // client value is non-null. When either is missing, nothing further
                        // happens here.
                        if (details != null) {
                            e skuDetails = (e) details;
                            l.a.t_2 billingClient = billing.observeBillingClient();
                            PurchaseLauncher purchaseLauncher = new PurchaseLauncher(activity, skuDetails);
                            Object client = billingClient.a;
                            if (client != null) {
                                purchaseLauncher.accept(client);
                            }
                        }
                    } else {
                        hideProgress();
                        AppUtils.showAlert(requireActivity(),
                                R.string.download_nowifi_title,
                                R.string.error_product_not_available);
                        App.instance.services.analytics().logEventName(
                                getString(R.string.event_iap_upgrade_pressed, sku));
                    }
                }
            }
        }
    }

    /**
     * Inside CODESMainActivity, back navigation goes through the activity's back handling; in any
     * other host the offering closes itself.
     */
    public final void goBack() {
        if (getActivity() instanceof CODESMainActivity) {
            getActivity().onBackPressed();
        } else {
            close();
        }
    }

    /**
     * Returns t_2.b when no offering is set; otherwise derives the result from
     * productOffering.getFeatured().
     */
    public final l.a.t_2<CODESContentObject> getContentObject() {
        if (productOffering == null) {
            return (l.a.t_2<CODESContentObject>) l.a.t_2.b;
        }
        return k.c.y.a.w1(productOffering.getFeatured()).c();
    }

    /**
     * Created once per fragment, so every ProductEntry in purchaseProduct registers this same
     * observer instance.
     */
    public final androidx.lifecycle.Observer<Integer> purchaseObserver = new PurchaseStatusObserver(this);

    public final void onPurchaseCompleted(final Product productBought) {
        Timber.d("On Purchase Completed");
        App.instance.services.analytics().logEvent(R.string.event_product_offering_purchase_completed);
        AppUtils.showToast(requireContext(), R.string.purchase_successful);
        // Stops the playback controller, if one is present, before the cue is re-applied.
        PlaybackController state = getPlaybackOptional().a;
        if (state != null) {
            state.stop();
        }

        // applyCueOrFallback is posted through AppUtils.runOnUiThread, so it touches views on the
        // UI thread whichever thread reported completion.
        AppUtils.runOnUiThread(this::applyCueOrFallback);

        // Tracking runs only when tracking is not disabled and at least one of the three trackers
        // has started. All three are still called even if only one has started.
        if (!app.config.ConfigManager.isTrackingDisabled() &&
                (((KochavaTracker) App.instance.services.kochavaTracker()).started ||
                        ((SessionManagerProvider) App.instance.services.sessionManager()).started ||
                        ((AdjustTracker) App.instance.services.adjustTracker()).started)) {
            if (productBought != null) {
                String productPrice = productBought.getPrice();
                // An empty price is treated as "FREE", which later selects the free_trial event
                // for subscriptions.
                if (TextUtils.isEmpty(productPrice)) {
                    productPrice = "FREE";
                }

                if (TextUtils.isEmpty(productBought.getName())) {
                    productBought.setName("Product");
                }

                // Defaults used when product details are missing: a price of 0, currency "usd",
                // and no receipt or signature.
                double productPriceDouble = 0;
                String currencyCode = "usd";
                String purchaseReceipt = null;
                String purchaseSignature = null;

                // Store product details take priority: their local currency is lowercased and
                // their local price parsed. Receipt and signature come from them as well.
                if (productBought.getProductDetails() != null) {
                    if (!TextUtils.isEmpty(productBought.getProductDetails().getLocalCurrency())) {
                        currencyCode = productBought.getProductDetails().getLocalCurrency().toLowerCase();
                    }

                    if (!TextUtils.isEmpty(productBought.getProductDetails().getLocalPrice())) {
                        productPriceDouble = AppUtils.parsePrice(productBought.getProductDetails().getLocalPrice());
                    }

                    purchaseReceipt = productBought.getProductDetails().getPurchaseReceipt();
                    purchaseSignature = productBought.getProductDetails().getSignature();
                } else {
                    // Without details, a non-free price string is searched for its first currency
                    // symbol, with "$" as the default. The first available Currency whose symbol
                    // in the default locale matches supplies the code. "€9.99" gives "eur" when
                    // some currency shows "€"; with no match, "usd" stays.
                    if (!productPrice.equalsIgnoreCase("free")) {
                        String currencySymbol = "$";

                        if (!TextUtils.isEmpty(productPrice)) {
                            Matcher matcher = Pattern.compile("\\p{Sc}").matcher(productPrice);
                            if (matcher.find()) {
                                currencySymbol = matcher.group(0);
                            }
                        }

                        Set<Currency> availableCurrencies = Currency.getAvailableCurrencies();
                        for (Currency currency : availableCurrencies) {
                            if (currency.getSymbol().equals(currencySymbol)) {
                                currencyCode = currency.toString();
                                break;
                            }
                        }

                        currencyCode = currencyCode.toLowerCase();

                        productPriceDouble = AppUtils.parsePrice(productPrice);
                    }
                }

                // Subscriptions report "free_trial" with 0 when the price is free, and "subscribe"
                // with the parsed price otherwise. The firstPurchase flag is always false here.
                if (productBought.getPurchaseType().equals("subscription")) {
                    if (!TextUtils.isEmpty(productPrice) && productPrice.equalsIgnoreCase("free")) {
                        App.instance.services.kochavaTracker().trackPurchase("free_trial", 0, currencyCode, productBought.getName(), purchaseReceipt, productBought.getReferenceId(), purchaseSignature, false);
                        App.instance.services.sessionManager().trackPurchase("free_trial", 0, currencyCode, productBought.getName(), purchaseReceipt, productBought.getReferenceId(), purchaseSignature, false);
                        App.instance.services.adjustTracker().trackRevenue("free_trial", 0, currencyCode, productBought.getName(), purchaseReceipt, productBought.getReferenceId(), purchaseSignature, false);
                    } else {
                        App.instance.services.kochavaTracker().trackPurchase("subscribe", productPriceDouble, currencyCode, productBought.getName(), purchaseReceipt, productBought.getReferenceId(), purchaseSignature, false);
                        App.instance.services.sessionManager().trackPurchase("subscribe", productPriceDouble, currencyCode, productBought.getName(), purchaseReceipt, productBought.getReferenceId(), purchaseSignature, false);
                        App.instance.services.adjustTracker().trackRevenue("subscribe", productPriceDouble, currencyCode, productBought.getName(), purchaseReceipt, productBought.getReferenceId(), purchaseSignature, false);
                    }
                } else if (productBought.getPurchaseType().equals("consumable")) {
                    // firstPurchase stays false unless permissions are present and the w1(...).B
                    // check with PermissionMatcher.INSTANCE returns true. Purchase types other
                    // than subscription and consumable send no tracking event.
                    boolean firstPurchase = false;
                    if (productBought.getPermissions() != null) {
                        firstPurchase = k.c.y.a.w1(productBought.getPermissions()).B(PermissionMatcher.INSTANCE);
                    }

                    App.instance.services.kochavaTracker().trackPurchase("purchase", productPriceDouble, currencyCode, productBought.getName(), purchaseReceipt, productBought.getReferenceId(), purchaseSignature, firstPurchase);
                    App.instance.services.sessionManager().trackPurchase("purchase", productPriceDouble, currencyCode, productBought.getName(), purchaseReceipt, productBought.getReferenceId(), purchaseSignature, firstPurchase);
                    App.instance.services.adjustTracker().trackRevenue("purchase", productPriceDouble, currencyCode, productBought.getName(), purchaseReceipt, productBought.getReferenceId(), purchaseSignature, firstPurchase);
                }
            }
        }

        // Grants the bought product's permissions whether or not tracking ran.
        App.instance.services.getPermissionManager().addPermissions(productBought.getPermissions());

        // A subscription stores the featured content as pending and restarts the app from
        // SplashActivity. Other purchases open the content directly. Both start at index 0, and
        // neither acts when there is no featured content.
        if ("subscription".equals(productBought.getPurchaseType())) {
            CODESContentObject content = getContentObject().a;
            if (content != null) {
                DeepLinkHandler.setPendingContent(content);
                DeepLinkHandler.setStartIndex(0);
                SplashActivity.restart(requireActivity());
            }
        } else {
            App.instance.services.getPermissionManager().addPermissions(productBought.getPermissions());
            CODESContentObject content = getContentObject().a;
            if (content != null) {
                DeepLinkHandler.setStartIndex(0);
                DeepLinkHandler.openContent(content);
            }
        }
    }

    /**
     * Terms text size is the title size times the theme factor, with 0.7f given to j. A 20 sp
     * title gives 14 sp terms.
     */
    public final void applyTypography(TextStyleProvider.TextStyle titleStyle) {
        this.termsView.setTypeface(titleStyle.typeface);
        float factor = themeOptional.f(AppTheme::getProductOfferingTermsFontFactor)
                .j(0.7f);
        this.termsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleStyle.textSize * factor);
    }

    /**
     * A negative listDelay adds no countdown prefix. Values of 0 or more add "Play in <duration>"
     * and a blank line, and a value above Integer.MAX_VALUE wraps when cast to int.
     */
    public final void updateFeaturedText(long listDelay) {
        String featured = l.a.t_2.h(productOffering).f(ProductOffering::getFeaturedText)
                .j(null);
        // A null featured text hides the view. The text set below would otherwise read "null",
        // since String.format prints null that way.
        this.featuredView.setVisibility(featured != null ? View.VISIBLE : View.GONE);

        String delayText = listDelay >= 0
                ? String.format("Play in %s\n\n", AppUtils.formatDuration((int) listDelay))
                : "";
        // "<br />" tags become newlines, so "Watch<br />now" with a delay of 90 shows the
        // formatted 90 on the first line and then "Watch" and "now" on separate lines.
        featuredView.setText(String.format("%1$s%2$s", delayText, featured).replaceAll("<br />", "\n"));
    }

    /**
     * The deep link is handled first; then, if the parent fragment is a SimplePlaybackFragment,
     * its playback is finished.
     */
    @Override
    public void onMessage(String deepLink) {
        DeepLinkHandler.handleDeepLink(deepLink);
        if (getParentFragment() instanceof SimplePlaybackFragment) {
            ((SimplePlaybackFragment) getParentFragment()).finishPlayback();
        }
    }
}
