package app.featured;

import android.view.View;

import app.ui.images.AvatarLoader;

/** Hides the EPG row's channel picture when it could not be loaded. */
public final class RowImageCallback implements AvatarLoader.Listener {
    public final RowListFragment owner;

    public RowImageCallback(RowListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onImageLoaded(boolean loaded) {
        if (owner.epgImageContainer != null) {
            owner.epgImageContainer.setVisibility(loaded ? View.VISIBLE : View.GONE);
        }
    }
}
