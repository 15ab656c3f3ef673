/*
 * Inline-row content adapter that keeps a selected position, starting at 0, and returns the item
 * at that position.
 */
package app.ui.catalog;

import com.prinorix.entity.CODESContentObject;

import app.feed.inline.InlineRowHolder;
import timber.log.Timber;
public abstract class SelectableContentAdapter
  extends ContentListAdapter<InlineRowHolder>
{
  public int selectedPosition = 0;
  public boolean selectionLocked = false;
  
  public CODESContentObject getSelectedItem()
  {
    // Returns null when the selected position is outside the items, for example while the list is
    // still empty.
    return getItem(selectedPosition);
  }
  
  public int getSelectedPosition()
  {
    Object[] objArray = { Integer.valueOf(selectedPosition) };
    Timber.d("getSelectedPosition %s", objArray);
    return selectedPosition;
  }
}
