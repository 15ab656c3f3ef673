/*
 * Marks each content object as coming from launch parameters and sets the modifier when one was
 * given; the same mutated instance is returned.
 */
package app.config;

import com.prinorix.entity.CODESContentObject;

import l.a.j0.g_2;

public final class LaunchParamsMapper implements g_2 {

  public final String modifier;

  public LaunchParamsMapper(String modifier) {
    this.modifier = modifier;
  }

  @Override
  public Object apply(Object o) {
    CODESContentObject s = (CODESContentObject) o;
    s.setFromLaunchParameters(true);
    // A null or empty modifier leaves the object's existing modifier untouched.
    if (modifier != null && modifier.length() > 0) {
      s.setModifier(modifier);
    }

    return s;
  }

}
