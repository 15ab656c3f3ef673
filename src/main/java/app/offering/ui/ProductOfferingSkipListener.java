/*
 * Handles the skip button of a product offering. A click logs an analytics event and records the
 * skip in AppConfig, then acts on the skip link: an empty link reapplies the cue through
 * applyCueOrFallback, a "local" link is run by the playback controller, and any other link ends
 * the parent playback and opens the URI. Whatever branch ran, it then looks up the offering's
 * featured content and opens the first item when one is found.
 */
package app.offering.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.analytics.FirebaseAnalyticsTracker;
import app.core.session.AppConfig;
import app.config.links.DeepLinkHandler;
import app.playback.SimplePlaybackFragment;
import app.playback.ads.PlaybackController;
import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.ProductOffering;
import com.otty.androidtv.R;

import k.c.y.a;
import l.a.k0.p2;

/**
 * Holds the fragment and the Skip entry it was built for, so each button gets its own listener.
 */
public final class ProductOfferingSkipListener implements View.OnClickListener {
    public final ProductOfferingFragment fragment;
    public final ProductOffering.Skip skip;

    @Override
    public final void onClick(View view) {
        ProductOfferingFragment fragment = this.fragment;
        String link = this.skip.getLink();
        ((FirebaseAnalyticsTracker) App.instance.services.getAnalytics()).logEvent(R.string.event_product_offering_skipped);
        // The skip is recorded before the link is examined, so it is counted even when the link is
        // empty.
        AppConfig.instance.onOfferingSkipped();
        if (!TextUtils.isEmpty(link)) {
            Uri uri = Uri.parse(link);
            if ("local".equals(uri.getScheme())) {
                // "local" links are handled by the playback itself
                Object handler = fragment.getPlaybackOptional().a;
                // When field a is null no cue is run and applyCueOrFallback is not called either.
                if (handler != null) {
                    ((PlaybackController) handler).runLocalCue(uri);
                    fragment.applyCueOrFallback();
                }
            } else {
                // Playback is finished before the URI is opened so the player does not keep
                // running under the new screen.
                if (fragment.getParentFragment() instanceof SimplePlaybackFragment) {
                    ((SimplePlaybackFragment) fragment.getParentFragment()).finishPlayback();
                }
                DeepLinkHandler.openUri(uri);
            }
        } else {
            fragment.applyCueOrFallback();
        }
        // Runs for every link kind, including after a local cue, passing the packages through
        // ProductOfferingCastFunction, getFeatured and w1.
        Object featured = fragment.getPackages()
                .f(ProductOfferingCastFunction.INSTANCE)
                .f(ProductOffering::getFeatured)
                .f(a::w1).a;
        // When the chain gives null, a.S() is used in its place before c() is read.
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
