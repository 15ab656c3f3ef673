/*
 * Function that returns whether its input, cast to String, equals the expected string; a null
 * expected string yields false.
 */
package app.home.rows;

import l.a.j0.g_2;

public final class StringEqualsPredicate implements g_2 {
  public final String expected;

  public StringEqualsPredicate(String expected) {
    this.expected = expected;
  }

  @Override
  public final Object apply(Object value) {
    return ((String)value).equals(expected);
  }
}
