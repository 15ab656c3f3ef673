/*
 * A runnable that makes the owning section fragment select the position its scroller is heading
 * to. An IllegalArgumentException from that selection is logged and dropped.
 */
package app.home.rows;

import timber.log.Timber;

public final class DeferredUpdateTask implements Runnable {
  public final BaseSectionFragment owner;

  public DeferredUpdateTask(BaseSectionFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      owner.selectPosition(owner.scroller.getTargetPosition());
    } catch (IllegalArgumentException e) {
      Timber.e(e);
    }
  }
}
