/*
 * Updates the ad overlay's counter label each time it is handed a PlaybackController, reading the
 * ad count and the current ad index from it and writing the result into the AdsFragment's
 * adsCounterView.
 */
package app.offering.ui;

import com.otty.androidtv.R;

import app.playback.ads.PlaybackController;

import java.util.Locale;

import l.a.j0.d;

/**
 * The fragment is fixed at construction, so each instance always writes into the same fragment's
 * counter view.
 */
public final class AdCounterConsumer implements d {
    public final AdsFragment fragment;

    @Override
    public final void accept(Object obj) {
        AdsFragment fragment = this.fragment;
        PlaybackController controller = (PlaybackController) obj;
        int adCount = controller.getAdsCount();
        int adPosition = controller.getAdsIndex();
        // Hidden counters and single-ad breaks both fall to the plain label. With the counter not
        // hidden and adCount 0, the outer test passes but the inner test fails, so the text is
        // left unchanged.
        if (!fragment.hideAdCounter && adCount != 1) {
            // shows "<label> position / count" while several ads are playing
            if (adCount > 1 && adPosition <= adCount && fragment.counterEnabled) {
                // With 3 ads at index 2 this formats as "<label> 2 / 3", using the default locale
                // for the digits.
                fragment.adsCounterView.setText(String.format(Locale.getDefault(), "%s %d / %d",
                        fragment.getString(R.string.advertisement),
                        Integer.valueOf(adPosition), Integer.valueOf(adCount)));
            }
        } else {
            fragment.adsCounterView.setText(R.string.advertisement);
        }
    }

    public AdCounterConsumer(AdsFragment adOverlayFragment) {
        this.fragment = adOverlayFragment;
    }
}
