/*
 * Maps any input to the fragment's own adapter cast to SelectableContentAdapter, ignoring the
 * passed value; BaseSectionFragment.adapterOptional uses it to reach that adapter.
 */
package app.home.rows;

import app.ui.catalog.SelectableContentAdapter;

import l.a.j0.g_2;

public final class SelectableAdapterMapper implements g_2 {
  public final BaseSectionFragment fragment;

  public SelectableAdapterMapper(BaseSectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object apply(Object o) {
    BaseSectionFragment baseSectionFragment = (BaseSectionFragment) this.fragment;
    return (SelectableContentAdapter) baseSectionFragment.adapter;
  }
}
