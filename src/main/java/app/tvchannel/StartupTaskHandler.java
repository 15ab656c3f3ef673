package app.tvchannel;

import app.network.RequestExecutor;

/** Runs one startup task on the request executor the channel updater has just made. */
public final class StartupTaskHandler implements l.a.j0.d {
    public final RequestExecutor queue;

    public StartupTaskHandler(RequestExecutor queue) {
        this.queue = queue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object task) {
        ((l.a.j0.d) task).accept(queue);
    }
}
