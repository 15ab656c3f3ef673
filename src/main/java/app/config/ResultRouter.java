/*
 * Forwards each received playback result to the repository's handlePlaybackResult; other types
 * fail the cast.
 */
package app.config;

import l.a.j0.d;

public final class ResultRouter implements d {

  public final VastRepository manager;

  public ResultRouter(VastRepository manager) {
    this.manager = manager;
  }

  @Override
  public void accept(Object o) {
    manager.handlePlaybackResult((VastRepository.PlaybackResult) o);
  }

}
