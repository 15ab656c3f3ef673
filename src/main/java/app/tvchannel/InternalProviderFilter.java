/*
 * A predicate that matches preview channels whose internal provider id equals IN_PROVIDER_ID, the
 * id buildChannel gives this app's own channel.
 */
package app.tvchannel;

import androidx.tvprovider.media.tv.PreviewChannel;

public final class InternalProviderFilter implements l.a.j0.n_2 {

    public static final InternalProviderFilter FILTER = new InternalProviderFilter();

    static final String IN_PROVIDER_ID = "com.example.androidtvdefault-channel";


    /** Evaluates this predicate on the given argument */
    @Override
    public final boolean test(Object channel) {
        return IN_PROVIDER_ID.equals(((PreviewChannel) channel).getInternalProviderId());
    }
}
