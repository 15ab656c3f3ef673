// Stands in for the Open Measurement (OMID) SDK's entry point (Omid) under the short name the code
// uses (i.m.a.a.a.a; the SDK is not served here): a = the one SDK object. Called members only.
package i.m.a.a.a;

public class a {
    public static final f a = new f();
}
