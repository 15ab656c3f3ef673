// Stand-in for the Facebook SDK's ShareDialog (com.facebook.share.widget). No Facebook app or SDK is
// on this machine, so nothing can be shown: canShow is false and show does nothing.
package com.facebook.share.widget;

import android.app.Activity;

public final class ShareDialog {

    public enum Mode {
        AUTOMATIC
    }

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    public void show(Object content, Mode mode) {
    }
}
