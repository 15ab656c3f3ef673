/*
 * Predicate bound to one expected string; a null input throws NullPointerException, and a null
 * expected never matches.
 */
package app.ui.actions;

public final class StringEqualsPredicate implements l.a.j0.n_2 {
    public final String expected;

    public StringEqualsPredicate(final String expected) {
        this.expected = expected;
    }

    @Override
    public final boolean test(Object o) {
        String s = (String) o;
        return s.equals(expected);
    }
}
