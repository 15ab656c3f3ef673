/*
 * Routes D-pad up and down from the search field on key-down only, and a key-up returns false.
 */
package tv.search;

import android.view.KeyEvent;
import android.view.View;

public final class SearchKeyListener implements View.OnKeyListener {
    public final SearchSectionView host;

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        SearchSectionView host = this.host;
        boolean handled = false;
        // 0 = ACTION_DOWN
        if (keyEvent.getAction() == 0) {
            int keyCode = keyEvent.getKeyCode();
            // 19 = KEYCODE_DPAD_UP, 20 = KEYCODE_DPAD_DOWN
            if (keyCode == 19 || keyCode == 20) {
                SearchSectionView.SearchCallback callback = host.callback;
                if (callback != null && callback.isSearchShown()) {
                    host.rows.requestFocus();
                    return true;
                }
                SearchSectionView.SearchCallback callback1 = host.callback;
                if (callback1 != null && !callback1.isSearchShown()) {
                    handled = true;
                }
            }
        }
        return handled;
    }

    public SearchKeyListener(SearchSectionView searchSectionView) {
        this.host = searchSectionView;
    }
}
