package tv.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.ui.search.SearchViewLayout;

import java.util.Timer;

import app.common.AppConstants;
import app.network.RequestExecutor;
import app.ui.helpers.AppUtils;

/**
 * The TV search screen: a search bar over rows of results. A submitted query fills one row per
 * kind of result (content, shows, and stations when the config offers station search); an empty
 * query clears the rows. When no row finds anything the empty view shows after 2 s.
 */
public class TvSearchFragment extends Fragment implements SearchViewLayout.SearchListener {
    public static final int SEARCH_TYPE = 0;

    public interface VisibilityCallback {
        void updateVisibility(boolean shown);
    }

    public SearchViewLayout searchView;
    public View loadingView;
    public TextView emptyView;
    public ViewGroup rows;
    public String query;
    public String filter;
    /** Set once a row of the current search found something. */
    public boolean searchShown = false;
    public Timer hideTimer = null;
    public VisibilityCallback visibilityCallback = new VisibilityTracker(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            query = getArguments().getString("param_key");
            filter = getArguments().getString("param_filter");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        searchView = view.findViewById(R.id.search_view);
        loadingView = view.findViewById(R.id.search_progress);
        emptyView = view.findViewById(R.id.emptyView);
        rows = view.findViewById(R.id.rows);
        searchView.searchField.setHint(R.string.search);
        emptyView.setText(R.string.no_content_search);
        AppUtils.applyTextStyle(emptyView, App.instance.services.textStyles().getMessageStyle());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchView.searchListener = this;
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        // A query given by the opener is searched at once; a reserved one is not shown as typed.
        if (!TextUtils.isEmpty(query)) {
            if (!AppConstants.isReservedQuery(query)) {
                searchView.searchField.setText(query);
            }
            onSearch(query);
        }
        searchView.searchField.requestFocus();
    }

    @Override
    public void onSearch(String text) {
        clearResults();
        query = text;
        if (TextUtils.isEmpty(text)) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.rows, SearchTask.newInstance(new SearchTask(), text, filter, R.string.search_results));
        transaction.add(R.id.rows, SearchTask.newInstance(new ShowSearchTask(), text, null, R.string.search_shows));
        if (((RequestExecutor) App.instance.services.requestQueue).isStationSearchEnabled()) {
            transaction.add(R.id.rows, SearchTask.newInstance(new StationSearchTask(), text, null, R.string.search_stations));
        }
        transaction.commitAllowingStateLoss();
    }

    /** Removes the rows of the last search and its pending empty view. */
    public void clearResults() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        searchShown = false;
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        if (!getChildFragmentManager().getFragments().isEmpty()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment row : getChildFragmentManager().getFragments()) {
                transaction.remove(row);
            }
            transaction.commitNowAllowingStateLoss();
        }
    }

    /** A row found something: loading and the empty view go away. */
    public void onResultsShown() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new HideLoadingRunnable(this));
            getActivity().runOnUiThread(() -> emptyView.setVisibility(View.GONE));
        }
    }

    @Override
    public void onDestroyView() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        super.onDestroyView();
    }
}
