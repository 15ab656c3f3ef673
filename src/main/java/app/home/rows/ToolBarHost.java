package app.home.rows;

/**
 * The activity implements this. Fragments reach it through getToolBarHost and skip the call when
 * it is absent.
 */
public interface ToolBarHost {
  void openMenu();
  void closeMenu();
  void refresh();
  void reset();
}
