/*
 * Keyboard handling for a SearchViewLayout's field: gaining focus asks the input method manager to
 * show the soft keyboard, and losing focus hides it.
 */
package tv.search;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prinorix.ui.search.SearchViewLayout;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final SearchViewLayout layout;

    public SearchFocusListener(SearchViewLayout searchViewLayout) {
        this.layout = searchViewLayout;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        SearchViewLayout layout = this.layout;
        if (hasFocus) {
            // Without a field there is nothing to show the keyboard for, so the request is
            // skipped.
            if (layout.searchField != null) {
                ((InputMethodManager) layout.getContext().getSystemService("input_method")).showSoftInput(layout.searchField, 1);
            }
        } else {
            layout.hideKeyboard();
            // v is cast to EditText, so this listener must be attached only to an EditText.
            String text = ((EditText) v).getText().toString();
            // Only an empty field is reported: leaving a field holding "abc" reports nothing,
            // while leaving it empty calls onSearch("") when a listener is set.
            if (TextUtils.isEmpty(text)) {
                SearchViewLayout.SearchListener listener = layout.searchListener;
                if (listener != null) {
                    listener.onSearch(text);
                }
            }
        }
    }
}
