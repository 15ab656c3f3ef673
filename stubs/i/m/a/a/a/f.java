// Stands in for the Open Measurement (OMID) SDK's SDK object under the short name the code uses
// (i.m.a.a.a.f; the SDK is not served here): a = activated. Called members only.
package i.m.a.a.a;

public class f {
    public boolean a;
}
