/*
 * Holds a flag fixed at construction and passes it to the listener's onAdEnded on each accept.
 */
package app.ads.cues;

public final class AdStateConsumer implements l.a.j0.d<VastAdTracker.VastListener> {
    public final boolean enabled;

    public AdStateConsumer(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void accept(VastAdTracker.VastListener listener) {
        listener.onAdEnded(enabled);
    }
}
