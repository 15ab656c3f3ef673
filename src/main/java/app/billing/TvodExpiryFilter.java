/*
 * Rejects strings containing "TVOD_EXP"; getPermissionKey uses it to drop such permission values.
 */
package app.billing;

import l.a.j0.n_2;

public final class TvodExpiryFilter implements n_2<String> {

    public static final TvodExpiryFilter INSTANCE = new TvodExpiryFilter();

    @Override
    public boolean test(String s) {
        return !s.contains("TVOD_EXP");
    }
}
