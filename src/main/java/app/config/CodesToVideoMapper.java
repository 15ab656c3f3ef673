/*
 * Returns each incoming content object unchanged, typed as a Video; an input that is not a Video
 * throws ClassCastException.
 */
package app.config;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import l.a.j0.g_2;

public final class CodesToVideoMapper implements g_2 {

  public static final CodesToVideoMapper INSTANCE = new CodesToVideoMapper();

  @Override
  public Object apply(Object o) {
    return (Video) (CODESContentObject) o;
  }

}
