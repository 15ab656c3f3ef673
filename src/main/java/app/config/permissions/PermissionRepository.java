package app.config.permissions;

import android.content.Context;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The permissions the user holds: those the backend granted this session (setPermissions, added
 * on purchase) and those of verified store purchases. Content needing a permission not held is
 * restricted.
 */
public class PermissionRepository {

    private final Set<String> permissions = new LinkedHashSet<>();
    private final Set<String> verifiedPermissions = new LinkedHashSet<>();

    public synchronized void setPermissions(Collection<?> granted) {
        permissions.clear();
        addPermissions(granted);
    }

    public synchronized void addPermissions(Collection<?> granted) {
        if (granted != null) {
            for (Object permission : granted) {
                permissions.add(String.valueOf(permission));
            }
        }
    }

    public synchronized void setVerifiedPermissions(Collection<?> verified) {
        verifiedPermissions.clear();
        if (verified != null) {
            for (Object permission : verified) {
                verifiedPermissions.add(String.valueOf(permission));
            }
        }
    }

    /** True when every required permission is held. */
    public boolean hasPermissions(Collection<String> required) {
        return checkPermissions(required).isEmpty();
    }

    /** The required permissions that are not held; empty when nothing is missing. */
    public synchronized List<String> checkPermissions(Collection<String> required) {
        List<String> missing = new ArrayList<>();
        if (required != null) {
            for (String permission : required) {
                if (!permissions.contains(permission) && !verifiedPermissions.contains(permission)) {
                    missing.add(permission);
                }
            }
        }
        return missing;
    }

    public static boolean isAvailable(Context context, CODESContentObject content) {
        return App.instance.component.purchaseManager().permissionRepository
                .checkPermissions(content.getRequiredPermissions()).isEmpty();
    }

    public static boolean isRestricted(Context context, CODESContentObject content) {
        return !isAvailable(context, content);
    }
}
