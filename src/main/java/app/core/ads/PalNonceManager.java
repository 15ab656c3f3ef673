package app.core.ads;

import com.google.ads.interactivemedia.pal.ConsentSettings;
import com.google.ads.interactivemedia.pal.NonceLoader;
import com.google.ads.interactivemedia.pal.NonceManager;

import app.core.video.ads.nonce.NonceProvider;

/**
 * The IMA PAL nonce manager: the consent settings and the nonce loader that the main screen sets
 * up when PAL is enabled.
 */
public class PalNonceManager implements NonceProvider {
    public ConsentSettings consentSettings;
    public NonceLoader nonceLoader;
    /** The manager of the nonce in use; null until one is requested. */
    public NonceManager nonceManager;

    /** Who waits for a nonce now; reset before each request. */
    public Object nonceCallback;

    /**
     * Asks the nonce loader for a nonce for the content at the URL and gives the listener the URL
     * carrying it ("paln"); without a loader the URL goes back unchanged.
     */
    public void requestNonce(String clickId, String url, com.prinorix.entity.cues.Cue cue, int index,
            app.config.VastRepository.VastDoneCallback callback, app.config.VastRepository.UrlListener listener) {
        nonceCallback = listener;
        if (nonceLoader != null) {
            nonceManager = nonceLoader.loadNonceManager(url);
            url = android.net.Uri.parse(url).buildUpon().appendQueryParameter("paln", nonceManager.getNonce()).build().toString();
        }
        listener.onUrl(clickId, url, cue, index, callback);
    }

    /** Reports an ad click to the nonce in use. */
    public void sendAdClick() {
        if (nonceManager != null) {
            nonceManager.sendAdClick();
        }
    }
}
