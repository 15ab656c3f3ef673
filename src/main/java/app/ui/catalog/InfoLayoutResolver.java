/*
 * Row layout resolver that always gives the info layout, whatever content object or display
 * options it receives.
 */
package app.ui.catalog;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import java.util.Map;

public final class InfoLayoutResolver
  implements RowPresenter.LayoutResolver
{
  /**
   * One shared object serves every call, since the resolver keeps no state.
   */
  public static final InfoLayoutResolver INSTANCE = new InfoLayoutResolver();
  
  @Override
  public final RowPresenter.LayoutType resolveLayout(CODESContentObject paramCODESContentObject, ContentDisplayOptions paramContentDisplayOptions)
  {
    Map<ObjectType, RowPresenter.LayoutResolver> resolvers = RowPresenter.resolvers;
    return RowPresenter.LayoutType.INFO;
  }
}
