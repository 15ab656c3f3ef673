// Stands in for Glide's RequestFutureTarget (com.bumptech.glide.request.RequestFutureTarget, not in this build)
// under the short name the code uses: a future of the loaded image at the size asked for.
package i.f.a.o;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

public class d<R> {
    public final int width;
    public final int height;
    private final CompletableFuture<R> result = new CompletableFuture<>();

    public d(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @SuppressWarnings("unchecked")
    public void complete(Object resource, Exception error) {
        if (error != null) {
            result.completeExceptionally(error);
        } else {
            result.complete((R) resource);
        }
    }

    public R get() throws InterruptedException, ExecutionException {
        return result.get();
    }
}
