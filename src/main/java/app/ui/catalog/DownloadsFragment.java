/*
 * Lists the device's downloads and handles the actions on each row. onViewCreated wires the
 * adapter and the empty view, then showDownloads pulls the current list from localContentManager.
 * Selecting or playing a download opens its episode through DeepLinkHandler, and deleting removes
 * it and reloads the list.
 */
package app.ui.catalog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.storage.StoredContent;

import app.config.links.DeepLinkHandler;
import timber.log.Timber;

/**
 * The downloads stored on the device (LocalContentManager) in a list: a completed one plays,
 * any one can be deleted. This build has no downloader, so a failed download is not retried.
 */
public class DownloadsFragment extends Fragment implements DownloadsAdapter.DownloadActionListener {
    public DownloadsAdapter adapter;
    public View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downloads, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new DownloadsAdapter(this);
        RecyclerView list = view.findViewById(R.id.downloadsList);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        emptyView = view.findViewById(R.id.downloadsEmpty);
        // showDownloads uses both the adapter and emptyView, so it runs only after both are set.
        showDownloads();
    }

    public void showDownloads() {
        // The adapter's whole list is replaced, so notifyDataSetChanged redraws every row.
        adapter.downloads = App.instance.services.localContentManager.getDownloads();
        adapter.notifyDataSetChanged();
        // The empty view shows only when the list is empty; the list's own visibility is never
        // changed.
        emptyView.setVisibility(adapter.downloads.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDownloadSelected(StoredContent content) {
        DeepLinkHandler.openContent(content.getEpisode());
    }

    @Override
    public void onPlayDownload(StoredContent content) {
        // Playing and selecting do the same thing: they open the stored episode.
        DeepLinkHandler.openContent(content.getEpisode());
    }

    @Override
    public void onDeleteDownload(StoredContent content) {
        App.instance.services.localContentManager.deleteDownload(content);
        // Reloading drops the deleted row and shows the empty view if it was the last one.
        showDownloads();
    }

    @Override
    public void onRetryDownload(StoredContent content) {
        Timber.w("no downloader in this build to retry %s", content.getEpisode().getId());
    }
}
