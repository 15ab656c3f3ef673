/*
 * Closes each playback result it receives; one shared stateless instance serves every caller.
 */
package app.config;

import l.a.j0.d;

public final class ResultCloseConsumer implements d {

  public static final ResultCloseConsumer INSTANCE = new ResultCloseConsumer();

  @Override
  public void accept(Object o) {
    ((VastRepository.PlaybackResult) o).close();
  }

}
