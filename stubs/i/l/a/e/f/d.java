// Stands in for Play services' GoogleApiAvailability (com.google.android.gms.common.GoogleApiAvailability, a host
// SDK not served here) under the short names the code uses: c the lock, d_3 the instance,
// e = isGooglePlayServicesAvailable (always 0, SUCCESS: the stand-in services are there), g = isUserResolvableError,
// f = getErrorDialog.
package i.l.a.e.f;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class d {
    public static final Object c = new Object();
    public static final d d_3 = new d();

    public int e(Context context, int minApkVersion) {
        return 0;
    }

    public boolean g(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }

    public Dialog f(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode)
                .setOnCancelListener(cancelListener).create();
    }
}
