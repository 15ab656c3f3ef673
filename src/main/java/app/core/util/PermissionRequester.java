package app.core.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

/**
 * Asks for one runtime permission and runs the granted or the denied action with the answer: at
 * once when the permission is already held, else when the viewer has answered the system dialog.
 */
public class PermissionRequester {

    public void requestPermission(Activity activity, Runnable onGranted, Runnable onDenied, int requestCode,
            String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
            return;
        }
        ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "permission_" + requestCode, new ActivityResultContracts.RequestPermission(), granted -> {
                    launcher[0].unregister();
                    (Boolean.TRUE.equals(granted) ? onGranted : onDenied).run();
                });
        launcher[0].launch(permission);
    }
}
