/*
 * Accepts a cue only if it is synchronous, has a nonzero iteration count and its type is not
 * "skip"; the first failing check rejects it.
 */
package app.config;

import com.prinorix.entity.cues.Cue;

import l.a.j0.n_2;

public final class ActiveCueFilter implements n_2 {

  public static final ActiveCueFilter INSTANCE = new ActiveCueFilter();

  @Override
  public boolean test(Object o) {
    Cue cue = (Cue) o;
    if (cue.isAsync()) {
      return false;
    }

    if (cue.getIterations() == 0) {
      return false;
    }

    // A null cue type throws NullPointerException here rather than being rejected.
    return !cue.getCueType().equals("skip");
  }

}
