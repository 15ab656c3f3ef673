package app.core.session;

/** The runtime permission the app is asking for now, if any. */
public final class PermissionUtil {
    private static String current;

    private PermissionUtil() {
    }

    public static String getCurrent() {
        return current;
    }

    public static void setCurrent(String permission) {
        current = permission;
    }

    public static void clear() {
        current = null;
    }
}
