// Stands in for the Open Measurement (OMID) SDK's view geometry helper under the short name the code
// uses (i.m.a.a.a.h.a; the SDK is not served here): c = display density, a = window manager.
// Called members only.
package i.m.a.a.a.h;

import android.view.WindowManager;

public class a {
    public static float c;
    public static WindowManager a;
}
