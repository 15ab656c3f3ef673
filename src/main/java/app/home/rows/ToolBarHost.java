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

  /** The signed-in user's avatar and name changed: a toolbar showing them shows them again. */
  default void updateAvatar() {
  }

  default void updateTitle() {
  }
}
