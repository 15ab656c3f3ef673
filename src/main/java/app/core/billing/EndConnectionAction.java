package app.core.billing;

/**
 * Closes the Play Billing client's connection to the store (the main screen does this when it is
 * destroyed).
 */
public final class EndConnectionAction implements l.a.j0.d<Object> {
    public static final EndConnectionAction INSTANCE = new EndConnectionAction();

    @Override
    public void accept(Object client) {
        ((i.c.a.a.b) client).endConnection();
    }
}
