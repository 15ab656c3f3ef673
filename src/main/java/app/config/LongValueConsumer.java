/*
 * Forwards each Long it receives to the captured VastRepository's process method, keeping no state
 * of its own.
 */
package app.config;

import l.a.j0.d;

public final class LongValueConsumer implements d
{
    public final VastRepository target;
    
    @Override
    public final void accept(final Object o) {
        this.target.process((Long)o);
    }
    
    public LongValueConsumer(final VastRepository target) {
        this.target = target;
    }
}
