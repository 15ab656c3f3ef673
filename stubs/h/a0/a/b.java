// Stands in for androidx.recommendation.app.ContentRecommendation.IntentData (androidx.recommendation is not
// served here) under the short name the code uses: a type (1 activity, 2 broadcast, 3 service), b intent,
// c request code, d options.
package h.a0.a;

import android.content.Intent;
import android.os.Bundle;

public class b {
    public int a;
    public Intent b;
    public int c;
    public Bundle d;
}
