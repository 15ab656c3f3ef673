/*
 * Stateless shared mapper that takes the main activity and returns the payment profile title
 * string resolved from that activity's resources.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;
import com.otty.androidtv.R;

import l.a.j0.g_2;

public final class PaymentTitleMapper implements g_2 {
    public static final PaymentTitleMapper instance = new PaymentTitleMapper();

    @Override
    public final Object apply(Object o) {
        return ((CODESMainActivity) o).getString(R.string.payment_profile_title);
    }
}
