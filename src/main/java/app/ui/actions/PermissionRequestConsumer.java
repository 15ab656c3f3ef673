/*
 * Consumer that, given the main activity, hides the global radio, clears PermissionUtil and then
 * asks the activity's download permission helper for a permission with request code 12.
 */
package app.ui.actions;

import android.app.Activity;

import com.prinorix.ui.CODESMainActivity;

import app.ui.permissions.request.PermissionCallback;
import app.core.downloads.permissions.DownloadPermissionHelper;
import app.core.session.PermissionUtil;

public final class PermissionRequestConsumer implements l.a.j0.d {
    public static final PermissionRequestConsumer instance = new PermissionRequestConsumer();

    @Override
    public final void accept(Object o) {
        CODESMainActivity activity = (CODESMainActivity) o;
        activity.setGlobalRadioVisible(false);
        PermissionUtil.clear();
        DownloadPermissionHelper permissionHelper = activity.permissionHelper;
        DownloadPermissionHelper.Callback host = permissionHelper.callback;
        // The helper's own callback serves both as the requesting Activity and as the wrapped
        // PermissionCallback host, so it must be an Activity or the cast fails.
        permissionHelper.requestPermission((Activity) host, new PermissionCallback(host), 12);
    }
}
