package app.home.rows;

import androidx.lifecycle.Observer;

/** Loads the rows again when the section of the main view model changes. */
public final class ConfigSectionObserver implements Observer {
  public final SectionFragment fragment;

  public ConfigSectionObserver(SectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object o) {
    fragment.loadRows();
  }
}
