package app.home.rows;

import androidx.lifecycle.Observer;

import com.prinorix.app.App;

import app.config2.ConfigSection;

/**
 * Loads the rows again when the section of the main view model changes; that section is where the
 * main screen's navigation is now, and its nav items are the toolbar's buttons.
 */
public final class ConfigSectionObserver implements Observer {
  public final SectionFragment fragment;

  public ConfigSectionObserver(SectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object o) {
    if (o != null) {
      App.instance.services.navigation().currentSectionId = ((ConfigSection) o).getSection();
      if (fragment.toolBar != null) {
        fragment.toolBar.setNavigation(((ConfigSection) o).getNav());
      }
    }
    fragment.loadRows();
  }
}
