/*
 * Click handler for one row of the asset options list. On a click it asks the player view behind
 * the holder's listener to show this row's assets option, then hides the extended controls.
 */
package app.ui.catalog;

import android.view.View;

import com.prinorix.entity.assets.AssetsOptions;
import com.prinorix.video.PlayerView;

import app.player.controls.ControlsBridge;
import app.player.controls.ExtendedControlsView;

public final class AssetOptionClickListener
  implements View.OnClickListener
{
  public final AssetOptionsAdapter.AssetOptionViewHolder holder;
  public final AssetsOptions option;
  
  public AssetOptionClickListener(AssetOptionsAdapter.AssetOptionViewHolder paramAssetOptionViewHolder, AssetsOptions paramAssetsOptions)
  {
    holder = paramAssetOptionViewHolder;
    option = paramAssetsOptions;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    AssetOptionsAdapter.AssetOptionViewHolder localHolder = holder;
    AssetsOptions localAssetsOptions = option;
    AssetOptionsAdapter.AssetsOptionsListener localAssetsOptionsListener = localHolder.listener;
    // With no listener the click is ignored. The option may be null when the adapter bound a
    // position outside its list.
    if (localAssetsOptionsListener != null)
    {
      // The listener must be a ControlsBridge and its view's aspectListener a PlayerView, or these
      // casts throw.
      ExtendedControlsView localControls = ((ControlsBridge)localAssetsOptionsListener).view;
      ((PlayerView)localControls.aspectListener).showAssetsOptions(localAssetsOptions);
      // Hiding comes after the options are shown, so the controls close once the player has taken
      // the request.
      localControls.hide();
    }
  }
}
