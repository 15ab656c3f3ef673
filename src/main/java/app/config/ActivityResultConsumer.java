/*
 * Holds an activity result's request code and intent until a playback result arrives, then passes
 * all three to the repository's handleActivityResult in one call.
 */
package app.config;

import android.content.Intent;

import l.a.j0.d;

public final class ActivityResultConsumer implements d {

  public final VastRepository manager;
  public final int requestCode;
  public final Intent data;

  public ActivityResultConsumer(VastRepository manager, int requestCode, Intent data) {
    this.manager = manager;
    this.requestCode = requestCode;
    this.data = data;
  }

  @Override
  public void accept(Object o) {
    // The received object must be a PlaybackResult, or the cast fails.
    manager.handleActivityResult(requestCode, data, (VastRepository.PlaybackResult) o);
  }

}
