// Stands in for the streams backport's Optional (java8.util.Optional): a = the value, b = empty().
package l.a;

import java.util.NoSuchElementException;
import java.util.function.Supplier;

import l.a.j0.g_2;
import l.a.j0.n_2;

public final class t_2<T> {
    public static final t_2<?> b = new t_2<>(null);
    public final T a;

    public t_2(T value) {
        a = value;
    }

    /** ofNullable */
    @SuppressWarnings("unchecked")
    public static <T> t_2<T> h(T value) {
        return value == null ? (t_2<T>) b : new t_2<>(value);
    }

    /** of */
    public static <T> t_2<T> g(T value) {
        if (value == null) throw new NullPointerException();
        return new t_2<>(value);
    }

    /** filter */
    @SuppressWarnings("unchecked")
    public t_2<T> a(n_2<? super T> predicate) {
        // On an empty value, null functions go unchecked here, while the backport's filter, map
        // and flatMap reject them first.
        return a == null || predicate.test(a) ? this : (t_2<T>) b;
    }

    /** map */
    @SuppressWarnings("unchecked")
    public <U> t_2<U> f(g_2<? super T, ? extends U> mapper) {
        return a == null ? (t_2<U>) b : h(mapper.apply(a));
    }

    /** flatMap */
    @SuppressWarnings("unchecked")
    public <U> t_2<U> b(g_2<? super T, ? extends t_2<? extends U>> mapper) {
        if (a == null) return (t_2<U>) b;
        t_2<? extends U> result = mapper.apply(a);
        if (result == null) throw new NullPointerException();
        return (t_2<U>) result;
    }

    /** or */
    @SuppressWarnings("unchecked")
    public t_2<T> or(Supplier<? extends t_2<? extends T>> supplier) {
        // A supplier that returns null gives null here, where the backport throws.
        return a != null ? this : (t_2<T>) supplier.get();
    }

    /** orElse */
    public T j(T other) {
        return a != null ? a : other;
    }

    /** isPresent */
    public boolean e() {
        return a != null;
    }

    /** isEmpty */
    public boolean d() {
        return a == null;
    }

    /** get */
    public T c() {
        if (a == null) throw new NoSuchElementException("No value present");
        return a;
    }
}
