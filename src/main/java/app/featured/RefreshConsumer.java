/*
 * Closes the menu of the given ToolBarHost; one stateless shared INSTANCE serves every caller.
 */
package app.featured;

import app.home.rows.ToolBarHost;

import l.a.j0.d;

public final class RefreshConsumer implements d<ToolBarHost> {
    public static final RefreshConsumer INSTANCE = new RefreshConsumer();

    @Override
    public final void accept(final ToolBarHost toolBarHost) {
        toolBarHost.closeMenu();
    }
}
