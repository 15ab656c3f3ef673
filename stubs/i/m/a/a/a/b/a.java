// Stands in for the Open Measurement (OMID) SDK's audio volume observer under the short name the code
// uses (i.m.a.a.a.b.a; the SDK is not served here). Called members only.
package i.m.a.a.a.b;

public class a {
}
