/*
 * Completion hook for VAST processing that passes the captured item list and processing state,
 * with the cancellation flag, back to the repository's handleProcessed.
 */
package app.config;

import java.util.List;

public final class VastAdCallback implements VastRepository.VastDoneCallback {

  public final VastRepository owner;
  public final List items;
  public final VastRepository.ProcessingState listener;

  public VastAdCallback(
      VastRepository owner,
      List items,
      VastRepository.ProcessingState listener
  ) {
    this.owner = owner;
    this.items = items;
    this.listener = listener;
  }

  @Override
  public void onComplete(boolean wasCancelled) {
    owner.handleProcessed(items, listener, wasCancelled);
  }

}
