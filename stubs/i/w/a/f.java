// Stands in for the interactive-ad SDK's event listener (true[X] TruexAdEventListener; not served here).
package i.w.a;

import java.util.Map;

public interface f {
    void a(g_2 event, Map<String, ?> data);
}
