package app.offering.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.analytics.FirebaseAnalyticsTracker;
import app.core.AppConfig;
import app.config.links.DeepLinkHandler;
import app.playback.SimplePlaybackFragment;
import app.player.control.PlaybackHandler;
import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.ProductOffering;
import com.otty.androidtv.R;

import k.c.y.a;
import l.a.k0.p2;

/**
 * Handles the skip button of a product offering. It logs the skip and tells the app config before
 * any link is followed.
 */
public final class ProductOfferingSkipListener implements View.OnClickListener {
    public final ProductOfferingFragment fragment;
    public final ProductOffering.Skip skip;

    @Override
    public final void onClick(View view) {
        ProductOfferingFragment fragment = this.fragment;
        String link = this.skip.getLink();
        ((FirebaseAnalyticsTracker) App.instance.services.getAnalytics()).logEvent(R.string.event_product_offering_skipped);
        AppConfig.instance.onOfferingSkipped();
        // Without a link the offering just closes. A "local" link closes it only after a playback
        // handler takes the link. Any other link leaves the parent playback first and then opens
        // the URI.
        if (!TextUtils.isEmpty(link)) {
            Uri uri = Uri.parse(link);
            if ("local".equals(uri.getScheme())) {
                // "local" links are handled by the playback itself
                Object handler = fragment.getPlaybackHandlerOptional().a;
                if (handler != null) {
                    ((PlaybackHandler) handler).openLocalLink(uri);
                    fragment.close();
                }
            } else {
                if (fragment.getParentFragment() instanceof SimplePlaybackFragment) {
                    ((SimplePlaybackFragment) fragment.getParentFragment()).onLeavePlayback();
                }
                DeepLinkHandler.openUri(uri);
            }
        } else {
            fragment.close();
        }
        // This runs whichever branch was taken above. When the featured lookup yields an item,
        // that content is opened as well.
        Object featured = fragment.getContentOptional()
                .f(ProductOfferingCastFunction.INSTANCE)
                .f(ProductOffering::getFeatured)
                .f(a::w1).a;
        Object first = ((p2) (featured == null ? a.S() : featured)).c().a;
        if (first != null) {
            DeepLinkHandler.openContent((CODESContentObject) first);
        }
    }

    public ProductOfferingSkipListener(ProductOfferingFragment fragment2, ProductOffering.Skip skip2) {
        this.fragment = fragment2;
        this.skip = skip2;
    }
}
