package app.home.rows;

import l.a.j0.d;

/**
 * Writes the adapter's selected position into scroller.a_4. The value must be an Integer, or the
 * cast throws.
 */
public final class SelectedPositionConsumer implements d {
  public final BaseSectionFragment fragment;

  public SelectedPositionConsumer(BaseSectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object o) {
    BaseSectionFragment baseSectionFragment = (BaseSectionFragment) this.fragment;
    baseSectionFragment.scroller.a_4 = (Integer) o;
  }
}
