/*
 * The constructor builds the field and the hidden clear button in code and gives this layout to
 * the text watcher, focus and clear listeners it attaches. onEditorAction handles only the IME
 * search action, reporting getQuery to the listener and hiding the keyboard. With no listener set
 * the action is not consumed and the editor's default handling runs.
 */
package com.prinorix.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.search.ClearSearchClickListener;
import tv.search.EditableToString;
import tv.search.SearchFocusListener;
import tv.search.SearchTextWatcher;

/**
 * The search bar: a text field and a clear button. The IME search action reports the text to the
 * listener; leaving the field empty reports "" (SearchFocusListener), and the clear button empties it.
 */
public class SearchViewLayout extends LinearLayout implements TextView.OnEditorActionListener {
    public static final int SEARCH_STATE = 0;

    public interface SearchListener {
        void onSearch(String query);
    }

    public final EditText searchField;
    public final TextView clearButton;
    public SearchListener searchListener;

    public SearchViewLayout(Context context) {
        this(context, null);
    }

    public SearchViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        searchField = new EditText(context);
        searchField.setSingleLine(true);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        clearButton = new TextView(context);
        clearButton.setText("\u00d7");
        clearButton.setFocusable(true);
        // Starts hidden, taking no space in the row.
        clearButton.setVisibility(GONE);
        // Width 0 with weight 1 lets the field take all width the clear button leaves.
        addView(searchField, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(clearButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        searchField.setOnFocusChangeListener(new SearchFocusListener(this));
        searchField.setOnEditorActionListener(this);
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
    }

    /** The text of the field now. */
    public String getQuery() {
        return (String) l.a.t_2.h(searchField.getText()).f(EditableToString.INSTANCE).j("");
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any other action, or a missing listener, returns false so the editor handles it as
        // usual.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && searchListener != null) {
            searchListener.onSearch(getQuery());
            hideKeyboard();
            return true;
        }
        return false;
    }

    public void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(searchField.getWindowToken(), 0);
    }
}
