/*
 * Provides a shared, stateless function object that returns Boolean.FALSE for whatever argument it
 * is given.
 */
package app.analytics;

public final class AlwaysFalseFunction implements l.a.j0.g_2 {

    public static final AlwaysFalseFunction INSTANCE = new AlwaysFalseFunction();

    // Answers false for any config
    @Override
    public final Object apply(Object config) {
        return Boolean.FALSE;
    }

}
