/*
 * Holds an ExtendedControlsView as an assets-options listener for AssetOptionsAdapter and adds no
 * callbacks of its own.
 */
package app.player.controls;

import app.ui.catalog.AssetOptionsAdapter;

public final class ControlsBridge implements AssetOptionsAdapter.AssetsOptionsListener {
    public final ExtendedControlsView view;

    public ControlsBridge(ExtendedControlsView viewControlsView) {
        this.view = viewControlsView;
    }

}
