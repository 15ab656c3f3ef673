/*
 * Builds and drives the search screen's own views: a search frame with its text field, a header
 * spacer, a TVFooter and the TVSectionLinearLayout rows. createView inflates the layout, applies
 * theme colours from the settings stream and attaches the focus, key and editor listeners, which
 * read focusReady, callback, rows and footer back from this object. SearchFragment calls
 * createView before it touches any view field and later feeds footer events to updateFooter. Row
 * focus changes go to NavigationHelper, and focusHeader returns focus to the search frame.
 */
package tv.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.ui.view.custom.tv.TVFooter;
import com.prinorix.ui.view.custom.tv.TVSectionLinearLayout;
import com.otty.androidtv.R;

import app.config.ConfigLoader;
import app.config2.AppTheme;
import app.core.events.footer.FooterUpdateEvent;
import app.tv.ui.navigation.menu.actions.NavigationHelper;
import app.common.AppConstants;

public class SearchSectionView implements SearchDelegate, TVSectionLinearLayout.NavigationListener {
    /**
     * Set in createView with selected item and firstItemIndex both 1; FocusSearchRunnable compares
     * the two.
     */
    public TVSectionLinearLayout rows;
    public FrameLayout searchView;
    public EditText searchField;
    public TVFooter footer;
    /**
     * Theme settings read by the constructor and createView; each lookup falls back to a default
     * when the value is missing.
     */
    public l.a.t_2<AppTheme> settingsStream;
    /**
     * Receives submitted queries and answers isSearchShown; the listeners skip callback work when
     * it is null.
     */
    public SearchCallback callback;
    /**
     * Whether gaining focus may show the keyboard; SearchFocusChangeListener hides it while false,
     * and EnableFocusTask sets it true.
     */
    public boolean focusReady;
    /**
     * Query to pre-fill in the field, shown only when non-empty and not reserved.
     */
    public String initialQuery;
    /**
     * Either footer flag keeps the footer hidden and makes updateFooter do nothing.
     */
    public final boolean footerDisabled;
    public final boolean detailsFooterDisabled;

    public interface SearchCallback {
        boolean isSearchShown();

        void onQuerySubmitted(String str);
    }

    /**
     * Moves focus from the rows back to the search frame.
     */
    @Override
    public void focusHeader() {
        this.searchView.requestFocus();
    }

    public SearchSectionView(SearchCallback searchCallback, boolean z, String str) {
        this.settingsStream = ConfigLoader.getSettings();
        this.callback = searchCallback;
        this.focusReady = z;
        this.initialQuery = str;
        Boolean valueOf = Boolean.FALSE;
        // Both flags default to false when the theme lacks them, and are read once, so later theme
        // changes do not reach this view.
        this.footerDisabled = ((Boolean) this.settingsStream.f(AppTheme::isFooterHidden).j(valueOf)).booleanValue();
        this.detailsFooterDisabled = ((Boolean) this.settingsStream.f(AppTheme::isDetailsFooterHidden).j(valueOf)).booleanValue();
    }

