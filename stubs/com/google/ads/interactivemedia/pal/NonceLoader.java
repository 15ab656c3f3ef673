// Stands in for the IMA PAL SDK's com.google.ads.interactivemedia.pal.NonceLoader (PAL is not served
// here): holds its context and consent settings; nothing leaves the machine. Called members only.
package com.google.ads.interactivemedia.pal;

import android.content.Context;

public final class NonceLoader {
    public final Context context;
    public final ConsentSettings consentSettings;

    public NonceLoader(Context context, ConsentSettings consentSettings) {
        this.context = context;
        this.consentSettings = consentSettings;
    }
}
