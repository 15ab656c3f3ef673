// Stands in for the Open Measurement (OMID) SDK's ad-session registry under the short name the code
// uses (i.m.a.a.a.e.c.f; the SDK is not served here): a_4 = the application context. Called members only.
package i.m.a.a.a.e.c;

import android.content.Context;

public class f {
    public static Context a_4;
}
