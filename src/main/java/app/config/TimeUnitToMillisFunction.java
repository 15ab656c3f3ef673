/*
 * Converts an Integer count in the captured TimeUnit to milliseconds as a boxed Long, so 3 with
 * SECONDS gives 3000.
 */
package app.config;

import java.util.concurrent.TimeUnit;

import l.a.j0.g_2;

public final class TimeUnitToMillisFunction implements g_2
{
    public final TimeUnit unit;
    
    public TimeUnitToMillisFunction(final TimeUnit unit) {
        this.unit = unit;
    }
    
    @Override
    public final Object apply(final Object intValue) {
        return this.unit.toMillis(((Integer)intValue));
    }
}
