// Stands in for the TUNE attribution SDK's "measure event" job under the short name the code uses
// (i.q.p_2; the SDK is not served here): the event is recorded on the tracker, nothing is sent.
package i.q;

public class p_2 implements Runnable {
    public final g_2 tune;
    public final b event;

    public p_2(g_2 tune, b event) {
        this.tune = tune;
        this.event = event;
    }

    @Override
    public void run() {
        tune.measuredEvents.add(event.name);
    }
}
