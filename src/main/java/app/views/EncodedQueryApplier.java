package app.views;

import android.net.Uri;

import l.a.j0.g_2;

/** Adds the signature to the media URL being built, as its "signature" parameter. */
public final class EncodedQueryApplier implements g_2<String, Uri.Builder> {
    public final Uri.Builder builder;

    public EncodedQueryApplier(Uri.Builder builder) {
        this.builder = builder;
    }

    @Override
    public Uri.Builder apply(String signature) {
        return builder.appendQueryParameter("signature", signature);
    }
}
