/*
 * Click handler installed on the open info overlay of ShowAssetsInfoFragment; the click calls
 * toggleInfo, which closes the overlay.
 */
package app.tv.show.assets;

import android.view.View;

public final class ShowsInfoClick implements View.OnClickListener {
    public final ShowAssetsInfoFragment owner;

    public ShowsInfoClick(ShowAssetsInfoFragment showAssetsInfoFragment) {
        this.owner = showAssetsInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        this.owner.toggleInfo();
    }
}
