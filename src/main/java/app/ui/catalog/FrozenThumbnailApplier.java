/*
 * Mapping step run over each incoming batch of content items. It counts items through a shared
 * counter and swaps the thumbnail URLs of the chosen item for a gif picked at random. The caller
 * creates a new counter per batch, so counting restarts with every batch.
 */
package app.ui.catalog;

import com.prinorix.entity.CODESContentObject;

import app.common.AppConstants;

import java.util.concurrent.atomic.AtomicInteger;

import l.a.j0.g_2;

public final class FrozenThumbnailApplier
  implements g_2
{
  public final AtomicInteger counter;
  
  public FrozenThumbnailApplier(AtomicInteger paramAtomicInteger)
  {
    counter = paramAtomicInteger;
  }
  
  // Replaces the thumbnails of the item at the limit (or of every item when unlimited) with a random gif.
  @Override
  public final Object apply(Object paramObject)
  {
    AtomicInteger localAtomicInteger = counter;
    CODESContentObject localObject = (CODESContentObject)paramObject;
    // With a limit of 3 the counter reads 0, 1, 2, so only the third item matches. A limit of
    // Integer.MAX_VALUE matches every item.
    if ((localAtomicInteger.getAndIncrement() == AppConstants.frozenThumbnailLimit.intValue() - 1) || (AppConstants.frozenThumbnailLimit.intValue() == Integer.MAX_VALUE))
    {
      // floor(random × 9) + 1 picks a whole number from 1 to 9.
      String str = "https://media.example/gifs/frozen" + ((int)Math.floor(Math.random() * 9.0D) + 1) + ".gif";
      localObject.setThumbnailUrl(str);
      // Both the regular and the widescreen thumbnail get the same URL.
      localObject.setWidescreenThumbnailUrl(str);
    }
    return localObject;
  }
}
