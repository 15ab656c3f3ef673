/*
 * Search screen built on RowsFragment: a SearchSectionView supplies the search bar, result rows
 * and footer, and this fragment sends queries through the app's request queue with a
 * SearchResponseHandler. A query passed in the arguments is held as pending and sent on the next
 * onResume; in that case the search view starts without keyboard focus-readiness. Between onResume
 * and onPause the fragment is registered on the EventBus so footer events reach the section view.
 * The current results item's overlay is reset on resume and restored on pause.
 */
package tv.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.app.App;
import com.otty.androidtv.R;

import app.config.ConfigLoader;
import app.config2.AppTheme;
import app.config2.ConfigSection;
import app.core.events.footer.FooterUpdateEvent;
import app.network.RequestExecutor;
import app.network.RequestQueue;
import app.tv.style.TextStyleProvider;
import app.ui.helpers.AppUtils;
import app.core.ui.items.SearchResultsItem;
import app.home.rows.RowsFragment;
import app.common.AppConstants;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends RowsFragment implements SearchSectionView.SearchCallback {
    /**
     * Fixed at 0 in the static block.
     */
    public static final int SEARCH_TYPE;
    public String query;
    public String filter;
    public ImageView preBlurredBackground;
    public TextView emptyView;
    /**
     * Holds the SearchSectionView created in onCreate; view and lifecycle methods cast it back, so
     * they rely on onCreate having run.
     */
    public SearchDelegate searchView;
    /**
     * Set from the theme's hidden-blurred-background flag, false when unset; when true the
     * pre-blurred background image is hidden.
     */
    public boolean restrictContent;
    /**
     * True when the arguments carried a non-empty query that has not been searched yet; onResume
     * clears it before searching.
     */
    public boolean pendingSearch = false;
    /**
     * Starts false; SearchVisibilityListener only sets it to true, and SearchKeyListener reads it
     * through isSearchShown.
     */
    public boolean searchShown = false;
    /**
     * Pending timer that shows the empty view later; SearchVisibilityListener cancels and replaces
     * it on each update.
     */
    public Timer hideTimer = null;
    public VisibilityCallback visibilityCallback = new SearchVisibilityListener(this);

    static {
        SEARCH_TYPE = 0;
    }

    public interface VisibilityCallback {
    }

    @Override
    public boolean isSearchShown() {
        return this.searchShown;
    }

    @Override
    public void onQuerySubmitted(String str) {
        performSearch(str);
    }

    /**
     * Takes the app's current item and keeps it only as a SearchResultsItem by passing it through
     * ResultItemPredicate and ResultItemCast.
     */
    public final l.a.t_2<SearchResultsItem> searchResults() {
        return l.a.t_2.g(App.instance.services.getCurrentItem()).a(ResultItemPredicate.INSTANCE).f(ResultItemCast.INSTANCE);
    }

    public final void performSearch(String str) {
        this.query = str;
        // For a null or empty query the method stops after storing it, so progress and rows are
        // left as they were.
        if (this.query != null && !this.query.isEmpty()) {
            showProgress();
            clearRows();
            String str2 = (String) l.a.t_2.h(this.section).f(ConfigSection::getSection).a;
            // When the configured section name resolves to null, "search" is used; for example
            // query "news" with a null filter becomes search("news", null, "search", handler).
            if (str2 == null) {
                str2 = "search";
            }
            RequestQueue requestQueue = App.instance.services.requestQueue;
            String str3 = this.query;
            String str4 = this.filter;
            SearchResponseHandler handler = new SearchResponseHandler(this);
            ((RequestExecutor) requestQueue).search(str3, str4, str2, handler);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.restrictContent = ((Boolean) this.configSettings.f(AppTheme::isBlurredBackgroundHidden).j(Boolean.FALSE)).booleanValue();
        if (getArguments() != null) {
            this.query = getArguments().getString("param_key");
            // An empty "param_key" value counts as no query, so nothing is pending and the field
            // opens focus-ready.
            if (this.query != null && this.query.length() > 0) {
                this.pendingSearch = true;
            }
            this.filter = getArguments().getString("param_filter");
        }
        // The title shows whenever a filter was passed, and otherwise only when titles are not
        // hidden app-wide.
        this.enableTitle = !TextUtils.isEmpty(this.filter) || !AppConstants.isTitleHidden();
        // true ^ pendingSearch equals !pendingSearch: with a pending query the keyboard is not
        // armed yet, and FocusSearchRunnable's 100 ms timer arms it later.
        this.searchView = new SearchSectionView(this, true ^ this.pendingSearch, this.query);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The section view inflates the whole layout; the background image and empty view below
        // are looked up in that tree.
        View onCreateView = ((SearchSectionView) this.searchView).createView(layoutInflater, viewGroup, bundle);
        this.title = getString(R.string.search);
        this.preBlurredBackground = (ImageView) onCreateView.findViewById(R.id.preBlurredBackground);
        if (this.restrictContent) {
            this.preBlurredBackground.setVisibility(View.GONE);
        }
        this.emptyView = (TextView) onCreateView.findViewById(R.id.emptyView);
        this.emptyView.setText(R.string.no_content_search);
        TextView emptyView = this.emptyView;
        TextStyleProvider.TextStyle textStyle = App.instance.services.getTextStyles().getDefaultStyle();
        emptyView.setTypeface(textStyle.typeface);
        Integer defaultTextSize = AppConstants.DEFAULT_TEXT_SIZE;
        emptyView.setTextSize(textStyle.textSize);
        emptyView.setTextColor(this.textColor);
        // ConfigLoader.applyTextStyle runs after typeface, size and colour are set, so whatever it
        // applies comes last.
        ConfigLoader.applyTextStyle(emptyView);
        setupToolBar(onCreateView);
        return onCreateView;
    }

    /**
     * Runs on the main thread for events such as those PostContentEvent posts, and is delivered
     * only while registered, between onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFooterUpdate(FooterUpdateEvent event) {
        SearchDelegate searchDelegate = this.searchView;
        if (searchDelegate instanceof SearchSectionView) {
            ((SearchSectionView) searchDelegate).updateFooter(event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here keeps footer events away from a paused fragment; onResume registers
        // again.
        EventBus.getDefault().unregister(this);
        AppUtils.hideKeyboard(((SearchSectionView) this.searchView).searchField);
        // While paused, an overlay results item gets back its stored offset and visible
        // background; onResume undoes this.
        Object item = searchResults().a;
        if (item != null) {
            SearchResultsItem resultsItem = (SearchResultsItem) item;
            if (resultsItem.overlay) {
                resultsItem.applyOffset(resultsItem.offset);
                resultsItem.backgroundView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirror of onPause: while this screen shows, an overlay results item sits at offset 0
        // with its background hidden.
        Object item = searchResults().a;
        if (item != null) {
            SearchResultsItem resultsItem = (SearchResultsItem) item;
            if (resultsItem.overlay) {
                resultsItem.applyOffset(0);
                resultsItem.backgroundView.setVisibility(View.GONE);
            }
        }
        EventBus.getDefault().register(this);
        if (this.pendingSearch && this.query != null && this.query.length() > 0) {
            // The flag is cleared before searching, so a later resume does not repeat the argument
            // query.
            this.pendingSearch = false;
            performSearch(this.query);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SearchSectionView searchSectionView = (SearchSectionView) this.searchView;
        // FocusSearchRunnable runs on the rows' UI-thread queue 200 ms after the view exists,
        // after createView has set the first selection.
        searchSectionView.rows.postDelayed(new FocusSearchRunnable(searchSectionView), 200L);
    }
}
