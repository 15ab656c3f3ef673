/*
 * Holds showcase entries keyed by each entry's own key, for lookup by findEntry.
 */
package app.config.showcase;

import java.util.HashMap;
import java.util.Map;

/** The showcases' media entries by key ("showcase:..."). */
public class ShowcaseRepository {
    public final Map<String, ShowcaseEntry> entries = new HashMap<>();

    public ShowcaseEntry findEntry(String key) {
        return key == null ? null : entries.get(key);
    }

    public void putEntry(ShowcaseEntry entry) {
        // An entry with the same key replaces the earlier one.
        entries.put(entry.key, entry);
    }
}
