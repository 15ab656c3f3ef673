/*
 * Accepts only strings that are neither null nor of zero length.
 */
package app.offering.ui;

import android.text.TextUtils;

import l.a.j0.n_2;

public final class NonEmptyStringPredicate implements n_2 {

    public static final NonEmptyStringPredicate INSTANCE = new NonEmptyStringPredicate();

    @Override
    public final boolean test(Object obj) {
        // XOR with true negates isEmpty, so null and "" give false and " " gives true.
        return TextUtils.isEmpty((String) obj) ^ true;
    }
}
