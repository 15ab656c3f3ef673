/*
 * Rejects a cue only when it is marked to be ignored for premium and the user is premium; every
 * other combination passes.
 */
package app.config;

import com.prinorix.entity.cues.Cue;

import l.a.j0.n_2;

public final class PremiumCueFilter implements n_2 {

  public final boolean premiumUser;

  public PremiumCueFilter(boolean premiumUser) {
    this.premiumUser = premiumUser;
  }

  @Override
  public boolean test(Object o) {
    Cue cue = (Cue) o;
    return !cue.shouldIgnoreForPremium() || !premiumUser;
  }

}
