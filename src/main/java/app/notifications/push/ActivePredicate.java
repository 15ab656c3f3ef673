package app.notifications.push;

import com.prinorix.app.App;

/** True once the app has finished its initialization, so its services can send requests. */
public final class ActivePredicate implements l.a.j0.n_2<Object> {
    public static final ActivePredicate instance = new ActivePredicate();

    @Override
    public final boolean test(Object component) {
        return App.instance.initialized.get();
    }
}
