// Stands in for Glide (com.bumptech.glide.Glide, not in this build) under the short name the code uses:
// d = with(context); on what it returns, f = asBitmap(). Called members only.
package i.f.a;

import android.content.Context;
import android.graphics.Bitmap;

public class b {
    public final Context context;

    b(Context context) {
        this.context = context;
    }

    public static b d(Context context) {
        return new b(context.getApplicationContext());
    }

    public f<Bitmap> f() {
        return new f<>();
    }
}
