/*
 * Clears the search field of the given layout and hides the view that was clicked.
 */
package tv.search;

import android.view.View;

import com.prinorix.ui.search.SearchViewLayout;

public final class ClearSearchClickListener implements View.OnClickListener {
    public final SearchViewLayout layout;

    public ClearSearchClickListener(SearchViewLayout searchViewLayout) {
        this.layout = searchViewLayout;
    }

    @Override
    public final void onClick(View view) {
        // Setting empty text also notifies any text watchers on the field.
        this.layout.searchField.setText("");
        view.setVisibility(View.GONE);
    }
}
