package app.views;

import l.a.j0.b;

/** Two values under one parameter name while sorting: the later one is kept. */
public final class SortedQueryMergeFunction implements b<String, String, String> {
    public static final SortedQueryMergeFunction INSTANCE = new SortedQueryMergeFunction();

    @Override
    public String a(String first, String second) {
        return second;
    }
}
