/*
 * RecyclerView adapter for the asset options list, with one row per entry of options, each showing
 * a menu icon inside a rounded layout. The listener given to the constructor is copied into each
 * holder when the holder is created. Binding attaches an AssetOptionClickListener that captures
 * the holder and that row's option, which is how a click reaches the player.
 */
package app.ui.catalog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.assets.AssetsOptions;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.otty.androidtv.R;

import app.config.ConfigManager;
import app.outline.Outline;
import app.ui.images.AvatarLoader;

import java.util.ArrayList;
import java.util.List;

public class AssetOptionsAdapter
  extends RecyclerView.Adapter<AssetOptionsAdapter.AssetOptionViewHolder>
{
  public AssetsOptionsListener listener;
  /**
   * Rows in display order: row i shows entry i, and getItemCount is read straight from this list.
   */
  public List<AssetsOptions> options = new ArrayList();
  
  public AssetOptionsAdapter(AssetsOptionsListener paramAssetsOptionsListener)
  {
    listener = paramAssetsOptionsListener;
  }
  
  @Override
  public int getItemCount()
  {
    return options.size();
  }
  
  @Override
  public void onBindViewHolder(AssetOptionViewHolder paramAssetOptionViewHolder, int paramInt)
  {
    AssetsOptions localAssetsOptions = null;
    // A position outside the list binds a null option, which the click listener then passes on as
    // it is.
    if ((paramInt >= 0) && (paramInt < options.size())) {
      localAssetsOptions = (AssetsOptions)options.get(paramInt);
    }
    // Every row gets the same icon, because nothing from the option itself is drawn here.
    paramAssetOptionViewHolder.mThumbnail.setImageResource(R.drawable.ic_baseline_menu_24);
    paramAssetOptionViewHolder.mLayout.setOnClickListener(new AssetOptionClickListener(paramAssetOptionViewHolder, localAssetsOptions));
  }
  
  @Override
  public AssetOptionViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    AssetOptionViewHolder localHolder = new AssetOptionViewHolder(Outline.inflateLayout(paramViewGroup, R.layout.item_row_asset_options, paramViewGroup, false));
    // The listener is copied at creation, so replacing the adapter's listener later does not reach
    // holders that already exist.
    localHolder.listener = listener;
    return localHolder;
  }
  
  public static class AssetOptionViewHolder
    extends RecyclerView.ViewHolder
  {
    public AssetsOptionsListener listener;
    public AvatarLoader mImageLoader;
    public RoundRectLayout mLayout;
    public ImageView mThumbnail;
    
    public AssetOptionViewHolder(View paramView)
    {
      super(paramView);
      ConfigManager.getDisplayConfig();
      mImageLoader = App.instance.services.imageLoader();
      mLayout = ((RoundRectLayout)paramView.findViewById(R.id.item_layout));
      mThumbnail = ((ImageView)paramView.findViewById(R.id.image));
      // FIT_CENTER scales the icon to fit the image view without cropping it.
      mThumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
  }
  
  /**
   * Marker interface with no methods. The click listener casts it to ControlsBridge, so whatever
   * is passed here must be of that type.
   */
  public static abstract interface AssetsOptionsListener {}
}
