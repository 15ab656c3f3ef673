/*
 * A fragment for one horizontal row of results. Its arguments carry the query, the filter and a
 * title resource. Its view starts hidden and sends the search as soon as the list exists, and the
 * answer goes through showResults. showResults fills the adapter, shows or hides the row, and
 * reports whether anything was found to the parent, which is either a TvSearchFragment or a
 * SearchFragment.
 */
package tv.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import java.util.List;

import app.config.links.DeepLinkHandler;
import app.network.ContentCallback;
import app.network.RequestExecutor;
import app.ui.catalog.ContentListAdapter;
import app.ui.catalog.RowPresenter;
import app.ui.catalog.RowState;
import app.ui.helpers.AppUtils;
import timber.log.Timber;

/**
 * One row of search results ("param_query", "param_filter"): it sends its search when its view is
 * made, shows what it finds (hidden when nothing), and tells the search screen whether it found
 * anything. Subclasses send other searches.
 */
public class SearchTask extends Fragment implements RowPresenter.Listener, ContentListAdapter.OnContentSelectedListener {
    public static final int CONTENT_TYPE = 0;
    public String query;
    public String filter;
    public int titleRes;
    public ContentListAdapter adapter;
    public TextView titleView;

    /**
     * Stores the three values under the keys onCreate reads back, and returns the same instance
     * typed as its subclass. A caller can therefore pass new ShowSearchTask() and add the result
     * as a row directly.
     */
    public static <T extends SearchTask> T newInstance(T task, String query, String filter, int titleRes) {
        Bundle bundle = new Bundle();
        bundle.putString("param_query", query);
        bundle.putString("param_filter", filter);
        bundle.putInt("param_title", titleRes);
        task.setArguments(bundle);
        return task;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments query stays null, and runSearch then sends nothing; a missing title
        // falls back to search_results.
        if (getArguments() != null) {
            query = getArguments().getString("param_query");
            filter = getArguments().getString("param_filter");
            titleRes = getArguments().getInt("param_title", R.string.search_results);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_row, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The row stays collapsed until showResults sees at least one item, so a row with no
        // results takes no space.
        view.setVisibility(View.GONE);
        titleView = view.findViewById(R.id.row_title);
        titleView.setText(titleRes);
        AppUtils.applyTextStyle(titleView, App.instance.services.textStyles().getRowTitleStyle());
        // The adapter is built for one row with a header, with this fragment as both its row
        // listener and its selection listener.
        RowState state = new RowState(null);
        state.singleRow = true;
        state.showHeader = true;
        adapter = RowPresenter.createAdapter(this, state);
        RecyclerView list = view.findViewById(R.id.itemsRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        // The search starts only after the list and adapter exist, because showResults writes into
        // the adapter.
        runSearch(0);
    }

    /** Searches the content for the query, from the start offset. */
    public void runSearch(int start) {
        // With no request queue or no query nothing is sent, so the row stays hidden and the
        // screen is never told about it.
        if (App.instance.services.requestQueue != null && query != null) {
            ((RequestExecutor) App.instance.services.requestQueue).search(query, filter, "search", this::onResponse);
        }
    }

    /**
     * A failed request, or an answer whose objects are not the expected list, is logged and
     * handled as no result. That hides the row and reports false.
     */
    public void onResponse(ContentCallback response) {
        List<CODESContentObject> found;
        try {
            found = (List<CODESContentObject>) ((DataContent<?>) response.get()).getObjects();
        } catch (DataRequestException | ClassCastException e) {
            Timber.e(e);
            found = null;
        }
        showResults(found);
    }

    /** Shows the found items, or hides the row when there are none, and reports it to the screen. */
    public void showResults(List<CODESContentObject> found) {
        boolean any = found != null && !found.isEmpty();
        // When the view is already gone the adapter is left alone, but the parent is still told
        // the outcome below.
        if (getView() != null) {
            if (any) {
                // Items are replaced rather than appended, so a second answer does not stack on
                // the first; an empty answer leaves the old items while the row is hidden.
                adapter.items.clear();
                adapter.addItems(found);
                adapter.notifyDataSetChanged();
            }
            getView().setVisibility(any ? View.VISIBLE : View.GONE);
        }
        // The result goes to the parent's visibility callback; a parent of any other type, or
        // none, hears nothing.
        Fragment host = getParentFragment();
        if (host instanceof TvSearchFragment) {
            ((TvSearchFragment) host).visibilityCallback.updateVisibility(any);
        } else if (host instanceof SearchFragment) {
            ((SearchVisibilityListener) ((SearchFragment) host).visibilityCallback).updateVisibility(any);
        }
    }

    @Override
    public void onItemClick(View view, CODESContentObject item) {
        // A null item is ignored rather than passed to the deep link handler.
        if (item != null) {
            DeepLinkHandler.openContent(item);
        }
    }

    /** The footer shows the item that became the selected one. */
    @Override
    public void onContentSelected(CODESContentObject content) {
        PostContentEvent.INSTANCE.accept(content);
    }

    @Override
    public void promptLogin(int messageResId, int cta) {
        // The listener gets this row and the call-to-action; StationSearchTask overrides this
        // method to pass a SearchLoginPromptListener instead.
        AppUtils.showLoginDialog(getActivity(), messageResId, cta, new BaseLoginPromptListener(this, cta));
    }
}
