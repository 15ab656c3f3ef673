/*
 * Click handler for the poster of ShowAssetsInfoFragment; each click opens or closes the info
 * overlay through toggleInfo.
 */
package app.tv.show.assets;

import android.view.View;

public final class ShowImageClick implements View.OnClickListener {
    public final ShowAssetsInfoFragment owner;

    public ShowImageClick(ShowAssetsInfoFragment showAssetsInfoFragment) {
        this.owner = showAssetsInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        this.owner.toggleInfo();
    }
}
