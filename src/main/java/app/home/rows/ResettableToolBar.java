/*
 * Lets a holder reset a fragment's toolbar; SectionFragment resets its TVToolBar when bound.
 */
package app.home.rows;

public interface ResettableToolBar {
  void resetToolBar();
}
