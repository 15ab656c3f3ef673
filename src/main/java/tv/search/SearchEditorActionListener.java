/*
 * Reacts to the search field's keyboard action button: a search action submits the text to the
 * host's callback and closes the keyboard, while a previous action only closes it.
 */
package tv.search;

import android.view.KeyEvent;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchSectionView host;

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SearchSectionView host = this.host;
        boolean z = true;
        // 3 = IME_ACTION_SEARCH, 7 = IME_ACTION_PREVIOUS
        if (i == 3) {
            SearchSectionView.SearchCallback callback = host.callback;
            // With no callback the text is not submitted and the keyboard stays open.
            if (callback != null) {
                callback.onQuerySubmitted(textView.getText().toString());
                AppUtils.hideKeyboard(textView);
            }
        } else if (i == 7) {
            AppUtils.hideKeyboard(textView);
        } else {
            z = false;
        }
        return z;
    }

    public SearchEditorActionListener(SearchSectionView searchSectionView) {
        this.host = searchSectionView;
    }
}
