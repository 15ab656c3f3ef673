package app.core.config;

import l.a.j0.g_2;

/** Permission scopes as the config names them. */
public final class PermissionScope {

    /** A configured entry (such as an entry of "bypass_permissions") read as its scope name. */
    public static final g_2<Object, String> DEFAULT = String::valueOf;

    private PermissionScope() {
    }
}
