/*
 * Chooses among the video row layouts by testing display option flags in a fixed order; the
 * content object is not read.
 */
package app.ui.catalog;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import java.util.Map;

public final class VideoLayoutResolver
  implements RowPresenter.LayoutResolver
{
  public static final VideoLayoutResolver INSTANCE = new VideoLayoutResolver();
  
  @Override
  public final RowPresenter.LayoutType resolveLayout(CODESContentObject paramCODESContentObject, ContentDisplayOptions paramContentDisplayOptions)
  {
    Map<ObjectType, RowPresenter.LayoutResolver> resolvers = RowPresenter.resolvers;
    // The first flag that is set wins, in this order: showcase, showDetails, showTitle,
    // forceOneLine, showProgress. For example, showTitle and showProgress both set give
    // VIDEO_WITH_DETAILS, and no flags give VIDEO.
    if (paramContentDisplayOptions.isShowcase()) {
      return RowPresenter.LayoutType.SHOWCASE_VIDEO;
    }
    if (paramContentDisplayOptions.showDetails) {
      return RowPresenter.LayoutType.VIDEO_COLLECTION_MODE;
    }
    if (paramContentDisplayOptions.showTitle) {
      return RowPresenter.LayoutType.VIDEO_WITH_DETAILS;
    }
    if (paramContentDisplayOptions.forceOneLine) {
      return RowPresenter.LayoutType.SIMPLE;
    }
    if (paramContentDisplayOptions.showProgress) {
      return RowPresenter.LayoutType.VIDEO_WITH_PROGRESS;
    }
    return RowPresenter.LayoutType.VIDEO;
  }
}
