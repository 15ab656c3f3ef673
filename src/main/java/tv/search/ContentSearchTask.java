package tv.search;

import com.prinorix.entity.CODESContentObject;

import java.util.ArrayList;
import java.util.List;

import app.ui.helpers.AppUtils;

/**
 * The row of results the search screen already has (the screen's own search answer): it shows
 * them instead of searching again.
 */
public class ContentSearchTask extends SearchTask {
    public final List<CODESContentObject> results = new ArrayList<>();

    @Override
    public void runSearch(int start) {
        showResults(results);
    }

    @Override
    public void promptLogin(int messageResId, int cta) {
        AppUtils.showLoginDialog(getActivity(), messageResId, cta, new ContentLoginPromptListener(this, cta));
    }
}
