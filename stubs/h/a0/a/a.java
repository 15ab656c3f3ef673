// Stands in for androidx.recommendation.app.ContentRecommendation (androidx.recommendation is not served here)
// under the short name the code uses: the recommendation's values, which the code reads back to build the
// notification itself. a id tag, b title, c text, d content image, e badge icon, f colour, g intent data.
package h.a0.a;

import android.graphics.Bitmap;

public class a {
    public String a;
    public String b;
    public String c;
    public Bitmap d;
    public int e;
    public int f;
    public b g;
}
