/*
 * Picks a simple row layout or its showcase variant from the display options; the content object
 * is not read.
 */
package app.ui.catalog;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import java.util.Map;

public final class ShowcaseLayoutResolver
  implements RowPresenter.LayoutResolver
{
  public static final ShowcaseLayoutResolver INSTANCE = new ShowcaseLayoutResolver();
  
  @Override
  public final RowPresenter.LayoutType resolveLayout(CODESContentObject paramCODESContentObject, ContentDisplayOptions paramContentDisplayOptions)
  {
    Map<ObjectType, RowPresenter.LayoutResolver> resolvers = RowPresenter.resolvers;
    // The showcase check comes first: options with both showcase and showTitle set give SHOWCASE,
    // and neither set gives SIMPLE.
    if (paramContentDisplayOptions.isShowcase()) {
      return RowPresenter.LayoutType.SHOWCASE;
    }
    if (paramContentDisplayOptions.showTitle) {
      return RowPresenter.LayoutType.SIMPLE_WITH_DETAILS;
    }
    return RowPresenter.LayoutType.SIMPLE;
  }
}
