/*
 * Returns the map's "parent_type" value, or null when there is no such key.
 */
package app.featured;

import java.util.Map;

import l.a.j0.g_2;

public final class ParentTypeMapper implements g_2<Map<String, String>, String> {
    public static final ParentTypeMapper INSTANCE = new ParentTypeMapper();

    @Override
    public final String apply(final Map<String, String> map) {
        return map.get("parent_type");
    }
}
