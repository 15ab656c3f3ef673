// Stands in for the Kochava SDK's log level (LogLevel) under the short name the code uses (i.o.b.j.a;
// the SDK is not served here): b() = the Android log priority. Called members only.
package i.o.b.j;

public enum a {
    INFO(4);

    private final int priority;

    a(int priority) {
        this.priority = priority;
    }

    public int b() {
        return priority;
    }
}
