package app.ui.actions;

import android.app.Activity;

import com.prinorix.ui.CODESMainActivity;

import app.ui.permissions.request.PermissionCallback;
import app.ui.permissions.request.PermissionHelper;
import app.ui.utils.PermissionUtil;

public final class PermissionRequestConsumer implements l.a.j0.d {
    public static final PermissionRequestConsumer instance = new PermissionRequestConsumer();

    @Override
    public final void accept(Object o) {
        CODESMainActivity activity = (CODESMainActivity) o;
        // The global radio is hidden and PermissionUtil cleared before the request goes out.
        activity.setGlobalRadioVisible(false);
        PermissionUtil.clear();
        PermissionHelper permissionHelper = activity.permissionHelper;
        PermissionHelper.PermissionHost host = permissionHelper.host;
        // The host is cast to Activity, so a non-Activity host throws ClassCastException. 12 is
        // the request code.
        permissionHelper.requestPermission((Activity) host, new PermissionCallback(host), 12);
    }
}
