/*
 * Accepts any cue whose iteration count is nonzero, so negative counts pass and only zero is
 * rejected.
 */
package app.config;

import com.prinorix.entity.cues.Cue;

import l.a.j0.n_2;

public final class IterationCueFilter implements n_2 {

  public static final IterationCueFilter INSTANCE = new IterationCueFilter();

  @Override
  public boolean test(Object o) {
    Cue cue = (Cue) o;
    return cue.getIterations() != 0;
  }

}
