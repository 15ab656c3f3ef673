package tv.search;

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
            // i3 is the number of characters just inserted. The clear button shows after typing
            // and hides when a change inserts nothing, such as a deletion.
            this.layout.clearButton.setVisibility(i3 > 0 ? 0 : 8);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
