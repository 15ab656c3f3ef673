/*
 * Keeps only inline actions that have both a link and text. A value of any other type fails the
 * cast and throws.
 */
package app.home.rows;

import com.prinorix.entity.InlineAction;

import l.a.j0.n_2;

public final class InlineActionFilter implements n_2<Object> {
  public static final InlineActionFilter INSTANCE = new InlineActionFilter();

  @Override
  public final boolean test(Object value) {
    InlineAction action = (InlineAction) value;
    return action.getLink() != null && action.getText() != null;
  }
}
