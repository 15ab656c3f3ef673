/*
 * Hands a clicked download thumbnail's stored content to the listener of the view holder it was
 * built with.
 */
package app.ui.catalog;

import android.view.View;

import com.prinorix.storage.StoredContent;

/** Selects the download whose thumbnail was clicked. */
public final class ThumbnailClickListener implements View.OnClickListener {
    public final DownloadsAdapter.DownloadEpisodeViewHolder holder;
    public final StoredContent content;

    public ThumbnailClickListener(DownloadsAdapter.DownloadEpisodeViewHolder holder, StoredContent content) {
        this.holder = holder;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        // When the holder has no listener, the click does nothing.
        if (holder.listener != null) {
            holder.listener.onDownloadSelected(content);
        }
    }
}
