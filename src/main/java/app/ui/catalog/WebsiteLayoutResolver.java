/*
 * Picks the website row layout from the display options alone; the content object argument is not
 * read.
 */
package app.ui.catalog;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import java.util.Map;

public final class WebsiteLayoutResolver
  implements RowPresenter.LayoutResolver
{
  public static final WebsiteLayoutResolver INSTANCE = new WebsiteLayoutResolver();
  
  @Override
  public final RowPresenter.LayoutType resolveLayout(CODESContentObject paramCODESContentObject, ContentDisplayOptions paramContentDisplayOptions)
  {
    Map<ObjectType, RowPresenter.LayoutResolver> resolvers = RowPresenter.resolvers;
    // The title flag is the only option consulted, so showcase or progress settings do not change
    // website rows.
    if (paramContentDisplayOptions.showTitle) {
      return RowPresenter.LayoutType.WEBSITE_WITH_DETAILS;
    }
    return RowPresenter.LayoutType.WEBSITE;
  }
}
