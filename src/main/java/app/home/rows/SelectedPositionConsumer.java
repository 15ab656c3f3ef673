package app.home.rows;

import l.a.j0.d;

/**
 * Writes the adapter's selected position into the scroller's target position. The value must be an Integer, or the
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
    baseSectionFragment.scroller.setTargetPosition((Integer) o);
  }
}
