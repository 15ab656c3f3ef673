/*
 * Turns a VastRepository into a Boolean that is true when its counter's C() value is above zero.
 */
package app.offering.ui;

import app.config.VastRepository;

import l.a.j0.g_2;
import l.a.k0.d2;

public final class HasWatchedFunction implements g_2 {

    public static final HasWatchedFunction INSTANCE = new HasWatchedFunction();

    @Override
    public final Object apply(Object obj) {
        // The input must be a VastRepository and its counter a d2, or the casts throw
        // ClassCastException.
        return ((d2) ((VastRepository) obj).getCounter()).C() > 0L;
    }
}
