/*
 * Accepts only cues whose type is exactly "user_interaction"; a null type is rejected rather than
 * throwing.
 */
package app.config;

import com.prinorix.entity.cues.Cue;

import l.a.j0.n_2;

public final class UserInteractionCueFilter implements n_2 {

  public static final UserInteractionCueFilter INSTANCE = new UserInteractionCueFilter();

  @Override
  public boolean test(Object o) {
    Cue cue = (Cue) o;
    return "user_interaction".equals(cue.getCueType());
  }

}
