package app.player.log;

import i.l.a.c.a4.t_2;
import i.l.a.c.a4.u_2;
import i.l.a.c.f4.g0;

/**
 * Logs each DRM session callback with the seconds since this logger was created, so all timestamps
 * are relative to its construction.
 */
public class DrmEventLogger extends ElapsedTimer implements u_2 {

    @Override
    public void B(int index, g0.b periodId) {
        v.a.a.d.g("drmKeysRemoved [" + elapsedText() + "]", new Object[0]);
    }

    @Override
    public void F(int index, g0.b periodId) {
        v.a.a.d.g("drmKeysLoaded [" + elapsedText() + "]", new Object[0]);
    }

    @Override
    public void H(int index, g0.b periodId, int state) {
        v.a.a.d.g("drmSessionAcquired [" + elapsedText() + "]", new Object[0]);
    }

    @Override
    public void I(int index, g0.b periodId) {
        v.a.a.d.a("drmSessionReleased [" + elapsedText() + "]", new Object[0]);
    }

    @Override
    public void K(int index, g0.b periodId) {
        v.a.a.d.g("drmKeysRestored [" + elapsedText() + "]", new Object[0]);
    }

    @Override
    public void C(int index, g0.b periodId) {
        // This callback is not logged; it forwards to t_2.a with this logger.
        t_2.a(this, index, periodId);
    }

    @Override
    public void v(int index, g0.b periodId, Exception error) {
        v.a.a.d.e(error, "internalError [ %s, %s]", elapsedText(), "drmSessionManagerError");
    }

}
