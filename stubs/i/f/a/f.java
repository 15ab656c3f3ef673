// Stands in for Glide's RequestBuilder (com.bumptech.glide.RequestBuilder, not in this build) under the short name
// the code uses: C = load(url), A = into(target, listener, options, executor). Only bitmaps are loaded: the
// URL is read over HTTP and decoded. Called members only.
package i.f.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

public class f<T> {
    public Object model;

    public f<T> C(Object model) {
        this.model = model;
        return this;
    }

    public <Y extends i.f.a.o.d> Y A(Y target, Object listener, f<T> options, Executor executor) {
        Object url = model;
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(String.valueOf(url)).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    target.complete(bitmap != null ? Bitmap.createScaledBitmap(bitmap, target.width, target.height, true)
                            : null, bitmap == null ? new IllegalStateException("not an image: " + url) : null);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                target.complete(null, e);
            }
        });
        return target;
    }
}
