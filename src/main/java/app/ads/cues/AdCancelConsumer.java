/*
 * Shared instance whose accept calls onAdCancelled on the VAST listener it is given.
 */
package app.ads.cues;

public final class AdCancelConsumer implements l.a.j0.d<VastAdTracker.VastListener> {
    public static final AdCancelConsumer INSTANCE = new AdCancelConsumer();

    @Override
    public final void accept(VastAdTracker.VastListener listener) {
        listener.onAdCancelled();
    }
}
