// Stands in for Firebase Analytics' set-current-screen step (a host SDK not served here) under the short name the
// code uses.
package i.l.a.e.j.i;

public final class n1 implements Runnable {
    public final p2 measurement;
    public final String screenName;

    public n1(p2 measurement, String screenName) {
        this.measurement = measurement;
        this.screenName = screenName;
    }

    @Override
    public void run() {
        measurement.currentScreen = screenName;
    }
}
