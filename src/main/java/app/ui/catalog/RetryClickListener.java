/*
 * Click handler for a download's retry control; it forwards the content captured when the row was
 * bound to the holder's listener.
 */
package app.ui.catalog;

import android.view.View;

import com.prinorix.storage.StoredContent;

/** Asks to download again what failed. */
public final class RetryClickListener implements View.OnClickListener {
    public final DownloadsAdapter.DownloadEpisodeViewHolder holder;
    public final StoredContent content;

    public RetryClickListener(DownloadsAdapter.DownloadEpisodeViewHolder holder, StoredContent content) {
        this.holder = holder;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time; with none set, the click does nothing.
        if (holder.listener != null) {
            holder.listener.onRetryDownload(content);
        }
    }
}
