package tv.search;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

import com.prinorix.ui.search.SearchViewLayout;

public class SearchTextWatcher implements TextWatcher {
    public final SearchViewLayout layout;

    public SearchTextWatcher(SearchViewLayout searchViewLayout) {
        this.layout = searchViewLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (this.layout.clearButton != null) {
            // The clear button shows while the field holds any text
            // and hides when the field is empty.
            this.layout.clearButton.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
