// Stands in for the streams backport's two-entry immutable map (java8.util.ImmutableCollections.MapN); hands on to the JDK's Map.of.
package l.a.m_2;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public final class i_2<K, V> extends AbstractMap<K, V> {
    private final Map<K, V> map;

    public i_2(K k1, V v1, K k2, V v2) {
        map = Map.of(k1, v1, k2, v2);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return map.entrySet();
    }
}
