/*
 * When run, sets the owner section's rows layout scroll duration to 300.
 */
package app.home.rows;

public final class ScrollDelayTask implements Runnable {
  public final SectionFragment owner;

  public ScrollDelayTask(SectionFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.rowsLayout.scrollDuration = 300;
  }
}
