// Stands in for the Open Measurement (OMID) SDK's device info holder under the short name the code uses
// (i.m.a.a.a.e.e.b; the SDK is not served here): a = the application context. Called members only.
package i.m.a.a.a.e.e;

import android.content.Context;

public class b {
    public static Context a;
}
