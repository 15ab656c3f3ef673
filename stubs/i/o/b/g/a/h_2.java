// Stands in for the Kochava SDK's identity link under the short name the code uses (i.o.b.g.a.h_2; the
// SDK is not served here). Called members only.
package i.o.b.g.a;

public class h_2 {
    public final String name;
    public final String value;

    public h_2(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
