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
     * Asks for the nonce of the content at the URL and gives the URL to use back to the listener.
     * This build's PAL stand-in makes no nonce, so the content URL goes back unchanged.
     */
    public void requestNonce(String clickId, String url, com.prinorix.entity.cues.Cue cue, int index,
            app.config.VastRepository.VastDoneCallback callback, app.config.VastRepository.UrlListener listener) {
        nonceCallback = listener;
        listener.onUrl(clickId, url, cue, index, callback);
    }

    /** Reports an ad click to the nonce in use. */
    public void sendAdClick() {
        if (nonceManager != null) {
            nonceManager.sendAdClick();
        }
    }
}
