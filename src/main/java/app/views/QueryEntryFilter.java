package app.views;

import java.util.Map;

import l.a.j0.n_2;

/** Keeps the query parameters that can be sorted and signed: a non-empty name and a value. */
public final class QueryEntryFilter implements n_2<Map.Entry<String, String>> {
    public static final QueryEntryFilter INSTANCE = new QueryEntryFilter();

    @Override
    public boolean test(Map.Entry<String, String> entry) {
        return entry.getKey() != null && !entry.getKey().isEmpty() && entry.getValue() != null;
    }
}
