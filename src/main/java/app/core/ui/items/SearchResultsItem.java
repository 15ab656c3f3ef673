package app.core.ui.items;

import android.view.View;

/**
 * A results panel laid over the main screen. When overlaid it sits offset pixels down with its
 * background shown; the search screen moves it to 0 and hides the background while it is shown.
 */
public class SearchResultsItem extends BaseItem {
    public boolean overlay;
    public int offset;
    public View backgroundView;

    public void applyOffset(int offset) {
        if (view != null) {
            view.setTranslationY(offset);
        }
    }
}
