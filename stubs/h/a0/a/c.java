// Stands in for androidx.recommendation.app.RecommendationExtender (androidx.recommendation is not served here)
// under the short name the code uses: puts the recommendation's content info into the notification's extras.
// a content types, b genres, c pricing type, d pricing value, e status, f maturity rating, g running time.
package h.a0.a;

import android.app.Notification;
import android.os.Bundle;

public class c implements Notification.Extender {
    public String[] a;
    public String[] b;
    public String c;
    public String d;
    public int e;
    public String f;
    public long g;

    @Override
    public Notification.Builder extend(Notification.Builder builder) {
        Bundle info = new Bundle();
        info.putStringArray("android.contentType", a);
        info.putStringArray("android.contentGenre", b);
        info.putString("android.contentPricing.type", c);
        info.putString("android.contentPricing.value", d);
        info.putInt("android.contentStatus", e);
        info.putString("android.contentMaturity", f);
        info.putLong("android.contentLength", g);
        builder.getExtras().putBundle("android.CONTENT_INFO_EXTENSIONS", info);
        return builder;
    }
}
