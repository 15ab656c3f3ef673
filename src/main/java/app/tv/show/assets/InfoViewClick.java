/*
 * Click handler for the info button of ShowAssetsInfoFragment; each click opens or closes the info
 * overlay through toggleInfo.
 */
package app.tv.show.assets;

import android.view.View;

public final class InfoViewClick implements View.OnClickListener {
    public final ShowAssetsInfoFragment owner;

    public InfoViewClick(ShowAssetsInfoFragment showAssetsInfoFragment) {
        this.owner = showAssetsInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        this.owner.toggleInfo();
    }
}
