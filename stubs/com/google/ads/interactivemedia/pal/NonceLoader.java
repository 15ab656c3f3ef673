// Stands in for the IMA PAL SDK's com.google.ads.interactivemedia.pal.NonceLoader (PAL is not served
// here): holds its context and consent settings and makes a nonce manager for a content URL, its nonce
// made on this machine (nothing leaves it). Called members only.
package com.google.ads.interactivemedia.pal;

import android.content.Context;

public final class NonceLoader {
    public final Context context;
    public final ConsentSettings consentSettings;

    public NonceLoader(Context context, ConsentSettings consentSettings) {
        this.context = context;
        this.consentSettings = consentSettings;
    }

    /** A nonce manager for the content at this URL, with a new nonce. */
    public NonceManager loadNonceManager(String contentUrl) {
        return new NonceManager(java.util.UUID.randomUUID().toString());
    }
}
