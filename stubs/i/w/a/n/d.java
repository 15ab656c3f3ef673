// Stands in for the interactive-ad SDK's URL helper (true[X]; not served here): a = the config URL
// as the renderer loads it, trimmed.
package i.w.a.n;

public final class d {
    public static String a(String url) {
        return url == null ? "" : url.trim();
    }
}
