package app.ui.catalog;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;

import app.common.AppConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import l.a.k0.i_2;
import l.a.k0.d0;
import l.a.k0.p2;
import l.a.k0.d2;

/**
 * Base adapter over a flat item list, with an optional trailing footer row that has no backing
 * item.
 */
public abstract class ContentListAdapter<VH extends RecyclerView.ViewHolder>
  extends RecyclerView.Adapter<VH>
{
  public boolean hasFooter = false;
  public int itemOffset = 0;
  public List<CODESContentObject> items = new ArrayList();
  public ContentListAdapter.ItemSelectionListener listener;
  // How many items the loaded pages brought, kept ones or not.
  public int loadedCount = 0;
  
  public void addItems(Collection<CODESContentObject> paramCollection)
  {
    // A limit of zero or less leaves the items untouched. The counter is created on each call, so
    // the limit counts positions within this batch, not within the whole list.
    if (AppConstants.frozenThumbnailLimit.intValue() > 0)
    {
      AtomicInteger localCounter = new AtomicInteger(0);
      p2 localStream = k.c.y.a.w1(paramCollection);
      FrozenThumbnailApplier localApplier = new FrozenThumbnailApplier(localCounter);
      p2 localMapped = ((d2)localStream).d(localApplier);
      i_2 localCollector = d0.c();
      paramCollection = (Collection)((d2)localMapped).g(localCollector);
    }
    items.addAll(paramCollection);
  }
  
  /** Adds a loaded page's items after those of the pages before (a refresh clears them first). */
  public void setItems(List<? extends CODESObject> paramList)
  {
    List<CODESContentObject> localItems = new ArrayList();
    for (CODESObject localObject : paramList) {
      if (localObject instanceof CODESContentObject) {
        localItems.add((CODESContentObject)localObject);
      }
    }
    addItems(localItems);
  }

  public CODESContentObject getItem(int paramInt)
  {
    // Returns null for any position outside the list, including the footer position.
    if ((paramInt >= 0) && (paramInt < items.size())) {
      return (CODESContentObject)items.get(paramInt);
    }
    return null;
  }
  
  @Override
  public int getItemCount()
  {
    // The footer adds one row beyond the items; size() leaves it out.
    if (hasFooter) {
      return items.size() + 1;
    }
    return items.size();
  }
  
  // The position right after the last item is the footer row.
  @Override
  public int getItemViewType(int paramInt)
  {
    if (paramInt == items.size()) {
      return 2;
    }
    return 1;
  }
  
  public int size()
  {
    return items.size();
  }
  
  public static abstract interface ItemSelectionListener {}

  /** Gets the clicks on the items. */
  public interface Listener extends ItemSelectionListener, RowClickListener {}

  /** Gets the item that became the selected one. */
  public interface OnContentSelectedListener extends ItemSelectionListener {
    void onContentSelected(CODESContentObject content);
  }
}
