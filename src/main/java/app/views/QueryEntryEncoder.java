package app.views;

import android.net.Uri;

import java.util.Map;

import l.a.j0.g_2;

/**
 * One query parameter as text: "name=value" URL-encoded for a query string (includeSpaces), or
 * plain "name=value" for the text that is signed.
 */
public final class QueryEntryEncoder implements g_2<Map.Entry<String, String>, String> {
    public final boolean includeSpaces;

    public QueryEntryEncoder(boolean includeSpaces) {
        this.includeSpaces = includeSpaces;
    }

    @Override
    public String apply(Map.Entry<String, String> entry) {
        return includeSpaces ? Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue())
                : entry.getKey() + "=" + entry.getValue();
    }
}
