/*
 * Ignores its input and passes only while the owner fragment's parent fragment is a
 * SectionFragment.
 */
package app.home.rows;

import l.a.j0.n_2;

public final class ParentTabFilter implements n_2 {
  public final BaseSectionFragment owner;

  public ParentTabFilter(BaseSectionFragment owner) {
    this.owner = owner;
  }

  @Override
  public final boolean test(Object value) {
    return owner.getParentFragment() instanceof SectionFragment;
  }
}
