// Stands in for the TUNE attribution SDK's event (TuneEvent) under the short name the code uses
// (i.q.b; the SDK is not served here). Called members only.
package i.q;

public class b {
    public final String name;

    public b(String name) {
        this.name = name;
    }
}
