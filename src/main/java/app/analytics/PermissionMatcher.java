package app.analytics;

import l.a.j0.n_2;

/**
 * The permission a consumable grants with a first purchase ("first_purchase..."): tracked as such.
 */
public final class PermissionMatcher implements n_2<String> {

    public static final PermissionMatcher INSTANCE = new PermissionMatcher();

    @Override
    public boolean test(String permission) {
        return permission != null && permission.startsWith("first_purchase");
    }
}
