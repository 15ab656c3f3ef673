/*
 * Maps an AppTheme to its background value for the fragment's context, which
 * SectionFragment.onViewCreated reads as a String color for the banner gradient.
 */
package app.home.rows;

import app.config2.AppTheme;

import l.a.j0.g_2;

public final class InitialConfigCallback implements g_2 {
  public final SectionFragment fragment;

  public InitialConfigCallback(SectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object apply(Object o) {
    SectionFragment sectionFragment = (SectionFragment) this.fragment;
    return ((AppTheme) o).getAppBackgroundForDevice(sectionFragment.getContext());
  }
}
