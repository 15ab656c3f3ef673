/*
 * Click handler for a download's delete control; it forwards the content captured when the row was
 * bound to the holder's listener.
 */
package app.ui.catalog;

import android.view.View;

import com.prinorix.storage.StoredContent;

/** Asks to delete the download. */
public final class DeleteClickListener implements View.OnClickListener {
    public final DownloadsAdapter.DownloadEpisodeViewHolder holder;
    public final StoredContent content;

    public DeleteClickListener(DownloadsAdapter.DownloadEpisodeViewHolder holder, StoredContent content) {
        this.holder = holder;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time; with none set, the click does nothing.
        if (holder.listener != null) {
            holder.listener.onDeleteDownload(content);
        }
    }
}