    /**
     * Header height is the search bar height plus its top margin in pixels, truncated to an int;
     * for example 80.0 + 20.6 gives 100.
     */
    public int computeHeaderHeight(Context context) {
        return (int) (context.getResources().getDimension(R.dimen.tv_search_height) + context.getResources().getDimension(R.dimen.tv_search_margin_top));
    }

    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_tv_search, viewGroup, false);
        this.searchView = (FrameLayout) inflate.findViewById(R.id.fl_search);
        this.searchField = (EditText) inflate.findViewById(R.id.et_search);
        this.searchField.setHint(R.string.search);
        // A null, empty or reserved query leaves the field empty with only the hint showing.
        if (!(this.initialQuery == null || this.initialQuery.length() <= 0 || AppConstants.isReservedQuery(this.initialQuery))) {
            this.searchField.setText(this.initialQuery);
        }
        // Search bar colours fall back to -1 when the theme has no value; the footer colours below
        // fall back to 0.
        this.searchField.setBackgroundColor(((Integer) this.settingsStream.f(AppTheme::getSearchBarBackgroundColorValue).j(Integer.valueOf(-1))).intValue());
        this.searchView.setBackgroundColor(((Integer) this.settingsStream.f(AppTheme::getSearchBarBackgroundColorValue).j(Integer.valueOf(-1))).intValue());
        this.searchField.setTextColor(((Integer) this.settingsStream.f(AppTheme::getSearchBarTextColorValue).j(Integer.valueOf(-1))).intValue());
        this.searchField.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.searchField.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        this.searchField.setOnKeyListener(new SearchKeyListener(this));
        // The selected state is added first because a StateListDrawable uses the first matching
        // entry and the empty state set matches every state.
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 16842913 = android.R.attr.state_selected
        stateListDrawable.addState(new int[]{16842913}, new ColorDrawable(ContextCompat.getColor(inflate.getContext(), R.color.search_field_focused)));
        stateListDrawable.addState(new int[0], new ColorDrawable(ContextCompat.getColor(inflate.getContext(), R.color.search_field)));
        // This drawable replaces the colour set on the frame above, so the frame's colour follows
        // the selected state that SearchFocusChangeListener mirrors from the field's focus.
        this.searchView.setBackground(stateListDrawable);
        View findViewById = inflate.findViewById(R.id.menuView);
        ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
        // The menu area and the rows' header item get the same computed height.
        layoutParams.height = computeHeaderHeight(findViewById.getContext());
        findViewById.setLayoutParams(layoutParams);
        this.footer = (TVFooter) inflate.findViewById(R.id.footerView);
        this.footer.setBackgroundColor(((Integer) this.settingsStream.f(AppTheme::getTvSearchFooterColorValue).j(Integer.valueOf(0))).intValue());
        int footerTextColor = ((Integer) this.settingsStream.f(AppTheme::getTvSearchFooterTextColorValue).j(Integer.valueOf(0))).intValue();
        this.footer.titleView.setTextColor(footerTextColor);
        this.footer.subtitleView.setTextColor(footerTextColor);
        this.rows = (TVSectionLinearLayout) inflate.findViewById(R.id.rows);
        this.rows.setNavigationListener(this);
        // Item 1 is both selected and the first item; FocusSearchRunnable focuses the field only
        // while selectedItem still equals firstItemIndex.
        this.rows.setSelectedItem(1);
        this.rows.setHeaderItemHeight(computeHeaderHeight(this.rows.getContext()));
        this.rows.firstItemIndex = 1;
        if (this.footerDisabled || this.detailsFooterDisabled) {
            this.footer.setVisibility(View.GONE);
        }
        return inflate;
    }

    @Override
    public void onRowFocused(int i) {
        // Row focus is delegated to NavigationHelper with this view and the row index.
        NavigationHelper.navigate(this, i);
    }

    public void updateFooter(FooterUpdateEvent event) {
        // Does nothing before createView sets the footer, or when either footer flag is on.
        if (this.footer != null && !this.footerDisabled && !this.detailsFooterDisabled) {
            CODESContentObject cODESContentObject = event.content;
            boolean z = event.showFavoritesHint;
            String name = cODESContentObject.getName();
            // Example: a 4K item named "Film" gets its name formatted into the uhd_prefix string;
            // any other item shows the name unchanged.
            String string = cODESContentObject.isSupport4K() ? this.footer.getContext().getString(R.string.uhd_prefix, new Object[]{name}) : name;
            String description = cODESContentObject.getDescription();
            // When the event asks for the favourites hint, the description is replaced by the
            // add/remove favourites text.
            if (z) {
                description = this.footer.getContext().getString(R.string.tvos_addremovefavorites);
            }
            this.footer.setContent(string, description, false);
            // Showing the footer here undoes the hide done when the search field gains focus.
            this.footer.setVisibility(View.VISIBLE);
        }
    }
}
