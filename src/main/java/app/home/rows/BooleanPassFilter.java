/*
 * Passes a value only when it is a Boolean true; any other type fails the cast and throws.
 */
package app.home.rows;

import l.a.j0.n_2;

public final class BooleanPassFilter implements n_2 {
  public static final BooleanPassFilter INSTANCE = new BooleanPassFilter();

  @Override
  public final boolean test(Object value) {
    return (Boolean) value;
  }
}
