package app.core.ui;

/** True for a back stack entry name equal to the given name. */
public final class NameMatches implements l.a.j0.n_2 {
    public final String name;

    public NameMatches(final String name) {
        this.name = name;
    }

    @Override
    public final boolean test(Object o) {
        return ((String) o).equals(name);
    }
}
