// Stand-in for the Timber logger under the short name the code uses: v.a.a (field d = the forest,
// v.a.a.b = a tree, d(tag) = Timber.tag). Each call is handed on to timber.log.Timber. Called members only.
package v.a;

import timber.log.Timber;

public final class a {
    /** The forest: logs to every planted tree. */
    public static final b d = new b(null);

    /** Timber.tag(tag): the returned tree logs its next message under this tag. */
    public static b d(String tag) {
        return new b(tag);
    }

    public static final class b {
        private final String tag;

        b(String tag) {
            this.tag = tag;
        }

        private Timber.Tree tree() {
            return tag == null ? Timber.asTree() : Timber.tag(tag);
        }

        /** debug */
        public void a(String message, Object... args) {
            tree().d(message, args);
        }

        /** error */
        public void c(String message, Object... args) {
            tree().e(message, args);
        }

        /** error with a throwable */
        public void d(Throwable t) {
            tree().e(t);
        }

        /** error with a throwable and a message */
        public void e(Throwable t, String message, Object... args) {
            tree().e(t, message, args);
        }

        /** info */
        public void g(String message, Object... args) {
            tree().i(message, args);
        }

        /** verbose */
        public void j(String message, Object... args) {
            tree().v(message, args);
        }

        /** warn */
        public void k(String message, Object... args) {
            tree().w(message, args);
        }
    }
}
