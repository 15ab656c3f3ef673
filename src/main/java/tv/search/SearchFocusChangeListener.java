/*
 * On gaining focus the keyboard is shown only once the host is focus-ready, otherwise hidden, and
 * the footer is hidden; the search frame's selected state then follows focus, which switches its
 * StateListDrawable colour.
 */
package tv.search;

import android.view.View;

import app.ui.helpers.AppUtils;

public final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    public final SearchSectionView host;

    @Override
    public final void onFocusChange(View view, boolean z) {
        SearchSectionView host = this.host;
        if (z) {
            if (host.focusReady) {
                AppUtils.showKeyboard(view);
            } else {
                AppUtils.hideKeyboard(view);
            }
            host.footer.setVisibility(View.GONE);
        }
        host.searchView.setSelected(z);
    }

    public SearchFocusChangeListener(SearchSectionView searchSectionView) {
        this.host = searchSectionView;
    }
}
