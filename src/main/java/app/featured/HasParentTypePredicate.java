/*
 * Tests whether a string map has a "parent_type" key; containsKey counts a key even when its value
 * is null.
 */
package app.featured;

import java.util.Map;

import l.a.j0.n_2;

public final class HasParentTypePredicate implements n_2<Map<String, String>> {
    public static final HasParentTypePredicate INSTANCE = new HasParentTypePredicate();

    @Override
    public final boolean test(final Map<String, String> map) {
        return map.containsKey("parent_type");
    }
}
