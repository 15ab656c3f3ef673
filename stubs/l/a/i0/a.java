// Stands in for the streams backport's CompletableFuture (java8.util.concurrent.CompletableFuture); hands on to the JDK's.
package l.a.i0;

import java.util.concurrent.CompletableFuture;

public class a<T> extends CompletableFuture<T> {
    /** complete */
    public boolean e(T value) {
        return complete(value);
    }

    /** completeValue: sets the result (the JDK's complete also wakes waiting threads). */
    public boolean g(T value) {
        return complete(value);
    }

    /** postComplete: waiters are already released by g. */
    public void j() {
    }
}
